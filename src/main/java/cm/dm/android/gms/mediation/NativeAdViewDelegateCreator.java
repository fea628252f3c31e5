/*
 * Passes an implementation class name to RemoteCreator. createInstance then converts the IBinder
 * it is given into a NativeAdViewDelegate with NativeAdViewDelegate.Stub.asInterface.
 */
package cm.dm.android.gms.mediation;

import android.os.IBinder;

import cm.dm.android.gms.dynamic.RemoteCreator;

@Keep
public class NativeAdViewDelegateCreator extends RemoteCreator {
    public NativeAdViewDelegateCreator() {
        super("cm.dm.android.gms.ads.NativeAdViewDelegateCreatorImpl");
    }

    @Override
    protected Object createInstance(IBinder binder) {
        return createNativeAdViewDelegate(binder);
    }

    protected NativeAdViewDelegate createNativeAdViewDelegate(IBinder binder) {
        return NativeAdViewDelegate.Stub.asInterface(binder);
    }
}
