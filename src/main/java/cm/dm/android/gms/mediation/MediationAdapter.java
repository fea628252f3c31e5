/*
 * Defines a Binder IPC contract for an ad mediation adapter, plus the stub and proxy pair that
 * carries it between processes. A caller gets an implementation from Stub.asInterface. That
 * returns the binder's own local object when it lives in the same process, and otherwise wraps the
 * binder in Proxy. Each Proxy method writes the interface token and its arguments into a pooled
 * Parcel, makes a blocking transact call with a fixed integer code, rethrows any remote exception,
 * and reads the reply. Stub.onTransact switches on that code, checks the token, reads the
 * arguments back in the same order, calls the abstract method a subclass supplies, and writes the
 * result. The codes and the argument order form one wire format, so the Proxy and onTransact
 * halves must change together.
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
 * Every method declares RemoteException because a call may cross a process through Proxy; when
 * asInterface returns a local Stub subclass, calls are direct Java calls and no Parcel is built.
 */
public interface MediationAdapter extends IInterface {
    /**
     * Sent as transaction code 4; like pause, resume, start and stop, it carries only the
     * interface token and gets back only the exception header.
     */
    void destroy() throws RemoteException;

    /**
     * Code 18; the reply holds a presence int and, only when it is nonzero, the Bundle, so a null
     * result comes back as null.
     */
    Bundle getBannerInfo() throws RemoteException;

    /**
     * Code 15; the result travels as a strong binder and is turned back into a typed interface
     * with INativeAppInstallAdMapper.Stub.asInterface.
     */
    INativeAppInstallAdMapper getBannerListener() throws RemoteException;

    /**
     * Code 17, using the same presence-int encoding as getBannerInfo.
     */
    Bundle getInterstitialInfo() throws RemoteException;

    /**
     * Code 16; returned as a strong binder and rewrapped with
     * NativeContentAdMapper.Stub.asInterface on the calling side.
     */
    NativeContentAdMapper getNativeListener() throws RemoteException;

    /**
     * Code 19, using the same presence-int encoding as the other two Bundle getters.
     */
    Bundle getNativeInfo() throws RemoteException;

    /**
     * Code 2; the view wrapper is passed as a binder in the reply.
     */
    IObjectWrapper getView() throws RemoteException;

    /**
     * Code 23; sends the wrapper binder, then the listener binder, then the string list.
     */
    void initializeNative(IObjectWrapper iObjectWrapper, NativeEventListener nativeEventListener, List<String> list) throws RemoteException;

    /**
     * Code 13; the boolean crosses as an int.
     */
    boolean isInitialized() throws RemoteException;

    /**
     * Code 22; the boolean crosses as an int, as in isInitialized.
     */
    boolean isReady() throws RemoteException;

    /**
     * Code 1; size and request parcelables each travel behind a presence int.
     */
    void loadBannerAd(IObjectWrapper iObjectWrapper, AdSizeParcel adSizeParcel, AdRequestParcel adRequestParcel, String geoString, AdEventListener adEventListener) throws RemoteException;

    /**
     * Code 6; same payload as loadBannerAd with adapterId inserted right after geoString.
     */
    void loadBannerAdWithId(IObjectWrapper iObjectWrapper, AdSizeParcel adSizeParcel, AdRequestParcel adRequestParcel, String geoString, String adapterId, AdEventListener adEventListener) throws RemoteException;

    /**
     * Code 3; banner layout without the size parcelable.
     */
    void loadInterstitialAd(IObjectWrapper iObjectWrapper, AdRequestParcel adRequestParcel, String geoString, AdEventListener adEventListener) throws RemoteException;

    /**
     * Code 7; interstitial layout with adapterId right after geoString.
     */
    void loadInterstitialAdWithId(IObjectWrapper iObjectWrapper, AdRequestParcel adRequestParcel, String geoString, String adapterId, AdEventListener adEventListener) throws RemoteException;

    /**
     * Code 10; extraData is the last field, after the listener binder.
     */
    void loadNativeAd(IObjectWrapper iObjectWrapper, AdRequestParcel adRequestParcel, String geoString, NativeEventListener nativeEventListener, String extraData) throws RemoteException;

    /**
     * Code 14; carries the largest payload of any call, ending with the options parcelable and the
     * string list.
     */
    void loadRewardedAd(IObjectWrapper iObjectWrapper, AdRequestParcel adRequestParcel, String geoString, String adapterId, AdEventListener adEventListener, AdOptionsParcel adOptionsParcel, List<String> list) throws RemoteException;

    void pause() throws RemoteException;

    /**
     * Code 11; sends no wrapper or listener binder.
     */
    void requestAd(AdRequestParcel adRequestParcel, String geoString) throws RemoteException;

    /**
     * Code 20; requestAd's payload plus adapterId.
     */
    void requestAdWithId(AdRequestParcel adRequestParcel, String geoString, String adapterId) throws RemoteException;

    void resume() throws RemoteException;

    /**
     * Code 21; a null wrapper is sent as a null binder.
     */
    void setView(IObjectWrapper iObjectWrapper) throws RemoteException;

    void start() throws RemoteException;

    void stop() throws RemoteException;

    /**
     * Receiving half. A concrete subclass implements the abstract methods and is handed out as a
     * binder, and onTransact turns each incoming code into one of those calls.
     */
    public static abstract class Stub extends Binder implements MediationAdapter {

        private static class Proxy implements MediationAdapter {
            /**
             * Target of every transact call and the value asBinder returns, so writing a Proxy
             * into another Parcel forwards the underlying remote binder rather than the proxy
             * object.
             */
            private IBinder remoteBinder;

            Proxy(IBinder iBinder) {
                this.remoteBinder = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remoteBinder;
            }

            @Override
            public void destroy() throws RemoteException {
                // Both Parcels come from the platform pool and go back to it in the finally block,
                // even when transact or readException throws.
                Parcel instanceParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    // The token must be the first thing written, because onTransact calls
                    // enforceInterface on it before reading any argument.
                    instanceParcel.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Flag 0 makes the call synchronous, so it blocks until the other side has run
                    // destroy and replied; the code 4 must match case 4 in onTransact.
                    this.remoteBinder.transact(4, instanceParcel, replyParcel, 0);
                    // Rethrows an exception the remote side put in the reply, or returns normally
                    // when the reply starts with the header that writeNoException wrote.
                    replyParcel.readException();
                } finally {
                    replyParcel.recycle();
                    instanceParcel.recycle();
                }
            }

            @Override
            public Bundle getBannerInfo() throws RemoteException {
                Bundle bundle;
                Parcel instanceParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    instanceParcel.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.remoteBinder.transact(18, instanceParcel, replyParcel, 0);
                    replyParcel.readException();
                    // The leading int is the flag written in case 18: 0 means the remote returned
                    // null and no Bundle bytes follow, and any other value means Bundle.CREATOR
                    // can read them.
                    if (replyParcel.readInt() != 0) {
                        bundle = Bundle.CREATOR.createFromParcel(replyParcel);
                    } else {
                        bundle = null;
                    }
                    return bundle;
                } finally {
                    replyParcel.recycle();
                    instanceParcel.recycle();
                }
            }

            @Override
            public INativeAppInstallAdMapper getBannerListener() throws RemoteException {
                Parcel instanceParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    instanceParcel.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Code 15 must match case 15, which writes the listener's binder, or a null
                    // binder, after the no-exception header.
                    this.remoteBinder.transact(15, instanceParcel, replyParcel, 0);
                    replyParcel.readException();
                    // readStrongBinder returns whatever case 15 wrote, including null when
                    // getBannerListener returned null on the remote side.
                    return INativeAppInstallAdMapper.Stub.asInterface(replyParcel.readStrongBinder());

                } finally {
                    replyParcel.recycle();
                    instanceParcel.recycle();
                }
            }

            @Override
            public Bundle getInterstitialInfo() throws RemoteException {
                Bundle bundle;
                Parcel instanceParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    instanceParcel.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.remoteBinder.transact(17, instanceParcel, replyParcel, 0);
                    replyParcel.readException();
                    // Same presence check as getBannerInfo, here against the int written by case
                    // 17.
                    if (replyParcel.readInt() != 0) {
                        bundle = Bundle.CREATOR.createFromParcel(replyParcel);
                    } else {
                        bundle = null;
                    }
                    return bundle;
                } finally {
                    replyParcel.recycle();
                    instanceParcel.recycle();
                }
            }

            @Override
            public NativeContentAdMapper getNativeListener() throws RemoteException {
                Parcel instanceParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    instanceParcel.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Code 16 matches case 16, which writes the native listener's binder or a null
                    // binder.
                    this.remoteBinder.transact(16, instanceParcel, replyParcel, 0);
                    replyParcel.readException();
                    return NativeContentAdMapper.Stub.asInterface(replyParcel.readStrongBinder());
                } finally {
                    replyParcel.recycle();
                    instanceParcel.recycle();
                }
            }

            @Override
            public Bundle getNativeInfo() throws RemoteException {
                Bundle bundle;
                Parcel instanceParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    instanceParcel.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.remoteBinder.transact(19, instanceParcel, replyParcel, 0);
                    replyParcel.readException();
                    // Presence check against the int written by case 19; a zero leaves the result
                    // null without touching further reply bytes.
                    if (replyParcel.readInt() != 0) {
                        bundle = Bundle.CREATOR.createFromParcel(replyParcel);
                    } else {
                        bundle = null;
                    }
                    return bundle;
                } finally {
                    replyParcel.recycle();
                    instanceParcel.recycle();
                }
            }

            @Override
            public IObjectWrapper getView() throws RemoteException {
                Parcel instanceParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    instanceParcel.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Code 2 matches case 2, which writes the view's binder after the no-exception
                    // header.
                    this.remoteBinder.transact(2, instanceParcel, replyParcel, 0);
                    replyParcel.readException();
                    return IObjectWrapper.Stub.asInterface(replyParcel.readStrongBinder());
                } finally {
                    replyParcel.recycle();
                    instanceParcel.recycle();
                }
            }

            @Override
            public void initializeNative(IObjectWrapper objectWrapper, NativeEventListener nativeEventListener, List<String> list) throws RemoteException {
                // Stays null when no listener is given, so a null binder is written and
                // readStrongBinder on the receiving side yields null.
                IBinder iBinder = null;
                Parcel instanceParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    instanceParcel.writeInterfaceToken(Stub.DESCRIPTOR);
                    // A null wrapper is written as a null binder rather than dereferenced,
                    // matching the null handling for the listener below.
                    instanceParcel.writeStrongBinder(objectWrapper != null ? objectWrapper.asBinder() : null);
                    if (nativeEventListener != null) {
                        iBinder = nativeEventListener.asBinder();
                    }
                    instanceParcel.writeStrongBinder(iBinder);
                    // writeStringList keeps a null list distinct from an empty one; case 23 reads
                    // it back with createStringArrayList, which returns null for the null marker.
                    instanceParcel.writeStringList(list);
                    // The three writes above must stay in this order, because case 23 reads
                    // wrapper, listener and list in one expression, strictly left to right.
                    this.remoteBinder.transact(23, instanceParcel, replyParcel, 0);
                    replyParcel.readException();
                } finally {
                    replyParcel.recycle();
                    instanceParcel.recycle();
                }
            }

            @Override
            public boolean isInitialized() throws RemoteException {
                boolean initialized = false;
                Parcel instanceParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    instanceParcel.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.remoteBinder.transact(13, instanceParcel, replyParcel, 0);
                    replyParcel.readException();
                    // Case 13 writes 1 for true and 0 for false; any nonzero int is taken as true
                    // here.
                    if (replyParcel.readInt() != 0) {
                        initialized = true;
                    }
                    return initialized;
                } finally {
                    replyParcel.recycle();
                    instanceParcel.recycle();
                }
            }

            @Override
            public boolean isReady() throws RemoteException {
                boolean ready = false;
                Parcel instanceParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    instanceParcel.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Code 22 matches case 22, which writes the readiness flag as 1 or 0.
                    this.remoteBinder.transact(22, instanceParcel, replyParcel, 0);
                    replyParcel.readException();
                    if (replyParcel.readInt() != 0) {
                        ready = true;
                    }
                    return ready;
                } finally {
                    replyParcel.recycle();
                    instanceParcel.recycle();
                }
            }

            @Override
            public void loadBannerAd(IObjectWrapper objectWrapper, AdSizeParcel adSizeParcel, AdRequestParcel adRequestParcel, String geoString, AdEventListener adEventListener) throws RemoteException {
                IBinder iBinder = null;
                Parcel instanceParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    instanceParcel.writeInterfaceToken(Stub.DESCRIPTOR);
                    instanceParcel.writeStrongBinder(objectWrapper != null ? objectWrapper.asBinder() : null);
                    // Each Parcelable argument is preceded by an int, 1 when present and 0 when
                    // null, and its own bytes follow only after a 1; case 1 reads this int before
                    // calling AdSizeParcel.CREATOR.
                    if (adSizeParcel != null) {
                        instanceParcel.writeInt(1);
                        adSizeParcel.writeToParcel(instanceParcel, 0);
                    } else {
                        instanceParcel.writeInt(0);
                    }
                    // Written after the size block because the reader consumes fields strictly in
                    // sequence; swapping the two blocks would make case 1 parse the request bytes
                    // as a size.
                    if (adRequestParcel != null) {
                        instanceParcel.writeInt(1);
                        adRequestParcel.writeToParcel(instanceParcel, 0);
                    } else {
                        instanceParcel.writeInt(0);
                    }
                    // writeString accepts null, so a null geoString reaches the implementation as
                    // null.
                    instanceParcel.writeString(geoString);
                    if (adEventListener != null) {
                        iBinder = adEventListener.asBinder();
                    }
                    instanceParcel.writeStrongBinder(iBinder);
                    // Code 1 selects case 1, which reads wrapper, size flag and bytes, request
                    // flag and bytes, geoString, and listener binder, in that order.
                    this.remoteBinder.transact(1, instanceParcel, replyParcel, 0);
                    replyParcel.readException();
                } finally {
                    replyParcel.recycle();
                    instanceParcel.recycle();
                }
            }

            @Override
            public void loadBannerAdWithId(IObjectWrapper objectWrapper, AdSizeParcel adSizeParcel, AdRequestParcel adRequestParcel, String geoString, String adapterId, AdEventListener adEventListener) throws RemoteException {
                IBinder iBinder = null;
                Parcel instanceParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    instanceParcel.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Same layout as loadBannerAd up to geoString; only the extra string and the
                    // code differ.
                    instanceParcel.writeStrongBinder(objectWrapper != null ? objectWrapper.asBinder() : null);
                    if (adSizeParcel != null) {
                        instanceParcel.writeInt(1);
                        adSizeParcel.writeToParcel(instanceParcel, 0);
                    } else {
                        instanceParcel.writeInt(0);
                    }
                    if (adRequestParcel != null) {
                        instanceParcel.writeInt(1);
                        adRequestParcel.writeToParcel(instanceParcel, 0);
                    } else {
                        instanceParcel.writeInt(0);
                    }
                    instanceParcel.writeString(geoString);
                    // adapterId follows geoString directly. Case 6 reads two strings in a row and
                    // passes the first as geoString, so this write order decides which value lands
                    // in which parameter.
                    instanceParcel.writeString(adapterId);
                    if (adEventListener != null) {
                        iBinder = adEventListener.asBinder();
                    }
                    instanceParcel.writeStrongBinder(iBinder);
                    // Code 6 matches case 6; sending code 1 with this payload would leave
                    // adapterId to be read as a binder.
                    this.remoteBinder.transact(6, instanceParcel, replyParcel, 0);
                    replyParcel.readException();
                } finally {
                    replyParcel.recycle();
                    instanceParcel.recycle();
                }
            }

            @Override
            public void loadInterstitialAd(IObjectWrapper objectWrapper, AdRequestParcel adRequestParcel, String geoString, AdEventListener adEventListener) throws RemoteException {
                IBinder iBinder = null;
                Parcel instanceParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    instanceParcel.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Interstitial calls send no size block, so right after the wrapper comes the
                    // request presence int.
                    instanceParcel.writeStrongBinder(objectWrapper != null ? objectWrapper.asBinder() : null);
                    if (adRequestParcel != null) {
                        instanceParcel.writeInt(1);
                        adRequestParcel.writeToParcel(instanceParcel, 0);
                    } else {
                        instanceParcel.writeInt(0);
                    }
                    instanceParcel.writeString(geoString);
                    if (adEventListener != null) {
                        iBinder = adEventListener.asBinder();
                    }
                    instanceParcel.writeStrongBinder(iBinder);
                    // Code 3 matches case 3, which reads wrapper, request flag and bytes,
                    // geoString, and listener.
                    this.remoteBinder.transact(3, instanceParcel, replyParcel, 0);
                    replyParcel.readException();
                } finally {
                    replyParcel.recycle();
                    instanceParcel.recycle();
                }
            }

            @Override
            public void loadInterstitialAdWithId(IObjectWrapper objectWrapper, AdRequestParcel adRequestParcel, String geoString, String adapterId, AdEventListener adEventListener) throws RemoteException {
                IBinder iBinder = null;
                Parcel instanceParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    instanceParcel.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Same layout as loadInterstitialAd, plus adapterId after geoString.
                    instanceParcel.writeStrongBinder(objectWrapper != null ? objectWrapper.asBinder() : null);
                    if (adRequestParcel != null) {
                        instanceParcel.writeInt(1);
                        adRequestParcel.writeToParcel(instanceParcel, 0);
                    } else {
                        instanceParcel.writeInt(0);
                    }
                    instanceParcel.writeString(geoString);
                    instanceParcel.writeString(adapterId);
                    if (adEventListener != null) {
                        iBinder = adEventListener.asBinder();
                    }
                    instanceParcel.writeStrongBinder(iBinder);
                    // Code 7 matches case 7, which reads two consecutive strings before the
                    // listener binder.
                    this.remoteBinder.transact(7, instanceParcel, replyParcel, 0);
                    replyParcel.readException();
                } finally {
                    replyParcel.recycle();
                    instanceParcel.recycle();
                }
            }

            @Override
            public void loadNativeAd(IObjectWrapper objectWrapper, AdRequestParcel adRequestParcel, String geoString, NativeEventListener nativeEventListener, String extraData) throws RemoteException {
                IBinder iBinder = null;
                Parcel instanceParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    instanceParcel.writeInterfaceToken(Stub.DESCRIPTOR);
                    instanceParcel.writeStrongBinder(objectWrapper != null ? objectWrapper.asBinder() : null);
                    if (adRequestParcel != null) {
                        instanceParcel.writeInt(1);
                        adRequestParcel.writeToParcel(instanceParcel, 0);
                    } else {
                        instanceParcel.writeInt(0);
                    }
                    // geoString sits between the request block and the listener binder, as in the
                    // other loaders.
                    instanceParcel.writeString(geoString);
                    if (nativeEventListener != null) {
                        iBinder = nativeEventListener.asBinder();
                    }
                    instanceParcel.writeStrongBinder(iBinder);
                    // extraData is written after the listener binder, unlike adapterId in the
                    // other loaders, which follows geoString directly; case 10 reads this string
                    // last.
                    instanceParcel.writeString(extraData);
                    // Code 10 matches case 10.
                    this.remoteBinder.transact(10, instanceParcel, replyParcel, 0);
                    replyParcel.readException();
                } finally {
                    replyParcel.recycle();
                    instanceParcel.recycle();
                }
            }

            @Override
            public void loadRewardedAd(IObjectWrapper objectWrapper, AdRequestParcel adRequestParcel, String geoString, String adapterId, AdEventListener adEventListener, AdOptionsParcel adOptionsParcel, List<String> adOptionsList) throws RemoteException {
                IBinder iBinder = null;
                Parcel instanceParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    instanceParcel.writeInterfaceToken(Stub.DESCRIPTOR);
                    // With every argument non-null, the payload is: token, wrapper binder, 1,
                    // request bytes, geoString, adapterId, listener binder, 1, options bytes,
                    // string list. A null adOptionsParcel replaces its 1 and its bytes with a
                    // single 0.
                    instanceParcel.writeStrongBinder(objectWrapper != null ? objectWrapper.asBinder() : null);
                    if (adRequestParcel != null) {
                        instanceParcel.writeInt(1);
                        adRequestParcel.writeToParcel(instanceParcel, 0);
                    } else {
                        instanceParcel.writeInt(0);
                    }
                    instanceParcel.writeString(geoString);
                    instanceParcel.writeString(adapterId);
                    if (adEventListener != null) {
                        iBinder = adEventListener.asBinder();
                    }
                    instanceParcel.writeStrongBinder(iBinder);
                    // The options presence int comes after the listener binder, not next to the
                    // request flag, and case 14 reads it at that position.
                    if (adOptionsParcel != null) {
                        instanceParcel.writeInt(1);
                        adOptionsParcel.writeToParcel(instanceParcel, 0);
                    } else {
                        instanceParcel.writeInt(0);
                    }
                    // The list is last, and a null list stays distinct from an empty one, as in
                    // initializeNative.
                    instanceParcel.writeStringList(adOptionsList);
                    // Code 14 matches case 14.
                    this.remoteBinder.transact(14, instanceParcel, replyParcel, 0);
                    replyParcel.readException();
                } finally {
                    replyParcel.recycle();
                    instanceParcel.recycle();
                }
            }

            @Override
            public void pause() throws RemoteException {
                Parcel instanceParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    instanceParcel.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Code 5 matches case 5, which calls pause with no arguments.
                    this.remoteBinder.transact(5, instanceParcel, replyParcel, 0);
                    replyParcel.readException();
                } finally {
                    replyParcel.recycle();
                    instanceParcel.recycle();
                }
            }

            @Override
            public void requestAd(AdRequestParcel adRequestParcel, String geoString) throws RemoteException {
                Parcel instanceParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    instanceParcel.writeInterfaceToken(Stub.DESCRIPTOR);
                    // requestAd sends no wrapper or listener binder: only the request presence
                    // int, its bytes when present, and geoString.
                    if (adRequestParcel != null) {
                        instanceParcel.writeInt(1);
                        adRequestParcel.writeToParcel(instanceParcel, 0);
                    } else {
                        instanceParcel.writeInt(0);
                    }
                    instanceParcel.writeString(geoString);
                    // Code 11 matches case 11.
                    this.remoteBinder.transact(11, instanceParcel, replyParcel, 0);
                    replyParcel.readException();
                } finally {
                    replyParcel.recycle();
                    instanceParcel.recycle();
                }
            }

            @Override
            public void requestAdWithId(AdRequestParcel adRequestParcel, String geoString, String adapterId) throws RemoteException {
                Parcel instanceParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    instanceParcel.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (adRequestParcel != null) {
                        instanceParcel.writeInt(1);
                        adRequestParcel.writeToParcel(instanceParcel, 0);
                    } else {
                        instanceParcel.writeInt(0);
                    }
                    instanceParcel.writeString(geoString);
                    // adapterId is written after geoString, and case 20 reads the two strings in
                    // the same order.
                    instanceParcel.writeString(adapterId);
                    // Code 20 matches case 20.
                    this.remoteBinder.transact(20, instanceParcel, replyParcel, 0);
                    replyParcel.readException();
                } finally {
                    replyParcel.recycle();
                    instanceParcel.recycle();
                }
            }

            @Override
            public void resume() throws RemoteException {
                Parcel instanceParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    instanceParcel.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Code 8 matches case 8, which calls resume.
                    this.remoteBinder.transact(8, instanceParcel, replyParcel, 0);
                    replyParcel.readException();
                } finally {
                    replyParcel.recycle();
                    instanceParcel.recycle();
                }
            }

            @Override
            public void setView(IObjectWrapper objectWrapper) throws RemoteException {
                Parcel instanceParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    instanceParcel.writeInterfaceToken(Stub.DESCRIPTOR);
                    instanceParcel.writeStrongBinder(objectWrapper != null ? objectWrapper.asBinder() : null);
                    // Code 21 matches case 21, which rewraps the binder with
                    // IObjectWrapper.Stub.asInterface before calling setView.
                    this.remoteBinder.transact(21, instanceParcel, replyParcel, 0);
                    replyParcel.readException();
                } finally {
                    replyParcel.recycle();
                    instanceParcel.recycle();
                }
            }

            @Override
            public void start() throws RemoteException {
                Parcel instanceParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    instanceParcel.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Code 12 matches case 12, which calls start.
                    this.remoteBinder.transact(12, instanceParcel, replyParcel, 0);
                    replyParcel.readException();
                } finally {
                    replyParcel.recycle();
                    instanceParcel.recycle();
                }
            }

            @Override
            public void stop() throws RemoteException {
                Parcel instanceParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    instanceParcel.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Code 9 matches case 9, which calls stop.
                    this.remoteBinder.transact(9, instanceParcel, replyParcel, 0);
                    replyParcel.readException();
                } finally {
                    replyParcel.recycle();
                    instanceParcel.recycle();
                }
            }
        }

        /**
         * Interface token written by every Proxy call and checked by every numbered case in
         * onTransact. It is also the key attachInterface registers, so changing it on one side
         * alone makes enforceInterface reject each transaction.
         */
        private static final String DESCRIPTOR = "cm.dm.android.gms.ads.internal.mediation.client.IMediationAdapter";

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface on its own binder
            // returns it, which is how asInterface recognises a caller in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the registered local MediationAdapter when one exists,
         * and otherwise a new Proxy; proxies are not cached, so two calls on the same remote
         * binder give two Proxy objects.
         */
        public static MediationAdapter asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            // The instanceof test covers a local interface registered under this descriptor that
            // is not a MediationAdapter; such a binder is reached through Proxy instead of failing
            // the cast below.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof MediationAdapter)) {
                return new Proxy(iBinder);
            }
            return (MediationAdapter) queryLocalInterface;
        }

        @Override
        public IBinder asBinder() {
            // A Stub is its own binder, so writing it into a Parcel exposes this object to the
            // receiving process.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    // Throws if the token the Proxy wrote differs from DESCRIPTOR, before any
                    // argument is read.
                    parcel.enforceInterface(DESCRIPTOR);
                    IObjectWrapper objectWrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
                    // The presence ints are read in the order the Proxy wrote them; a nonzero int
                    // means object bytes follow, and CREATOR consumes them before the next field
                    // is read.
                    AdSizeParcel adSizeParcel = parcel.readInt() != 0 ? AdSizeParcel.CREATOR.createFromParcel(parcel) : null;
                    AdRequestParcel adRequestParcel = parcel.readInt() != 0 ? AdRequestParcel.CREATOR.createFromParcel(parcel) : null;
                    // Java evaluates arguments left to right, so geoString is read before the
                    // listener binder, matching the write order in Proxy.loadBannerAd.
                    loadBannerAd(objectWrapper, adSizeParcel, adRequestParcel, parcel.readString(), AdEventListener.Stub.asInterface(parcel.readStrongBinder()));
                    // Reached only after loadBannerAd returns normally; if it throws, the
                    // exception leaves onTransact and this header is never written.
                    reply.writeNoException();
                    return true;
                case 2:
                    parcel.enforceInterface(DESCRIPTOR);
                    IObjectWrapper view = getView();
                    reply.writeNoException();
                    // A null view is written as a null binder, which Proxy.getView reads back with
                    // readStrongBinder.
                    reply.writeStrongBinder(view != null ? view.asBinder() : null);
                    return true;
                case 3:
                    parcel.enforceInterface(DESCRIPTOR);
                    // All reads happen inline, so their order comes from left-to-right argument
                    // evaluation: wrapper, request flag and bytes, geoString, listener.
                    loadInterstitialAd(IObjectWrapper.Stub.asInterface(parcel.readStrongBinder()), parcel.readInt() != 0 ? AdRequestParcel.CREATOR.createFromParcel(parcel) : null, parcel.readString(), AdEventListener.Stub.asInterface(parcel.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 4:
                    parcel.enforceInterface(DESCRIPTOR);
                    // No arguments to read; the token check above is the only input consumed.
                    destroy();
                    reply.writeNoException();
                    return true;
                case 5:
                    parcel.enforceInterface(DESCRIPTOR);
                    pause();
                    reply.writeNoException();
                    return true;
                case 6:
                    parcel.enforceInterface(DESCRIPTOR);
                    // Reuses the locals declared in case 1, since all cases share one switch block
                    // scope; each is assigned here before use.
                    objectWrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
                    adSizeParcel = parcel.readInt() != 0 ? AdSizeParcel.CREATOR.createFromParcel(parcel) : null;
                    adRequestParcel = parcel.readInt() != 0 ? AdRequestParcel.CREATOR.createFromParcel(parcel) : null;
                    // The two consecutive readString calls go first to geoString, then to
                    // adapterId, mirroring Proxy.loadBannerAdWithId.
                    loadBannerAdWithId(objectWrapper, adSizeParcel, adRequestParcel, parcel.readString(), parcel.readString(), AdEventListener.Stub.asInterface(parcel.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 7:
                    parcel.enforceInterface(DESCRIPTOR);
                    // Same inline order as case 3, with a second readString for adapterId before
                    // the listener binder.
                    loadInterstitialAdWithId(IObjectWrapper.Stub.asInterface(parcel.readStrongBinder()), parcel.readInt() != 0 ? AdRequestParcel.CREATOR.createFromParcel(parcel) : null, parcel.readString(), parcel.readString(), AdEventListener.Stub.asInterface(parcel.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 8:
                    parcel.enforceInterface(DESCRIPTOR);
                    resume();
                    reply.writeNoException();
                    return true;
                case 9:
                    parcel.enforceInterface(DESCRIPTOR);
                    stop();
                    reply.writeNoException();
                    return true;
                case 10:
                    parcel.enforceInterface(DESCRIPTOR);
                    // The final readString picks up extraData, which Proxy.loadNativeAd writes
                    // after the listener binder.
                    loadNativeAd(IObjectWrapper.Stub.asInterface(parcel.readStrongBinder()), parcel.readInt() != 0 ? AdRequestParcel.CREATOR.createFromParcel(parcel) : null, parcel.readString(), NativeEventListener.Stub.asInterface(parcel.readStrongBinder()), parcel.readString());
                    reply.writeNoException();
                    return true;
                case 11:
                    parcel.enforceInterface(DESCRIPTOR);
                    // Reads the request presence int, the request bytes when present, then
                    // geoString; no binders are involved.
                    requestAd(parcel.readInt() != 0 ? AdRequestParcel.CREATOR.createFromParcel(parcel) : null, parcel.readString());
                    reply.writeNoException();
                    return true;
                case 12:
                    parcel.enforceInterface(DESCRIPTOR);
                    start();
                    reply.writeNoException();
                    return true;
                case 13:
                    parcel.enforceInterface(DESCRIPTOR);
                    // The boolean goes out after the no-exception header as 1 for true or 0 for
                    // false.
                    boolean initialized = isInitialized();
                    reply.writeNoException();
                    reply.writeInt(initialized ? 1 : 0);
                    return true;
                case 14:
                    parcel.enforceInterface(DESCRIPTOR);
                    // Arguments are read into locals one at a time in the exact order
                    // Proxy.loadRewardedAd writes them, which keeps this long sequence easy to
                    // check against the writer.
                    objectWrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
                    adRequestParcel = parcel.readInt() != 0 ? AdRequestParcel.CREATOR.createFromParcel(parcel) : null;
                    String geoString = parcel.readString();
                    String adapterId = parcel.readString();
                    AdEventListener adEventListener = AdEventListener.Stub.asInterface(parcel.readStrongBinder());
                    AdOptionsParcel adOptionsParcel = parcel.readInt() != 0 ? AdOptionsParcel.CREATOR.createFromParcel(parcel) : null;
                    // createStringArrayList is the last read and returns null when the Proxy sent
                    // a null list.
                    loadRewardedAd(objectWrapper, adRequestParcel, geoString, adapterId, adEventListener, adOptionsParcel, parcel.createStringArrayList());
                    reply.writeNoException();
                    return true;
                case 15:
                    parcel.enforceInterface(DESCRIPTOR);
                    INativeAppInstallAdMapper bannerListener = getBannerListener();
                    reply.writeNoException();
                    // A null listener is written as a null binder so the Proxy side can still call
                    // readStrongBinder.
                    reply.writeStrongBinder(bannerListener != null ? bannerListener.asBinder() : null);
                    return true;
                case 16:
                    parcel.enforceInterface(DESCRIPTOR);
                    NativeContentAdMapper nativeListener = getNativeListener();
                    reply.writeNoException();
                    // Same null handling as case 15, for the native listener.
                    reply.writeStrongBinder(nativeListener != null ? nativeListener.asBinder() : null);
                    return true;
                case 17:
                    parcel.enforceInterface(DESCRIPTOR);
                    Bundle interstitialInfo = getInterstitialInfo();
                    reply.writeNoException();
                    if (interstitialInfo != null) {
                        reply.writeInt(1);
                        // The flag is used because the
                        // Bundle is a return value. The leading int 1 or 0 is the presence flag
                        // that the Proxy checks before creating the Bundle.
                        interstitialInfo.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case 18:
                    parcel.enforceInterface(DESCRIPTOR);
                    Bundle bannerInfo = getBannerInfo();
                    reply.writeNoException();
                    if (bannerInfo != null) {
                        reply.writeInt(1);
                        // The flag marks this write as a return value. The leading int tells the
                        // Proxy whether Bundle data follows.
                        bannerInfo.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case 19:
                    parcel.enforceInterface(DESCRIPTOR);
                    // Same presence-flag encoding as cases 17 and 18; Proxy.getNativeInfo reads
                    // the int before choosing to call Bundle.CREATOR.
                    Bundle nativeInfo = getNativeInfo();
                    reply.writeNoException();
                    if (nativeInfo != null) {
                        reply.writeInt(1);
                        nativeInfo.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case 20:
                    parcel.enforceInterface(DESCRIPTOR);
                    // Reads the request block, then geoString, then adapterId, matching
                    // Proxy.requestAdWithId.
                    requestAdWithId(parcel.readInt() != 0 ? AdRequestParcel.CREATOR.createFromParcel(parcel) : null, parcel.readString(), parcel.readString());
                    reply.writeNoException();
                    return true;
                case 21:
                    parcel.enforceInterface(DESCRIPTOR);
                    // The wrapper binder, possibly null, is the only argument.
                    setView(IObjectWrapper.Stub.asInterface(parcel.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 22:
                    parcel.enforceInterface(DESCRIPTOR);
                    boolean ready = isReady();
                    reply.writeNoException();
                    // Encoded like case 13 and read back by Proxy.isReady.
                    reply.writeInt(ready ? 1 : 0);
                    return true;
                case 23:
                    parcel.enforceInterface(DESCRIPTOR);
                    // Reads wrapper binder, listener binder, then the string list, in the order
                    // Proxy.initializeNative writes them.
                    initializeNative(IObjectWrapper.Stub.asInterface(parcel.readStrongBinder()), NativeEventListener.Stub.asInterface(parcel.readStrongBinder()), parcel.createStringArrayList());
                    reply.writeNoException();
                    return true;
                // No token check or exception header here: the reply holds only the descriptor
                // string.
                case IBinder.INTERFACE_TRANSACTION:
                    // interface descriptor query
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    // Other codes fall through to Binder.onTransact, which handles the framework's
                    // own codes and returns false for the rest.
                    return super.onTransact(code, parcel, reply, flags);
            }
        }
    }
}
