/*
 * Defines a Binder IPC contract for a native custom-template ad whose assets are looked up by
 * name. It covers text and image assets, the list of asset names, the template id, click and
 * impression reporting, ad content, a video controller and destroy.
 * NativeCustomTemplateAdStub.asInterface returns the local implementation for a same-process
 * binder and otherwise a NativeCustomTemplateAdProxy. Each proxy method writes the descriptor and
 * any string or binder argument, then issues a synchronous transaction whose code picks a case in
 * the stub's onTransact. That case reads the arguments in the same order, calls the abstract
 * method and writes the status, then the result. Codes 1 to 10 and every parcel layout are shared
 * by both sides and must change together.
 */
package cm.dm.android.gms.mediation;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import cm.dm.android.gms.dynamic.IObjectWrapper;

import java.util.List;

public interface NativeCustomTemplateAd extends IInterface {

    /**
     * Returns the names that getText and getImage accept as keys.
     */
    List<String> getAvailableAssetNames() throws RemoteException;

    String getCustomTemplateId() throws RemoteException;

    void performClick(String assetName) throws RemoteException;

    void destroy() throws RemoteException;

    IObjectWrapper getAdContent() throws RemoteException;

    VideoController getVideoController() throws RemoteException;

    String getText(String assetName) throws RemoteException;

    INativeImage getImage(String assetName) throws RemoteException;

    void recordImpression() throws RemoteException;

    boolean onAdClicked(IObjectWrapper iObjectWrapper) throws RemoteException;

    /**
     * Server-side base: a subclass supplies the template's assets and behaviour, and onTransact
     * routes each incoming code to it.
     */
    public abstract class NativeCustomTemplateAdStub extends Binder implements NativeCustomTemplateAd {

        /**
         * Client-side view of a remote template ad. Every method blocks on a synchronous transact
         * and keeps no state besides the remote binder.
         */
        private static class NativeCustomTemplateAdProxy implements NativeCustomTemplateAd {

            /**
             * Binder given to asInterface. Every call goes through it, and asBinder hands it back
             * unchanged.
             */
            private IBinder remote;

            NativeCustomTemplateAdProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public List<String> getAvailableAssetNames() throws RemoteException {
                // Both parcels are pooled and go back in the finally block even when the
                // transaction or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token must come first because the stub's enforceInterface checks it
                    // before reading any argument.
                    _data.writeInterfaceToken("cm.dm.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
                    this.remote.transact(3, _data, _reply, 0);
                    _reply.readException();
                    // Pairs with the stub's writeStringList, and the order of names is kept. A
                    // null list written remotely reads back as null.
                    return _reply.createStringArrayList();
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
            public String getText(String key) throws RemoteException {
                String result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("cm.dm.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
                    // The asset name goes right after the token because case 1 reads it right
                    // after enforceInterface. A null key is carried as null.
                    _data.writeString(key);
                    remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readString();
                    return result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public INativeImage getImage(String key) throws RemoteException {
                INativeImage image;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("cm.dm.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
                    _data.writeString(key);
                    // Code 2 looks up an image asset. The reply binder is null when the
                    // implementation returned no image for that name.
                    remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                    image = INativeImage.Stub.asInterface(_reply.readStrongBinder());
                    return image;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getCustomTemplateId() throws RemoteException {
                String result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("cm.dm.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
                    this.remote.transact(4, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readString();
                    return result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void performClick(String assetName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("cm.dm.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
                    _data.writeString(assetName);
                    // Code 5 reports a click on the named asset. Nothing is returned, but
                    // readException still raises a remote failure here.
                    this.remote.transact(5, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean onAdClicked(IObjectWrapper containerWrapper) throws RemoteException {
                boolean clicked = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("cm.dm.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
                    // A null wrapper is sent as a null binder rather than calling asBinder on it.
                    _data.writeStrongBinder(containerWrapper != null ? containerWrapper.asBinder() : null);
                    this.remote.transact(10, _data, _reply, 0);
                    _reply.readException();
                    // The boolean travels as an int. The stub writes 1 for true and 0 for false,
                    // and any nonzero value reads as true.
                    if (_reply.readInt() != 0) {
                        clicked = true;
                    }
                    return clicked;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void recordImpression() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("cm.dm.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
                    // Code 8 records an impression. The reply carries only the status.
                    this.remote.transact(8, _data, _reply, 0);
                    _reply.readException();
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
                    _data.writeInterfaceToken("cm.dm.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
                    // Code 6 maps to destroy in onTransact, not code 10 as in the content-ad
                    // interface.
                    this.remote.transact(6, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public IObjectWrapper getAdContent() throws RemoteException {
                IObjectWrapper adContent;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("cm.dm.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
                    this.remote.transact(9, _data, _reply, 0);
                    _reply.readException();
                    // The reply binder goes through IObjectWrapper.Stub.asInterface and is null
                    // when the remote content was null.
                    adContent = IObjectWrapper.Stub.asInterface(_reply.readStrongBinder());
                    return adContent;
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
                    _data.writeInterfaceToken("cm.dm.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
                    // Code 7 is the video-controller case. Method order here differs from code
                    // order, so match each method to its case by number.
                    this.remote.transact(7, _data, _reply, 0);
                    _reply.readException();
                    videoController = VideoController.Stub.asInterface(_reply.readStrongBinder());
                    return videoController;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        public NativeCustomTemplateAdStub() {
            // attachInterface stores this object under the descriptor, so queryLocalInterface in
            // the same process finds it.
            attachInterface(this, "cm.dm.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
        }

        /**
         * For example, a binder from this process returns the stub itself and calls skip
         * parceling, while a binder from another process gets a new proxy. A null binder gives
         * null.
         */
        public static NativeCustomTemplateAd asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("cm.dm.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
            if (iin == null || !(iin instanceof NativeCustomTemplateAd)) {
                return new NativeCustomTemplateAdProxy(obj);
            }
            return (NativeCustomTemplateAd) iin;
        }

        @Override
        public IBinder asBinder() {
            // The stub is its own Binder.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Used only by case 10 to turn the boolean into the 1 or 0 written back.
            boolean result = true;
            // Shared by the cases that return an object. It stays null when the implementation
            // returns null, so a null binder is written.
            IBinder iBinder = null;
            INativeImage image;
            boolean clicked;
            switch (code) {
                case 1:
                    // Each case verifies the descriptor token before reading arguments, so a
                    // mismatched caller is rejected before any asset lookup.
                    data.enforceInterface("cm.dm.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
                    // The key is read at the same position the proxy wrote it, right after the
                    // token.
                    String text = getText(data.readString());
                    // Status first, because the proxy calls readException before reading the text.
                    reply.writeNoException();
                    reply.writeString(text);
                    return true;
                case 2:
                    data.enforceInterface("cm.dm.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
                    image = getImage(data.readString());
                    reply.writeNoException();
                    if (image != null) {
                        iBinder = image.asBinder();
                    }
                    reply.writeStrongBinder(iBinder);
                    return true;
                case 3:
                    data.enforceInterface("cm.dm.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
                    List<String> availableAssetNames = getAvailableAssetNames();
                    reply.writeNoException();
                    // writeStringList pairs with the proxy's createStringArrayList.
                    reply.writeStringList(availableAssetNames);
                    return true;
                case 4:
                    data.enforceInterface("cm.dm.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
                    String customTemplateId = getCustomTemplateId();
                    reply.writeNoException();
                    reply.writeString(customTemplateId);
                    return true;
                case 5:
                    data.enforceInterface("cm.dm.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
                    // The asset name is the only argument. Nothing is written after the status.
                    performClick(data.readString());
                    reply.writeNoException();
                    return true;
                case 6:
                    data.enforceInterface("cm.dm.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
                    destroy();
                    reply.writeNoException();
                    return true;
                case 7:
                    data.enforceInterface("cm.dm.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
                    VideoController videoController = getVideoController();
                    reply.writeNoException();
                    if (videoController != null) {
                        iBinder = videoController.asBinder();
                    }
                    reply.writeStrongBinder(iBinder);
                    return true;
                case 8:
                    data.enforceInterface("cm.dm.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
                    // recordImpression takes no arguments, and only the status is written back.
                    recordImpression();
                    reply.writeNoException();
                    return true;
                case 9:
                    data.enforceInterface("cm.dm.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
                    IObjectWrapper adContent = getAdContent();
                    reply.writeNoException();
                    if (adContent != null) {
                        iBinder = adContent.asBinder();
                    }
                    reply.writeStrongBinder(iBinder);
                    return true;
                case 10:
                    data.enforceInterface("cm.dm.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
                    // The incoming binder is null when the proxy had no wrapper. It is converted
                    // through IObjectWrapper.Stub.asInterface before the call.
                    clicked = onAdClicked(IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    if (clicked) {
                        result = true;
                    } else {
                        result = false;
                    }
                    // For example, onAdClicked returning false writes 0, which the proxy reads
                    // back as false.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                case IBinder.INTERFACE_TRANSACTION:
                    // interface transaction: answer with the descriptor
                    reply.writeString("cm.dm.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
                    return true;
                default:
                    // Codes outside 1 to 10 and the descriptor query fall through to
                    // Binder.onTransact, which returns false for codes it does not handle.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
