/*
 * Obtains an AdLoaderBuilder from a remotely loaded creator. The superclass is given the creator's
 * class name, and getRemoteCreator turns the binder that the superclass resolves into an
 * AdLoaderBuilderCreator. createAdLoader then wraps the context, calls that creator and converts
 * the returned binder into a builder interface, reporting any failure as null.
 */
package cm.dm.android.gms.mediation;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import cm.dm.android.gms.dynamic.IObjectWrapper;
import cm.dm.android.gms.dynamic.ObjectWrapper;
import cm.dm.android.gms.dynamic.RemoteCreator;

@Keep
public final class AdLoaderBuilderRemoteCreator extends RemoteCreator {
    public AdLoaderBuilderRemoteCreator() {
        super("cm.dm.android.gms.ads.AdLoaderBuilderCreatorImpl");
    }

    /**
     * Narrows the raw binder to the creator interface; reached through getRemoteCreator, so the
     * cast in createAdLoader holds.
     */
    protected AdLoaderBuilderCreator getCreatorFromBinder(IBinder binder) {
        return AdLoaderBuilderCreator.Stub.asInterface(binder);
    }

    @Override
    protected Object getRemoteCreator(IBinder binder) {
        return this.getCreatorFromBinder(binder);
    }

    public AdLoaderBuilder createAdLoader(Context context, String adUnitId, IAdapterCreator adapterCreator) {
        try {
            IObjectWrapper contextWrapper = ObjectWrapper.wrap(context);
            return AdLoaderBuilder.Stub
                    .asInterface(((AdLoaderBuilderCreator) this
                            .getRemoteCreatorInstance(context)).createAdLoaderBuilder(contextWrapper, adUnitId,
                            adapterCreator, 10240000));
        } catch (RemoteException | RemoteCreator.RemoteCreatorException e) {
            // A failed creator lookup or remote call is logged and the method falls through to
            // return null, so callers must handle a missing builder.
            AdLog.warn("Could not create remote builder for AdLoader.", e);
        }

        return null;
    }
}
