// Stand-in for the ad and sign-in SDK, not served by the registry: plain, with no ad or sign-in service behind it.
package cm.dm.android.gms.mediation;

import java.util.ArrayList;
import java.util.List;

/** Keeps returned buffers for reuse; getBuf(n) gives a buffer at least n bytes long. */
public class ByteArrayPool {
    private final List<byte[]> buffers = new ArrayList<>();

    public synchronized byte[] getBuf(int length) {
        for (int i = 0; i < buffers.size(); i++) {
            if (buffers.get(i).length >= length) {
                return buffers.remove(i);
            }
        }
        return new byte[length];
    }

    public synchronized void returnBuf(byte[] buffer) {
        if (buffer != null) {
            buffers.add(buffer);
        }
    }
}
