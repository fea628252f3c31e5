/*
 * Defines a Binder contract for handing a loaded native app-install ad across processes. Stub is
 * the receiving side: its onTransact unpacks transaction code 1 and calls onAppInstallAdLoaded on
 * the subclass. asInterface gives callers either the local object or a Proxy that writes the same
 * call into a Parcel. The Proxy and the Stub must write and check the same descriptor string and
 * must keep the same argument order.
 */
package cm.dm.android.gms.mediation;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface AppInstallAdLoadedListener extends IInterface {
    void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) throws RemoteException;

    public abstract class Stub extends Binder implements AppInstallAdLoadedListener {
        public static AppInstallAdLoadedListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface("cm.dm.android.gms.ads.internal.formats.client.IOnAppInstallAdLoadedListener");
            // A binder from this process returns its local object, so no parceling happens. Any
            // other binder, including one whose local interface has another type, is wrapped in a
            // Proxy.
            return (localInterface == null || !(localInterface instanceof AppInstallAdLoadedListener)) ? new Proxy(binder) : (AppInstallAdLoadedListener) localInterface;
        }

        private static class Proxy implements AppInstallAdLoadedListener {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cm.dm.android.gms.ads.internal.formats.client.IOnAppInstallAdLoadedListener");
                    // A null ad is sent as a null binder rather than calling asBinder() on it.
                    data.writeStrongBinder(appInstallAd != null ? appInstallAd.asBinder() : null);
                    // Flag 0 makes this a two-way call, so the calling thread waits until the
                    // remote onTransact has filled the reply.
                    this.remote.transact(1, data, reply, 0);
                    // Rethrows on this side an exception that the remote side reported in the
                    // reply.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        public Stub() {
            // Registering this object under the descriptor is what lets queryLocalInterface in
            // asInterface return it directly.
            attachInterface(this, "cm.dm.android.gms.ads.internal.formats.client.IOnAppInstallAdLoadedListener");
        }

        public IBinder asBinder() {
            return this;
        }


        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    // enforceInterface rejects a parcel whose token differs from the one Proxy
                    // writes, so the two strings must stay identical.
                    data.enforceInterface("cm.dm.android.gms.ads.internal.formats.client.IOnAppInstallAdLoadedListener");
                    onAppInstallAdLoaded(NativeAppInstallAd.NativeAppInstallAdStub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                // Answers the standard descriptor query with the same string.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("cm.dm.android.gms.ads.internal.formats.client.IOnAppInstallAdLoadedListener");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
