/*
 * Defines a binder interface with five sign-in callbacks and its two sides: a stub that a local
 * object extends to receive calls, and a proxy that sends calls to a remote binder. Each proxy
 * method writes the interface token, then for each argument a 1 followed by the parcelled object,
 * or a 0 for null. It then transacts with a fixed code and rethrows any remote exception from the
 * reply. onTransact reverses this by code, so codes and argument order must match on both sides: 3
 * response, 4 status, 6 result, 7 sign-in success, 8 auth result.
 */
package cm.dm.android.gms.mediation;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import android.gms.auth.api.signin.GoogleSignInAccount;
import cm.dm.android.gms.common.ConnectionResult;
import cm.dm.android.gms.common.api.Status;

/**
 * 登陆回调的 Binder 接口
 */
public interface SignInCallbacks extends IInterface {

    /**
     * 登陆状态响应的接口
     */
    void onSignInResponse(ConnectionResult connectionResult, SignInResponse signInResponse)
            throws RemoteException;

    /**
     * 状态返回接口
     */
    void onStatus(Status status) throws RemoteException;

    /**
     * 登陆结束通知类
     */
    void onResult(Status status) throws RemoteException;

    /**
     * 登陆成功的接口
     */
    void onSignInSuccess(Status status, GoogleSignInAccount account) throws RemoteException;

    /**
     * 认证响应的接口
     */
    void onAuthResult(SignInAuthResponse signInAuthResponse) throws RemoteException;

    /**
     * 各个调用回来的存根类
     */
    abstract class SignInCallbacksStub extends Binder implements SignInCallbacks {

        /**
         * 将binder绑定自身
         */
        public SignInCallbacksStub() {
            // Registers this object under the descriptor, so queryLocalInterface in asInterface
            // returns it directly when caller and callee share a process.
            attachInterface(this, "cm.dm.android.gms.signin.internal.ISignInCallbacks");
        }

        /**
         * 代理模式调用
         */
        public static SignInCallbacks asInterface(IBinder iBinder) {
            // A null binder gives a null interface instead of a proxy.
            if (iBinder == null) {
                return null;
            }
            // A binder from this process yields the local object itself and skips parcelling; any
            // other binder is wrapped in a proxy.
            IInterface local = iBinder.queryLocalInterface("cm.dm.android.gms.signin.internal.ISignInCallbacks");
            if (local != null && local instanceof SignInCallbacks) {
                return (SignInCallbacks) local;
            }
            return new SignInCallbacksProxy(iBinder);
        }

        /**
         * 返回自身binder
         */
        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * 根据事务码分发到对应的回调
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flag) throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query with the same string the proxy writes
                // through writeInterfaceToken.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("cm.dm.android.gms.signin.internal.ISignInCallbacks");
                    return true;
                case 3: {
                    // Checks that the caller wrote the matching interface token first; on a
                    // mismatch, enforceInterface throws before any argument is read.
                    data.enforceInterface("cm.dm.android.gms.signin.internal.ISignInCallbacks");
                    ConnectionResult connectionResult;
                    // Each object argument is preceded by an int presence flag: 0 means null, and
                    // any other value means the object follows, matching the 1 or 0 the proxy
                    // writes.
                    if (0 != data.readInt()) {
                        connectionResult = ConnectionResult.CREATOR.createFromParcel(data);
                    } else {
                        connectionResult = null;
                    }
                    SignInResponse response;
                    // Read order must match the proxy: the connection result comes first, then the
                    // response.
                    if (0 != data.readInt()) {
                        response = SignInResponse.CREATOR.createFromParcel(data);
                    } else {
                        response = null;
                    }
                    onSignInResponse(connectionResult, response);
                    // Marks the reply as exception-free so the proxy's readException returns
                    // normally. If the callback throws, this line is skipped and the exception
                    // propagates out of onTransact.
                    reply.writeNoException();
                    return true;
                }
                // Code 4 carries a single status, which may be null.
                case 4: {
                    data.enforceInterface("cm.dm.android.gms.signin.internal.ISignInCallbacks");
                    Status status;
                    if (0 != data.readInt()) {
                        status = Status.CREATOR.createFromParcel(data);
                    } else {
                        status = null;
                    }
                    onStatus(status);
                    reply.writeNoException();
                    return true;
                }
                // Code 6 is decoded exactly like code 4 but is dispatched to onResult, so only the
                // code tells the two apart.
                case 6: {
                    data.enforceInterface("cm.dm.android.gms.signin.internal.ISignInCallbacks");
                    Status status;
                    if (0 != data.readInt()) {
                        status = Status.CREATOR.createFromParcel(data);
                    } else {
                        status = null;
                    }
                    onResult(status);
                    reply.writeNoException();
                    return true;
                }
                case 7: {
                    data.enforceInterface("cm.dm.android.gms.signin.internal.ISignInCallbacks");
                    Status status;
                    if (0 != data.readInt()) {
                        status = Status.CREATOR.createFromParcel(data);
                    } else {
                        status = null;
                    }
                    // The account follows the status, and either may be absent.
                    GoogleSignInAccount account;
                    if (0 != data.readInt()) {
                        account = GoogleSignInAccount.CREATOR.createFromParcel(data);
                    } else {
                        account = null;
                    }
                    onSignInSuccess(status, account);
                    reply.writeNoException();
                    return true;
                }
                // Code 8 carries one optional auth response.
                case 8: {
                    data.enforceInterface("cm.dm.android.gms.signin.internal.ISignInCallbacks");
                    SignInAuthResponse response;
                    if (0 != data.readInt()) {
                        response = SignInAuthResponse.CREATOR.createFromParcel(data);
                    } else {
                        response = null;
                    }
                    onAuthResult(response);
                    reply.writeNoException();
                    return true;
                }
            }
            // Unrecognised codes, including 1, 2 and 5, go to Binder's default handling.
            return super.onTransact(code, data, reply, flag);
        }

        /**
         * 代理模式的实现
         */
        private static class SignInCallbacksProxy implements SignInCallbacks {
            /**
             * The binder of the other side; each call is a blocking transact on it.
             */
            private IBinder remote;

            SignInCallbacksProxy(IBinder remote) {
                this.remote = remote;
            }

            /**
             * 认证响应的接口
             */
            @Override
            public void onAuthResult(SignInAuthResponse response) throws RemoteException {
                // Both parcels come from the pool and are recycled in the finally block, even when
                // transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cm.dm.android.gms.signin.internal.ISignInCallbacks");
                    if (response != null) {
                        data.writeInt(1);
                        // Flags 0 marks this as an ordinary argument rather than a return value.
                        response.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flags 0 makes this a two-way call that waits, so the reply can be checked
                    // for an exception raised on the other side.
                    this.remote.transact(8, data, reply, 0);
                    // Rethrows an exception recorded by the receiving side; with a normal reply it
                    // returns quietly.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * 登陆状态响应的接口
             */
            @Override
            public void onSignInResponse(ConnectionResult connectionResult, SignInResponse signInResponse)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cm.dm.android.gms.signin.internal.ISignInCallbacks");
                    if (connectionResult != null) {
                        data.writeInt(1);
                        connectionResult.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (signInResponse != null) {
                        data.writeInt(1);
                        signInResponse.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Code 3 must match the case in onTransact that reads the two presence-flagged
                    // objects in this order.
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * 状态返回接口
             */
            @Override
            public void onStatus(Status status) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cm.dm.android.gms.signin.internal.ISignInCallbacks");
                    if (status != null) {
                        data.writeInt(1);
                        status.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Code 4 routes to onStatus on the receiving side.
                    this.remote.transact(4, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * 登陆成功的接口
             */
            @Override
            public void onSignInSuccess(Status status, GoogleSignInAccount resolutionAccount)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cm.dm.android.gms.signin.internal.ISignInCallbacks");
                    if (status != null) {
                        data.writeInt(1);
                        status.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (resolutionAccount != null) {
                        data.writeInt(1);
                        resolutionAccount.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Code 7 routes to onSignInSuccess; the account is written after the status.
                    this.remote.transact(7, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder, not this proxy, so passing the proxy on sends the
                // underlying binder.
                return this.remote;
            }

            /**
             * 登陆结束通知类
             */
            @Override
            public void onResult(Status status) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cm.dm.android.gms.signin.internal.ISignInCallbacks");
                    if (status != null) {
                        data.writeInt(1);
                        status.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Code 6 routes to onResult; its payload has the same shape as code 4.
                    this.remote.transact(6, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
