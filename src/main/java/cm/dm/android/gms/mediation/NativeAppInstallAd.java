/*
 * Defines a Binder contract through which a native app-install ad's text, images, icon, rating,
 * store, price, media, video controller and extras are read, and through which an impression is
 * reported, across process boundaries. On the implementing side, the abstract stub turns each
 * incoming transaction code into a call on the subclass's getter and writes the result into the
 * reply parcel. On the calling side, the proxy writes the interface token, sends the matching code
 * and reads the reply in the same order. Both sides must agree on each code number and on the
 * exact sequence of values written and read. asInterface chooses between the two: it returns the
 * local object when one is registered under the descriptor, and a proxy otherwise.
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
 * Every method can throw RemoteException, because a proxy forwards the call over a binder whose
 * host process may die or fail the transaction.
 */
public interface NativeAppInstallAd extends IInterface {
    String getHeadline() throws RemoteException;

    /**
     * The list is untyped, so its elements are whatever the stub wrote with writeList and the
     * proxy could unmarshal with its own class loader.
     */
    List getImages() throws RemoteException;

    String getBody() throws RemoteException;

    INativeImage getIcon() throws RemoteException;

    String getCallToAction() throws RemoteException;

    double getStarRating() throws RemoteException;

    String getStore() throws RemoteException;

    String getPrice() throws RemoteException;

    VideoController getVideoController() throws RemoteException;

    IObjectWrapper getMediaContent() throws RemoteException;

    Bundle getExtras() throws RemoteException;

    void recordImpression() throws RemoteException;

    /**
     * A concrete subclass supplies the twelve interface methods, and this class handles the
     * transport for them.
     */
    public abstract static class NativeAppInstallAdStub extends Binder implements NativeAppInstallAd {
        public NativeAppInstallAdStub() {
            // Registering this object under the descriptor lets queryLocalInterface on this same
            // binder hand back the object itself, so callers in the same process skip parceling
            // entirely.
            this.attachInterface(this, "cm.dm.android.gms.ads.internal.formats.client.INativeAppInstallAd");
        }

        /**
         * Cast a {@link IBinder} object into an {@link NativeAppInstallAd}
         * interface, generating a proxy if needed.
         */
        public static NativeAppInstallAd asInterface(IBinder obj) {
            // A null binder maps to a null interface rather than to a proxy around nothing.
            if (obj == null) {
                return null;
            } else {
                // A non-null result means the binder lives in this process, so the real
                // implementation can be called directly.
                IInterface iInterface = obj.queryLocalInterface("cm.dm.android.gms.ads.internal.formats.client.INativeAppInstallAd");
                // When no matching local interface exists, the binder is remote, and every call
                // goes through a new proxy that marshals arguments and results.
                return (iInterface != null && iInterface instanceof NativeAppInstallAd) ? (NativeAppInstallAd) iInterface : new NativeAppInstallAd.NativeAppInstallAdStub.NativeAppInstallAdProxy(obj);
            }
        }

        @Override
        public IBinder asBinder() {
            // The stub is itself the Binder, so it returns itself.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // This stays null as the fallback for the object-returning cases, and only case 13
            // assigns it. Because every case returns, the assignment never carries into another
            // code.
            IBinder binder = null;
            switch (code) {
                case 2:
                    // This checks the token the proxy wrote with writeInterfaceToken, and it
                    // throws SecurityException if the descriptor differs, before the getter ever
                    // runs.
                    data.enforceInterface("cm.dm.android.gms.ads.internal.formats.client.INativeAppInstallAd");
                    IObjectWrapper mediaContent = this.getMediaContent();
                    // The no-exception marker must come before the payload, because the proxy
                    // calls readException first and only then reads the result.
                    reply.writeNoException();
                    // A null media content is sent as a null binder, and
                    // IObjectWrapper.Stub.asInterface on the proxy side turns it back into null.
                    IBinder mediaContentBinder = mediaContent != null ? mediaContent.asBinder() : binder;
                    reply.writeStrongBinder(mediaContentBinder);
                    return true;
                case 3:
                    data.enforceInterface("cm.dm.android.gms.ads.internal.formats.client.INativeAppInstallAd");
                    String headline = this.getHeadline();
                    reply.writeNoException();
                    reply.writeString(headline);
                    return true;
                case 4:
                    data.enforceInterface("cm.dm.android.gms.ads.internal.formats.client.INativeAppInstallAd");
                    List images = this.getImages();
                    reply.writeNoException();
                    // The proxy reads this with readArrayList, so element types must be ones that
                    // Parcel can write and read back.
                    reply.writeList(images);
                    return true;
                case 5:
                    data.enforceInterface("cm.dm.android.gms.ads.internal.formats.client.INativeAppInstallAd");
                    String body = this.getBody();
                    reply.writeNoException();
                    reply.writeString(body);
                    return true;
                case 6:
                    data.enforceInterface("cm.dm.android.gms.ads.internal.formats.client.INativeAppInstallAd");
                    INativeImage icon = this.getIcon();
                    reply.writeNoException();
                    // The icon travels as a live binder rather than as data, so the caller gets a
                    // handle to the image object that lives here.
                    IBinder iconBinder = icon != null ? icon.asBinder() : binder;
                    reply.writeStrongBinder(iconBinder);
                    return true;
                case 7:
                    data.enforceInterface("cm.dm.android.gms.ads.internal.formats.client.INativeAppInstallAd");
                    String callToAction = this.getCallToAction();
                    reply.writeNoException();
                    reply.writeString(callToAction);
                    return true;
                case 8:
                    data.enforceInterface("cm.dm.android.gms.ads.internal.formats.client.INativeAppInstallAd");
                    double starRating = this.getStarRating();
                    reply.writeNoException();
                    // A double is sent directly, with no presence flag, so the caller always
                    // receives a number.
                    reply.writeDouble(starRating);
                    return true;
                case 9:
                    data.enforceInterface("cm.dm.android.gms.ads.internal.formats.client.INativeAppInstallAd");
                    String store = this.getStore();
                    reply.writeNoException();
                    reply.writeString(store);
                    return true;
                case 10:
                    data.enforceInterface("cm.dm.android.gms.ads.internal.formats.client.INativeAppInstallAd");
                    String price = this.getPrice();
                    reply.writeNoException();
                    reply.writeString(price);
                    return true;

                case 11:
                    data.enforceInterface("cm.dm.android.gms.ads.internal.formats.client.INativeAppInstallAd");
                    Bundle extras = this.getExtras();
                    reply.writeNoException();
                    // The leading int tells the proxy whether a Bundle follows: 1 means one is
                    // written next, and 0 means null. The proxy checks the same int before calling
                    // Bundle.CREATOR.
                    if (extras != null) {
                        reply.writeInt(1);
                        // The Bundle is written as a return value.
                        extras.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                case 12:
                    data.enforceInterface("cm.dm.android.gms.ads.internal.formats.client.INativeAppInstallAd");
                    // Nothing is returned, so the reply carries only the exception status that the
                    // proxy's readException checks.
                    this.recordImpression();
                    reply.writeNoException();
                    return true;
                case 13:
                    data.enforceInterface("cm.dm.android.gms.ads.internal.formats.client.INativeAppInstallAd");
                    VideoController videoController = this.getVideoController();
                    reply.writeNoException();
                    // When there is no controller, binder is still null here, so a null strong
                    // binder is written and the proxy gets null back.
                    if (videoController != null) {
                        binder = videoController.asBinder();
                    }

                    reply.writeStrongBinder(binder);
                    return true;
                // INTERFACE_TRANSACTION answers with the
                // descriptor and skips enforceInterface, since the caller sends no interface token
                // with this query.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("cm.dm.android.gms.ads.internal.formats.client.INativeAppInstallAd");
                    return true;
                default:
                    // Binder.onTransact handles other system transaction codes and returns false
                    // for codes it does not know, which the caller sees as a failed transaction.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Each method follows the same steps: obtain two parcels, write the descriptor token, call
         * transact with its fixed code, call readException, read the typed result, and recycle
         * both parcels.
         */
        private static class NativeAppInstallAdProxy implements NativeAppInstallAd {
            /**
             * This holds the binder of the implementing object, and every transaction is sent to
             * it.
             */
            private IBinder remote;

            NativeAppInstallAdProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public String getBody() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                String result;
                try {
                    data.writeInterfaceToken("cm.dm.android.gms.ads.internal.formats.client.INativeAppInstallAd");
                    // Flag 0 makes the call synchronous, so transact blocks until the stub has
                    // filled the reply.
                    this.remote.transact(5, data, reply, 0);
                    // If the remote side reported an exception, readException rethrows it here,
                    // before any result is read.
                    reply.readException();
                    result = reply.readString();
                } finally {
                    // The parcels are recycled in finally, so they go back to the pool even when
                    // transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public IBinder asBinder() {
                // The proxy's binder is the remote one, so passing this interface on to another
                // process sends the original object.
                return this.remote;
            }

            @Override
            public String getCallToAction() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                String result;
                try {
                    data.writeInterfaceToken("cm.dm.android.gms.ads.internal.formats.client.INativeAppInstallAd");
                    this.remote.transact(7, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public Bundle getExtras() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                Bundle result;
                try {
                    data.writeInterfaceToken("cm.dm.android.gms.ads.internal.formats.client.INativeAppInstallAd");
                    this.remote.transact(11, data, reply, 0);
                    reply.readException();
                    // This reads the presence flag the stub writes for case 11. A Bundle is
                    // unparcelled only when the flag is non-zero.
                    if (reply.readInt() != 0) {
                        result = Bundle.CREATOR.createFromParcel(reply);
                    } else {
                        result = null;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public String getHeadline() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                String result;
                try {
                    data.writeInterfaceToken("cm.dm.android.gms.ads.internal.formats.client.INativeAppInstallAd");
                    // Code 3 must match the stub's getHeadline case. If the numbers on the two
                    // sides drift apart, the wrong getter runs and the reply is misread.
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public INativeImage getIcon() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                INativeImage icon;
                try {
                    data.writeInterfaceToken("cm.dm.android.gms.ads.internal.formats.client.INativeAppInstallAd");
                    this.remote.transact(6, data, reply, 0);
                    reply.readException();
                    // The reply holds a binder, not image data. asInterface wraps it in a proxy,
                    // or returns null when the stub sent a null binder.
                    icon = INativeImage.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return icon;
            }

            @Override
            public List getImages() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                List images;
                try {
                    data.writeInterfaceToken("cm.dm.android.gms.ads.internal.formats.client.INativeAppInstallAd");
                    this.remote.transact(4, data, reply, 0);
                    reply.readException();
                    // The proxy's own class loader is used to rebuild the list elements, so their
                    // classes must be reachable from it.
                    images = reply.readArrayList(this.getClass().getClassLoader());
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return images;
            }

            @Override
            public IObjectWrapper getMediaContent() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                IObjectWrapper mediaContent;
                try {
                    data.writeInterfaceToken("cm.dm.android.gms.ads.internal.formats.client.INativeAppInstallAd");
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                    // A null strong binder in the reply becomes a null IObjectWrapper.
                    mediaContent = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return mediaContent;
            }

            @Override
            public String getPrice() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                String result;
                try {
                    data.writeInterfaceToken("cm.dm.android.gms.ads.internal.formats.client.INativeAppInstallAd");
                    this.remote.transact(10, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public double getStarRating() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                double result;
                try {
                    data.writeInterfaceToken("cm.dm.android.gms.ads.internal.formats.client.INativeAppInstallAd");
                    this.remote.transact(8, data, reply, 0);
                    reply.readException();
                    // The stub always writes a double for code 8, so nothing signals absence here.
                    result = reply.readDouble();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public String getStore() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                String result;
                try {
                    data.writeInterfaceToken("cm.dm.android.gms.ads.internal.formats.client.INativeAppInstallAd");
                    this.remote.transact(9, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public VideoController getVideoController() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                VideoController videoController;
                try {
                    data.writeInterfaceToken("cm.dm.android.gms.ads.internal.formats.client.INativeAppInstallAd");
                    this.remote.transact(13, data, reply, 0);
                    reply.readException();
                    // VideoController.Stub.asInterface also returns a local object when the
                    // controller lives in this process, and otherwise wraps the binder in its own
                    // proxy.
                    videoController = VideoController.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return videoController;
            }

            @Override
            public void recordImpression() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("cm.dm.android.gms.ads.internal.formats.client.INativeAppInstallAd");
                    // Even with no return value, the call waits for the reply so that a remote
                    // exception can be rethrown by readException.
                    this.remote.transact(12, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }
        }
    }
}
