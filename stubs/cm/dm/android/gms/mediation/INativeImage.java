// Stand-in for the ad and sign-in SDK, not served by the registry: plain, with no ad or sign-in service behind it.
package cm.dm.android.gms.mediation;

import android.os.IBinder;
import android.os.IInterface;

public interface INativeImage extends IInterface {
    class Stub {
        /** Only a binder living in this process answers; there is no remote side. */
        public static INativeImage asInterface(IBinder binder) {
            return binder instanceof INativeImage ? (INativeImage) binder : null;
        }
    }
}
