/*
 * Binder interface with one call, requestCache, which sends a CacheRequest and returns a
 * CacheResult. asInterface returns the local implementation when the binder lives in this process,
 * and otherwise wraps the binder in a Proxy that marshals the call. onTransact is the receiving
 * side, which unmarshals transaction 1 and calls the implementation. Both sides share the
 * interface descriptor and a leading int flag, 1 for a present object and 0 for null, so what
 * Proxy writes must match what onTransact reads.
 */
package cm.dm.android.gms.mediation;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface CacheService extends IInterface {
    public abstract CacheResult requestCache(CacheRequest request) throws RemoteException;

    public static abstract class CacheServiceStub extends Binder implements CacheService {
        public static CacheService asInterface(IBinder binder) {
            CacheService service;
            // A null binder yields a null service rather than a proxy.
            if (binder == null) {
                service = null;
            } else {
                // queryLocalInterface finds the in-process object registered under this
                // descriptor, so same-process callers skip marshalling.
                IInterface localInterface = binder.queryLocalInterface("cm.dm.android.gms.ads.internal.cache.ICacheService");
                service = localInterface != null && localInterface instanceof CacheService
                        ? (CacheService) localInterface : new Proxy(binder);
            }
            return service;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean handled;
            switch (code) {
                case 1: {
                    // Checks the token that Proxy wrote with writeInterfaceToken, rejecting a
                    // transaction meant for another interface.
                    data.enforceInterface("cm.dm.android.gms.ads.internal.cache.ICacheService");
                    CacheResult result = this.requestCache(
                            data.readInt() != 0 ? CacheRequest.CREATOR.createFromParcel(data) : null);
                    // The status must precede the result so that the proxy's readException finds
                    // it where expected.
                    reply.writeNoException();
                    if (result != null) {
                        reply.writeInt(1);
                        // The flag marks the object as a return value.
                        result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    handled = true;
                    break;
                }
                // Answers the descriptor query with the same string used above.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("cm.dm.android.gms.ads.internal.cache.ICacheService");
                    handled = true;
                    break;
                default:
                    // Unrecognized codes fall through to Binder's default handling.
                    handled = super.onTransact(code, data, reply, flags);
                    break;
            }
            return handled;
        }

        private static class Proxy implements CacheService {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public CacheResult requestCache(CacheRequest request) throws RemoteException {
                // Both parcels come from the pool and are recycled in finally, even when transact
                // or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cm.dm.android.gms.ads.internal.cache.ICacheService");
                    if (request == null) {
                        data.writeInt(0);
                    } else {
                        data.writeInt(1);
                        request.writeToParcel(data, 0);
                    }
                    // Code 1 matches the case in onTransact, and flags 0 makes this a blocking
                    // call that fills reply.
                    this.remote.transact(1, data, reply, 0);
                    // Rethrows any exception the remote side reported, before the result is read.
                    reply.readException();
                    return reply.readInt() != 0 ? CacheResult.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
