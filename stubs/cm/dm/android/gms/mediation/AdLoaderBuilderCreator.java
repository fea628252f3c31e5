// Stand-in for the ad and sign-in SDK, not served by the registry: plain, with no ad or sign-in service behind it.
package cm.dm.android.gms.mediation;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import cm.dm.android.gms.dynamic.IObjectWrapper;

public interface AdLoaderBuilderCreator extends IInterface {
    IBinder createAdLoaderBuilder(IObjectWrapper context, String adUnitId, IAdapterCreator adapterCreator,
            int clientVersion) throws RemoteException;

    class Stub {
        /** Only a binder living in this process answers; there is no remote side. */
        public static AdLoaderBuilderCreator asInterface(IBinder binder) {
            return binder instanceof AdLoaderBuilderCreator ? (AdLoaderBuilderCreator) binder : null;
        }
    }
}
