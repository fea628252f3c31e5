/*
 * Forwards each qx given to a(qx) to the qr.a_2 listener passed at construction, doing nothing
 * once the reference's get() returns null.
 */
package cm.dm.android.gms.b;

import java.lang.ref.WeakReference;

@qo
public final class qw extends re.a_2 {
    // Held weakly so the listener can still be collected
    private final WeakReference<qr.a_2> listenerRef;

    public qw(qr.a_2 listener) {
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void a(qx adResponse) {
        qr.a_2 responseListener = this.listenerRef.get();
        if (responseListener != null) {
            responseListener.a(adResponse);
        }
    }
}
