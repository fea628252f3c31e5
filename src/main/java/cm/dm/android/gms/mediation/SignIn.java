/*
 * Declares two sign-in APIs, each pairing a name with a client key and a builder that constructs
 * SignInClientImpl. API takes SignInOptions and INTERNAL_API takes SignInInternalOptions. Both
 * builders create the same client class, but each passes a different boolean and a different
 * options value. Profile and email scopes are also exposed as shared constants.
 */
package cm.dm.android.gms.mediation;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import cm.dm.android.gms.common.api.Api;
import cm.dm.android.gms.common.api.GoogleApiClient;
import cm.dm.android.gms.common.api.Scope;
import cm.dm.android.gms.common.internal.ClientSettings;

/**
 * 通用登陆认证类
 * 该类定义常量与类
 */
public final class SignIn {

    /**
     * 客户端键
     */
    public static final Api.ClientKey<SignInClientImpl> CLIENT_KEY = new Api.ClientKey<>();

    /**
     * 内部客户端键
     */
    public static final Api.ClientKey<SignInClientImpl> INTERNAL_CLIENT_KEY = new Api.ClientKey<>();

    /**
     * 客户端构建器
     */
    public static final Api.ClientBuilder<SignInClientImpl, SignInOptions> CLIENT_BUILDER =
            new Api.ClientBuilder<SignInClientImpl, SignInOptions>() {
                @Override
                public SignInClientImpl buildClient(Context context, Looper looper, ClientSettings
                        clientSettings, SignInOptions signInOptions, GoogleApiClient.ConnectionCallbacks
                        connectionCallbacks, GoogleApiClient.OnConnectionFailedListener
                        onConnectionFailedListener) {
                    // 若signInOptions 参数为空，则直接使用默认参数创建
                    if (signInOptions == null) {
                        // A null options argument is replaced with the all-default options, so
                        // this builder never hands null options to the client.
                        signInOptions = SignInOptions.DEFAULT_OPTIONS;
                    }
                    // This builder passes true, while the internal builder passes false; the
                    // options object itself goes to the client.
                    return new SignInClientImpl(context, looper, true, clientSettings,
                            signInOptions, connectionCallbacks, onConnectionFailedListener);
                }
            };

    /**
     * 内部客户端构建器
     */
    static final Api.ClientBuilder<SignInClientImpl, SignInInternalOptions> INTERNAL_CLIENT_BUILDER =
            new Api.ClientBuilder<SignInClientImpl, SignInInternalOptions>() {
                @Override
                public SignInClientImpl buildClient(Context context, Looper looper, ClientSettings
                        clientSettings, SignInInternalOptions signInInternalOptions,
                                          GoogleApiClient.ConnectionCallbacks connectionCallbacks,
                                          GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
                    // signInInternalOptions must be non-null because getExtras is called on it.
                    // The client receives only the extras bundle, not the options object, together
                    // with false as the boolean.
                    return new SignInClientImpl(context, looper, false, clientSettings,
                            signInInternalOptions.getExtras(), connectionCallbacks, onConnectionFailedListener);
                }
            };

    /**
     * 个人资料访问范围
     */
    public static final Scope PROFILE_SCOPE = new Scope("profile");

    /**
     * email 访问范围
     */
    public static final Scope EMAIL_SCOPE = new Scope("email");

    /**
     * 登陆 Api 对象
     */
    public static final Api<SignInOptions> API = new Api<>("SignIn.API",
            CLIENT_BUILDER, CLIENT_KEY);

    /**
     * 内部登陆 Api 对象
     */
    public static final Api<SignInInternalOptions> INTERNAL_API =
            new Api<>("SignIn.INTERNAL_API", INTERNAL_CLIENT_BUILDER, INTERNAL_CLIENT_KEY);

    /**
     * 内部登陆选项
     */
    public static class SignInInternalOptions implements Api.ApiOptions.HasOptions {

        /**
         * Returned as-is by getExtras, which the internal builder forwards to the client.
         */
        private Bundle extras;

        /**
         * 获取Bundle 对象
         */
        public Bundle getExtras() {
            return extras;
        }
    }
}
