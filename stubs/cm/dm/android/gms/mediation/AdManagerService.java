// Stand-in for the ad and sign-in SDK, not served by the registry: plain, with no ad or sign-in service behind it.
package cm.dm.android.gms.mediation;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import cm.dm.android.gms.dynamic.IObjectWrapper;

public interface AdManagerService extends IInterface {
    IBinder newAdManager(IObjectWrapper context, AdSizeParcel adSize, String adUnitId, IAdapterCreator adapterCreator,
            int clientVersion, int adapterId) throws RemoteException;

    class AdManagerServiceStub {
        /** Only a binder living in this process answers; there is no remote side. */
        public static AdManagerService asInterface(IBinder binder) {
            return binder instanceof AdManagerService ? (AdManagerService) binder : null;
        }
    }
}
