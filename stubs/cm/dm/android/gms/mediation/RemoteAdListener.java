// Stand-in for the ad and sign-in SDK, not served by the registry: plain, with no ad or sign-in service behind it.
package cm.dm.android.gms.mediation;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface RemoteAdListener extends IInterface {
    void onAdClosed();

    void onAdFailedToLoad(int errorCode);

    void onAdLeftApplication();

    void onAdLoaded();

    void onAdOpened();

    abstract class AdListenerStub extends Binder implements RemoteAdListener {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
