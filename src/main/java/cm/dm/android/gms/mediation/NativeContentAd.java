/*
 * Defines a Binder IPC contract for a native content ad: its headline, body, call-to-action and
 * advertiser text, its images, logo, ad-choices content, extras and video controller, plus a
 * destroy call. A caller gets an implementation from NativeContentAdStub.asInterface. That returns
 * the local object when the binder lives in the same process and otherwise wraps the binder in
 * NativeContentAdProxy. Each proxy method sends a request tagged with the interface descriptor and
 * a fixed transaction code. The stub's onTransact switches on that code, calls the matching
 * abstract method on the concrete subclass and writes the result back. Proxy and stub must agree
 * on every code and on the order of values in each parcel, so a change to one side needs the same
 * change to the other.
 */
package cm.dm.android.gms.mediation;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import cm.dm.android.gms.dynamic.IObjectWrapper;

import java.util.List;

/**
 * Every method throws RemoteException because a call may cross a process boundary through the
 * proxy.
 */
public interface NativeContentAd extends IInterface {
    String getAdvertiser() throws RemoteException;

    String getBody() throws RemoteException;

    String getCallToAction() throws RemoteException;

    void destroy() throws RemoteException;

    String getHeadline() throws RemoteException;

    List getImages() throws RemoteException;

    INativeImage getLogo() throws RemoteException;

    IObjectWrapper getAdChoicesContent() throws RemoteException;

    Bundle getExtras() throws RemoteException;

    VideoController getVideoController() throws RemoteException;

    /**
     * Server-side base: a concrete subclass supplies the ad data, and this class decodes incoming
     * transactions into calls on it. The descriptor registered in the constructor is what lets
     * asInterface find the local object.
     */
    public abstract class NativeContentAdStub extends Binder implements NativeContentAd {

        /**
         * Client-side view of a remote ad. Every method builds a request parcel, blocks on a
         * synchronous transact and decodes the reply, keeping no state besides the remote binder.
         */
        private static class NativeContentAdProxy implements NativeContentAd {

            /**
             * Binder given to asInterface. Every transaction goes through it, and asBinder returns
             * it, so the proxy can be handed on as the same binder.
             */
            private IBinder remote;

            NativeContentAdProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public String getHeadline() throws RemoteException {
                String result;
                // Request and reply parcels come from the platform pool and are recycled in the
                // finally block. That happens even when transact or readException throws, so a
                // failed call still returns both parcels.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The descriptor token must come first because the stub's enforceInterface
                    // checks it before reading anything else and throws on a mismatch.
                    _data.writeInterfaceToken("cm.dm.android.gms.ads.internal.formats.client.INativeContentAd");
                    // Code 3 selects the headline case in onTransact. Flag 0 makes the call
                    // synchronous, so the reply is filled in when transact returns.
                    remote.transact(3, _data, _reply, 0);
                    // Reads the status written by the stub's writeNoException and throws here if
                    // the remote side reported an exception instead, so the string is read only
                    // after a clean status.
                    _reply.readException();
                    result = _reply.readString();
                    return result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public List getImages() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("cm.dm.android.gms.ads.internal.formats.client.INativeContentAd");
                    remote.transact(4, _data, _reply, 0);
                    _reply.readException();
                    // The stub writes the list with writeList, so it is read back with
                    // readArrayList. The proxy's class loader is used to recreate Parcelable
                    // elements, so their classes must be visible to it. A list written as null
                    // comes back as null.
                    return _reply.readArrayList(getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getBody() throws RemoteException {
                String result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("cm.dm.android.gms.ads.internal.formats.client.INativeContentAd");
                    remote.transact(5, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readString();
                    return result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public INativeImage getLogo() throws RemoteException {
                INativeImage logo;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("cm.dm.android.gms.ads.internal.formats.client.INativeContentAd");
                    remote.transact(6, _data, _reply, 0);
                    _reply.readException();
                    // The reply holds a binder, which is null when the remote logo was null. That
                    // binder goes through INativeImage.Stub.asInterface.
                    logo = INativeImage.Stub.asInterface(_reply.readStrongBinder());
                    return logo;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getCallToAction() throws RemoteException {
                String result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("cm.dm.android.gms.ads.internal.formats.client.INativeContentAd");
                    remote.transact(7, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readString();
                    return result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getAdvertiser() throws RemoteException {
                String result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("cm.dm.android.gms.ads.internal.formats.client.INativeContentAd");
                    remote.transact(8, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readString();
                    return result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public VideoController getVideoController() throws RemoteException {
                VideoController videoController;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("cm.dm.android.gms.ads.internal.formats.client.INativeContentAd");
                    // Code 11 matches the video-controller case. Codes are not assigned in the
                    // order the methods appear, so match each proxy method to its onTransact case
                    // by number.
                    remote.transact(11, _data, _reply, 0);
                    _reply.readException();
                    videoController = VideoController.Stub.asInterface(_reply.readStrongBinder());
                    return videoController;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public IObjectWrapper getAdChoicesContent() throws RemoteException {
                IObjectWrapper adChoicesContent;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("cm.dm.android.gms.ads.internal.formats.client.INativeContentAd");
                    // Code 2, the lowest code this interface uses, fetches the ad-choices content
                    // as a binder.
                    remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                    adChoicesContent = IObjectWrapper.Stub.asInterface(_reply.readStrongBinder());
                    return adChoicesContent;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public Bundle getExtras() throws RemoteException {
                Bundle bundle = null;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("cm.dm.android.gms.ads.internal.formats.client.INativeContentAd");
                    remote.transact(9, _data, _reply, 0);
                    _reply.readException();
                    // An int flag comes before the bundle. For example, 1 means a Bundle follows
                    // and is rebuilt with Bundle.CREATOR, while 0 means the remote extras were
                    // null, so the result stays null.
                    if (_reply.readInt() != 0) {
                        bundle = Bundle.CREATOR.createFromParcel(_reply);
                    }
                    return bundle;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void destroy() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("cm.dm.android.gms.ads.internal.formats.client.INativeContentAd");
                    // Code 10 returns no value. The reply holds only the status, which
                    // readException still checks so that a remote failure reaches the caller.
                    remote.transact(10, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * attachInterface records this object under the descriptor, so queryLocalInterface on this
         * binder returns it.
         */
        public NativeContentAdStub() {
            attachInterface(this, "cm.dm.android.gms.ads.internal.formats.client.INativeContentAd");
        }

        /**
         * For example, a binder from the same process yields the stub itself, so calls run
         * directly without parceling. A binder from another process has no local interface and is
         * wrapped in a new proxy. A null binder gives null.
         */
        public static NativeContentAd asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("cm.dm.android.gms.ads.internal.formats.client.INativeContentAd");
            if (iin == null || !(iin instanceof NativeContentAd)) {
                return new NativeContentAdProxy(obj);
            }
            return (NativeContentAd) iin;
        }

        @Override
        public IBinder asBinder() {
            // The stub is itself the Binder, so it returns itself.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Shared by the cases that return an object. It stays null when the implementation
            // returns null, so writeStrongBinder sends a null binder.
            IBinder iBinder = null;
            switch (code) {
                case 2:
                    // Each case first checks the token the proxy wrote, so a caller using another
                    // descriptor is rejected before any ad method runs.
                    data.enforceInterface("cm.dm.android.gms.ads.internal.formats.client.INativeContentAd");
                    IObjectWrapper adChoicesContent = getAdChoicesContent();
                    // The status is written before the value because the proxy calls readException
                    // before reading the result.
                    reply.writeNoException();
                    if (adChoicesContent != null) {
                        iBinder = adChoicesContent.asBinder();
                    }
                    reply.writeStrongBinder(iBinder);
                    return true;
                case 3:
                    data.enforceInterface("cm.dm.android.gms.ads.internal.formats.client.INativeContentAd");
                    String headline = getHeadline();
                    reply.writeNoException();
                    reply.writeString(headline);
                    return true;
                case 4:
                    data.enforceInterface("cm.dm.android.gms.ads.internal.formats.client.INativeContentAd");
                    List images = getImages();
                    reply.writeNoException();
                    // writeList pairs with the proxy's readArrayList, and each element must be a
                    // type Parcel can write.
                    reply.writeList(images);
                    return true;
                case 5:
                    data.enforceInterface("cm.dm.android.gms.ads.internal.formats.client.INativeContentAd");
                    String body = getBody();
                    reply.writeNoException();
                    reply.writeString(body);
                    return true;
                case 6:
                    data.enforceInterface("cm.dm.android.gms.ads.internal.formats.client.INativeContentAd");
                    INativeImage logo = getLogo();
                    reply.writeNoException();
                    if (logo != null) {
                        iBinder = logo.asBinder();
                    }
                    reply.writeStrongBinder(iBinder);
                    return true;
                case 7:
                    data.enforceInterface("cm.dm.android.gms.ads.internal.formats.client.INativeContentAd");
                    String callToAction = getCallToAction();
                    reply.writeNoException();
                    reply.writeString(callToAction);
                    return true;
                case 8:
                    data.enforceInterface("cm.dm.android.gms.ads.internal.formats.client.INativeContentAd");
                    String advertiser = getAdvertiser();
                    reply.writeNoException();
                    reply.writeString(advertiser);
                    return true;
                case 9:
                    data.enforceInterface("cm.dm.android.gms.ads.internal.formats.client.INativeContentAd");
                    Bundle extras = getExtras();
                    reply.writeNoException();
                    // Mirrors the proxy's getExtras read: flag 1 followed by the bundle, or flag 0
                    // alone for null.
                    if (extras != null) {
                        reply.writeInt(1);
                        // PARCELABLE_WRITE_RETURN_VALUE marks the bundle as a result being
                        // returned rather than an argument.
                        extras.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case 10:
                    data.enforceInterface("cm.dm.android.gms.ads.internal.formats.client.INativeContentAd");
                    destroy();
                    reply.writeNoException();
                    return true;
                case 11:
                    data.enforceInterface("cm.dm.android.gms.ads.internal.formats.client.INativeContentAd");
                    VideoController videoController = getVideoController();
                    reply.writeNoException();
                    if (videoController != null) {
                        iBinder = videoController.asBinder();
                    }
                    reply.writeStrongBinder(iBinder);
                    return true;
                case IBinder.INTERFACE_TRANSACTION:
                    // interface transaction: answer with the descriptor
                    reply.writeString("cm.dm.android.gms.ads.internal.formats.client.INativeContentAd");
                    return true;
                default:
                    // Unknown codes go to Binder.onTransact, which handles the remaining system
                    // codes and returns false for anything else.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
