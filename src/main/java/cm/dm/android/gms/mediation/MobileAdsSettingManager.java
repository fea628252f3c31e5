/*
 * Declares a Binder interface of six commands that return nothing, covering playback volume and
 * mute, the app name, startup, initialization and plugin registration, together with the Stub and
 * Proxy that carry them between processes. A Proxy method writes the descriptor token and its
 * arguments into a Parcel, sends a fixed transaction code and reads back only an exception header.
 * The Stub's onTransact checks the token, reads the arguments in the same order, calls the
 * implementation and writes an empty success reply. Each case code must match the code its Proxy
 * method sends, and both sides must write and read the arguments in the same order.
 */
package cm.dm.android.gms.mediation;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import cm.dm.android.gms.dynamic.IObjectWrapper;

public interface MobileAdsSettingManager extends IInterface
{
    void start() throws RemoteException;
    void setVolume(float volume) throws RemoteException;
    void setMuted(boolean muted) throws RemoteException;
    void setAppName(String appName) throws RemoteException;
    void initialize(IObjectWrapper objectWrapper, String appName) throws RemoteException;
    void registerPlugin(String plugin, IObjectWrapper objectWrapper) throws RemoteException;

    public static abstract class Stub extends Binder implements MobileAdsSettingManager
    {
        public Stub() {
            // attachInterface registers this object under the descriptor, so that asInterface,
            // given this Stub's own binder, finds it through queryLocalInterface and returns it
            // without a Proxy.
            attachInterface(this, "cm.dm.android.gms.ads.internal.client.IMobileAdsSettingManager");
        }

        /**
         * Null in gives null out. A binder with no matching local interface, such as one from
         * another process, is wrapped in a new Proxy on each call.
         */
        public static MobileAdsSettingManager asInterface(IBinder binder) {
            return (null == binder ? null : (MobileAdsSettingManager) ((null != binder.queryLocalInterface("cm.dm.android.gms.ads.internal.client.IMobileAdsSettingManager")) && (binder.queryLocalInterface("cm.dm.android.gms.ads.internal.client.IMobileAdsSettingManager") instanceof MobileAdsSettingManager)
                    ? binder.queryLocalInterface("cm.dm.android.gms.ads.internal.client.IMobileAdsSettingManager") : new Proxy(binder)));
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case IBinder.INTERFACE_TRANSACTION: {
                    reply.writeString("cm.dm.android.gms.ads.internal.client.IMobileAdsSettingManager");
                    return true;
                }

                // Every case first calls enforceInterface, which rejects a Parcel whose leading
                // token is not this descriptor before any argument is read.
                case 1: {
                    data.enforceInterface("cm.dm.android.gms.ads.internal.client.IMobileAdsSettingManager");
                    start();
                    reply.writeNoException();
                    return true;
                }

                case 2: {
                    data.enforceInterface("cm.dm.android.gms.ads.internal.client.IMobileAdsSettingManager");
                    setVolume(data.readFloat());
                    reply.writeNoException();
                    return true;
                }

                case 3: {
                    data.enforceInterface("cm.dm.android.gms.ads.internal.client.IMobileAdsSettingManager");
                    setAppName(data.readString());
                    reply.writeNoException();
                    return true;
                }

                // Code 3 is setAppName and code 4 is setMuted, so the codes do not follow the
                // order in which the methods are declared; the Proxy uses the same pairing.
                case 4: {
                    data.enforceInterface("cm.dm.android.gms.ads.internal.client.IMobileAdsSettingManager");
                    // The boolean travels as an int. The Proxy sends 1 or 0, and any nonzero value
                    // reads as true here.
                    setMuted(0 != data.readInt());
                    reply.writeNoException();
                    return true;
                }

                // A null binder in the Parcel becomes a null wrapper, because asInterface returns
                // null for null.
                case 5: {
                    data.enforceInterface("cm.dm.android.gms.ads.internal.client.IMobileAdsSettingManager");
                    initialize(IObjectWrapper.Stub.asInterface(data.readStrongBinder()), data.readString());
                    reply.writeNoException();
                    return true;
                }

                // The string comes before the binder here, the reverse of code 5, matching the
                // write order in the Proxy's registerPlugin.
                case 6: {
                    data.enforceInterface("cm.dm.android.gms.ads.internal.client.IMobileAdsSettingManager");
                    registerPlugin(data.readString(), IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not handled above fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements MobileAdsSettingManager
        {
            private IBinder remote;

            Proxy(IBinder binder) {
                this.remote = binder;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public void setVolume(float volume) throws RemoteException
            {
                // Both Parcels are taken from the pool and returned in the finally block, so they
                // are recycled even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cm.dm.android.gms.ads.internal.client.IMobileAdsSettingManager");
                    data.writeFloat(volume);
                    this.remote.transact(2, data, reply, 0);
                    // readException rethrows an exception the serving side wrote into the reply;
                    // if there is none it returns and the call completes.
                    reply.readException();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }


            public void initialize(IObjectWrapper objectWrapper, String appName) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cm.dm.android.gms.ads.internal.client.IMobileAdsSettingManager");
                    // A null wrapper is sent as a null binder, which the Stub's asInterface turns
                    // back into null.
                    data.writeStrongBinder(null != objectWrapper ? objectWrapper.asBinder() : null);
                    data.writeString(appName);
                    this.remote.transact(5, data, reply, 0);
                    reply.readException();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void setAppName(String appName) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cm.dm.android.gms.ads.internal.client.IMobileAdsSettingManager");
                    data.writeString(appName);
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void registerPlugin(String plugin, IObjectWrapper objectWrapper) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cm.dm.android.gms.ads.internal.client.IMobileAdsSettingManager");
                    data.writeString(plugin);
                    // The binder is written after the plugin string, the order code 6 reads them
                    // in.
                    data.writeStrongBinder(null != objectWrapper ? objectWrapper.asBinder() : null);
                    this.remote.transact(6, data, reply, 0);
                    reply.readException();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void setMuted(boolean muted) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cm.dm.android.gms.ads.internal.client.IMobileAdsSettingManager");
                    data.writeInt(muted ? 1 : 0);
                    this.remote.transact(4, data, reply, 0);
                    reply.readException();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void start() throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // start sends only the token under code 1, with no arguments.
                    data.writeInterfaceToken("cm.dm.android.gms.ads.internal.client.IMobileAdsSettingManager");
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
