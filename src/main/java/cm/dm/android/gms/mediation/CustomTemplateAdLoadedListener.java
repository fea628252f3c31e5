/*
 * Defines a Binder contract that delivers a loaded custom template ad across processes. Stub is
 * the receiving side: onTransact handles transaction code 1 by rebuilding the ad interface from
 * the binder and calling onCustomTemplateAdLoaded on the subclass. asInterface returns the local
 * object when the binder has one of this type, and otherwise a Proxy that writes the same call
 * into a Parcel. Proxy and Stub must use the same descriptor string.
 */
package cm.dm.android.gms.mediation;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface CustomTemplateAdLoadedListener extends IInterface {
    void onCustomTemplateAdLoaded(NativeCustomTemplateAd nativeCustomTemplateAd) throws RemoteException;

    public abstract class Stub extends Binder implements CustomTemplateAdLoadedListener {
        public static CustomTemplateAdLoadedListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface("cm.dm.android.gms.ads.internal.formats.client.IOnCustomTemplateAdLoadedListener");
            // A matching local object skips parceling; every other binder is wrapped in a Proxy.
            return (localInterface == null || !(localInterface instanceof CustomTemplateAdLoadedListener)) ? new Proxy(binder) : (CustomTemplateAdLoadedListener) localInterface;
        }

        private static class Proxy implements CustomTemplateAdLoadedListener {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public void onCustomTemplateAdLoaded(NativeCustomTemplateAd customTemplateAd) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cm.dm.android.gms.ads.internal.formats.client.IOnCustomTemplateAdLoadedListener");
                    // A null ad is sent as a null binder rather than calling asBinder() on it.
                    data.writeStrongBinder(customTemplateAd != null ? customTemplateAd.asBinder() : null);
                    // Flag 0 makes this a two-way transaction, so the caller waits for the remote
                    // reply.
                    this.remote.transact(1, data, reply, 0);
                    // Raises on this side any exception the remote onTransact wrote into the
                    // reply.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        public IBinder asBinder() {
            return this;
        }


        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    // Checks that the parcel's interface token is this descriptor before reading
                    // the ad binder.
                    data.enforceInterface("cm.dm.android.gms.ads.internal.formats.client.IOnCustomTemplateAdLoadedListener");
                    onCustomTemplateAdLoaded(NativeCustomTemplateAd.NativeCustomTemplateAdStub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                // Replies to the standard descriptor query with the same string.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("cm.dm.android.gms.ads.internal.formats.client.IOnCustomTemplateAdLoadedListener");
                    return true;
                default:
                    // Codes other than 1 and the descriptor query go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

}
