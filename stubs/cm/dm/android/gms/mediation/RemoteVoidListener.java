// Stand-in for the ad and sign-in SDK, not served by the registry: plain, with no ad or sign-in service behind it.
package cm.dm.android.gms.mediation;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface RemoteVoidListener extends IInterface {
    void onEvent();

    abstract class VoidListenerStub extends Binder implements RemoteVoidListener {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
