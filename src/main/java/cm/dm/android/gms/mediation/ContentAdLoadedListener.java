/*
 * Defines a Binder contract that delivers a loaded native content ad across processes. The
 * abstract Stub receives transaction code 1 in onTransact, rebuilds the ad interface from the
 * binder and calls onContentAdLoaded on the subclass. asInterface returns the local object when
 * the binder has one of this type, and otherwise a Proxy that marshals the same call. The
 * descriptor string is written by Proxy and checked by Stub, so both copies must match.
 */
package cm.dm.android.gms.mediation;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ContentAdLoadedListener extends IInterface {
    void onContentAdLoaded(NativeContentAd nativeContentAd) throws RemoteException;

    public abstract class Stub extends Binder implements ContentAdLoadedListener {
        public static ContentAdLoadedListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface("cm.dm.android.gms.ads.internal.formats.client.IOnContentAdLoadedListener");
            // A local object of the right type is used directly; any other binder gets a Proxy
            // that sends calls through transact.
            return (localInterface == null || !(localInterface instanceof ContentAdLoadedListener)) ? new Proxy(binder) : (ContentAdLoadedListener) localInterface;
        }

        private static class Proxy implements ContentAdLoadedListener {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public void onContentAdLoaded(NativeContentAd contentAd) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cm.dm.android.gms.ads.internal.formats.client.IOnContentAdLoadedListener");
                    // A null ad is written as a null binder instead of calling asBinder() on it.
                    data.writeStrongBinder(contentAd != null ? contentAd.asBinder() : null);
                    // Flag 0 makes this a two-way call that waits for the remote side to finish
                    // and fill the reply.
                    this.remote.transact(1, data, reply, 0);
                    // Surfaces here any exception that the remote onTransact wrote into the reply.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        public Stub() {
            // Attaching the descriptor lets queryLocalInterface hand this object back from
            // asInterface in the same process.
            attachInterface(this, "cm.dm.android.gms.ads.internal.formats.client.IOnContentAdLoadedListener");
        }

        public IBinder asBinder() {
            return this;
        }


        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    // Rejects a parcel whose interface token is not this descriptor.
                    data.enforceInterface("cm.dm.android.gms.ads.internal.formats.client.IOnContentAdLoadedListener");
                    onContentAdLoaded(NativeContentAd.NativeContentAdStub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                // Replies to the standard descriptor query with the same string.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("cm.dm.android.gms.ads.internal.formats.client.IOnContentAdLoadedListener");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
