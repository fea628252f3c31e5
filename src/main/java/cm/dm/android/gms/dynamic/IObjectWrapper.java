/*
 * Binder interface for handing an object across a Binder boundary, following the usual AIDL
 * pattern. Stub registers itself under the descriptor string, so asInterface can return the local
 * object when the binder belongs to this process, and wraps any other binder in Proxy. The
 * interface declares no methods beyond asBinder, so onTransact answers only the descriptor query.
 */
package cm.dm.android.gms.dynamic;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IObjectWrapper extends IInterface {
    public abstract static class Stub extends Binder implements IObjectWrapper {
        public Stub() {
            // attachInterface makes queryLocalInterface on this binder return this object for the
            // matching descriptor.
            this.attachInterface(this, "cm.dm.android.gms.dynamic.IObjectWrapper");
        }

        public static IObjectWrapper asInterface(IBinder objectBinder) {
            IObjectWrapper wrapper;
            if (objectBinder == null) {
                wrapper = null;
            } else {
                IInterface iface = objectBinder.queryLocalInterface("cm.dm.android.gms.dynamic.IObjectWrapper");
                // A local interface of some other type falls through to Proxy just like a remote
                // binder.
                if (iface != null && iface instanceof IObjectWrapper) {
                    wrapper = (IObjectWrapper) iface;
                } else {
                    wrapper = new Stub.Proxy(objectBinder);
                }
            }

            return wrapper;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch(code) {
                case IBinder.INTERFACE_TRANSACTION:
                    // Answers the standard interface query with the same descriptor string
                    // asInterface checks.
                    reply.writeString("cm.dm.android.gms.dynamic.IObjectWrapper");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IObjectWrapper {
            private IBinder remote;

            Proxy(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }
        }
    }
}
