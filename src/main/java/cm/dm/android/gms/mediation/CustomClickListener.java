/*
 * Defines a Binder contract for reporting a click on a custom template ad together with an action
 * string. Proxy writes the ad as a binder followed by the string under transaction code 1. Stub's
 * onTransact reads them back in the same order and calls onCustomClick on the subclass.
 * asInterface returns a local implementation when the binder reports one of this type for the
 * descriptor, and otherwise returns a Proxy.
 */
package cm.dm.android.gms.mediation;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface CustomClickListener extends IInterface {
    void onCustomClick(NativeCustomTemplateAd nativeCustomTemplateAd, String action) throws RemoteException;

    public abstract class Stub extends Binder implements CustomClickListener {
        public static CustomClickListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface("cm.dm.android.gms.ads.internal.formats.client.IOnCustomClickListener");
            // Any binder without a matching local interface, whether it has none or has one of
            // another type, is wrapped in a Proxy.
            return (localInterface == null || !(localInterface instanceof CustomClickListener)) ? new Proxy(binder) : (CustomClickListener) localInterface;
        }

        private static class Proxy implements CustomClickListener {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public void onCustomClick(NativeCustomTemplateAd customTemplateAd, String action) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cm.dm.android.gms.ads.internal.formats.client.IOnCustomClickListener");
                    // A null ad goes out as a null binder rather than calling asBinder() on it.
                    data.writeStrongBinder(customTemplateAd != null ? customTemplateAd.asBinder() : null);
                    // The action string follows the ad binder, and onTransact reads it second, so
                    // the two sides must keep the same order.
                    data.writeString(action);
                    // Flag 0 makes this call block until the remote side has written its reply.
                    this.remote.transact(1, data, reply, 0);
                    // Rethrows here an exception that the remote side recorded in the reply.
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
                    // A parcel whose token is not this descriptor is rejected before any argument
                    // is read.
                    data.enforceInterface("cm.dm.android.gms.ads.internal.formats.client.IOnCustomClickListener");
                    onCustomClick(NativeCustomTemplateAd.NativeCustomTemplateAdStub.asInterface(data.readStrongBinder()), data.readString());
                    reply.writeNoException();
                    return true;
                // Answers the standard descriptor query with the same string.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("cm.dm.android.gms.ads.internal.formats.client.IOnCustomClickListener");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
