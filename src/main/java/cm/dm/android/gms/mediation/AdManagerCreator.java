/*
 * Creates an AdManager through a remote creator that the superclass resolves from the given class
 * name. The wrapped context, ad size, ad unit id, adapter creator and adapter id are passed across
 * the binder. getRemoteCreator narrows the resolved binder to AdManagerService, and
 * createAdManager casts it back before calling newAdManager.
 */
package cm.dm.android.gms.mediation;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import cm.dm.android.gms.dynamic.ObjectWrapper;
import cm.dm.android.gms.dynamic.RemoteCreator;

@Keep
public class AdManagerCreator extends RemoteCreator {

    public AdManagerCreator() {
        super("cm.dm.android.gms.ads.AdManagerCreatorImpl");
    }

    public AdManager createAdManager(Context context, AdSizeParcel adSize, String adUnitId,
            IAdapterCreator adapterCreator, int adapterId) {
        AdManager adManager;
        try {
            adManager =
                    AdManager.Stub.asInterface(((AdManagerService) getRemoteCreatorInstance(context)).newAdManager(
                            ObjectWrapper.wrap(context), adSize, adUnitId, adapterCreator,
                            10240000, adapterId));
        } catch (RemoteException | RemoteCreator.RemoteCreatorException e) {
            // Failures are only logged at debug level and yield null instead of an exception.
            AdLog.debug("Could not create remote AdManager.", e);
            adManager = null;
        }
        return adManager;
    }

    @Override
    protected Object getRemoteCreator(IBinder binder) {
        return getServiceFromBinder(binder);
    }

    protected AdManagerService getServiceFromBinder(IBinder binder) {
        return AdManagerService.AdManagerServiceStub.asInterface(binder);
    }
}
