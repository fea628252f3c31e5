/*
 * Holds an immutable set of sign-in settings: flags for ID token, server auth, forced refresh code
 * and offline access, two optional strings and two optional millisecond values. Instances come
 * only from the nested builder. The builder has no setters, so every instance carries false flags
 * and null values, and DEFAULT_OPTIONS is one such instance.
 */
package cm.dm.android.gms.mediation;

import cm.dm.android.gms.common.api.Api;

/**
 * 登陆配置选项
 */
public final class SignInOptions implements Api.ApiOptions.Optional {

    /**
     * 获取默认选项
     */
    public static final SignInOptions DEFAULT_OPTIONS =
            new SignInOptions.SignInOptionsBuilder().build();


    private final boolean idTokenRequested;
    private final boolean serverAuthRequested;
    /**
     * Null in every instance made by the builder.
     */
    private final String serverClientId;
    private final String hostedDomain;
    private final boolean forceCodeForRefreshToken;
    private final boolean offlineAccessRequested;
    /**
     * Boxed so that null can mean unset; callers that unbox the getters' results must check for
     * null first.
     */
    private final Long expiryMillis;
    private final Long maxAgeMillis;


    /**
     * 配置参数
     *
     * @param idTokenRequested         是否请求 ID 令牌
     * @param serverAuthRequested      服务器权限认证
     * @param serverClientId           服务器clientId
     * @param forceCodeForRefreshToken 强制刷新令牌标志
     * @param hostedDomain             托管域名
     * @param offlineAccessRequested   离线访问
     * @param expiryMillis             有效时间
     * @param maxAgeMillis             最后有效时间
     */
    private SignInOptions(boolean idTokenRequested, boolean serverAuthRequested, String serverClientId,
                          boolean forceCodeForRefreshToken, String hostedDomain,
                          boolean offlineAccessRequested, Long expiryMillis, Long maxAgeMillis) {
        // The parameter order differs from the field order: forceCodeForRefreshToken is fourth and
        // hostedDomain is fifth, so callers must pass them in that order.
        this.idTokenRequested = idTokenRequested;
        this.serverAuthRequested = serverAuthRequested;
        this.serverClientId = serverClientId;
        this.forceCodeForRefreshToken = forceCodeForRefreshToken;
        this.offlineAccessRequested = offlineAccessRequested;
        this.hostedDomain = hostedDomain;
        this.expiryMillis = expiryMillis;
        this.maxAgeMillis = maxAgeMillis;
    }

    /**
     * 是否请求 ID 令牌
     */
    public boolean isIdTokenRequested() {
        return idTokenRequested;
    }

    /**
     * 服务器权限认证
     */
    public boolean isServerAuthRequested() {
        return serverAuthRequested;
    }

    /**
     * 服务器clientId
     */
    public String getServerClientId() {
        return serverClientId;
    }

    /**
     * 强制刷新令牌标志
     */
    public boolean isForceCodeForRefreshToken() {
        return forceCodeForRefreshToken;
    }

    /**
     * 托管域名
     */
    public String getHostedDomain() {
        return hostedDomain;
    }

    /**
     * 离线访问
     */
    public boolean isOfflineAccessRequested() {
        return offlineAccessRequested;
    }

    /**
     * 有效时间
     */
    public Long getExpiryMillis() {
        // Returns null for options made by the builder.
        return expiryMillis;
    }

    /**
     * 最后有效时间
     */
    public Long getMaxAgeMillis() {
        return maxAgeMillis;
    }


    /**
     * Builder 构建相关变量
     */
    public static final class SignInOptionsBuilder {

        /**
         * 构建配置选项类，所有选项取默认值
         */
        public SignInOptions build() {
            // Arguments follow the constructor's order: the ID token flag, the server auth flag,
            // the client id, the refresh-code flag, the hosted domain, the offline flag and the
            // two durations. All of them are false or null.
            return new SignInOptions(false, false, null, false,
                    null, false, null, null);
        }
    }
}
