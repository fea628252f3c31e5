/*
 * Gives every callback of the binder stub an empty body, so a receiver can extend it and override
 * only the events it needs. Calls for all other events arrive and are dropped.
 */
package cm.dm.android.gms.mediation;

import android.gms.auth.api.signin.GoogleSignInAccount;
import cm.dm.android.gms.common.ConnectionResult;
import cm.dm.android.gms.common.api.Status;

/**
 * 访问接口对象
 * 该类为空实现，访问者请重载需要的接口
 */
public class SignInCallbacksAdapter extends SignInCallbacks.SignInCallbacksStub {
    /**
     * 认证响应的接口
     */
    @Override
    public void onAuthResult(SignInAuthResponse response) {
        // Returning without action still lets the stub write an exception-free reply to the
        // caller.
        return;
    }

    /**
     * 登陆结束通知类
     */
    @Override
    public void onResult(Status status) {
        return;
    }

    /**
     * 登陆响应的接口
     */
    @Override
    public void onSignInResponse(ConnectionResult connectionResult, SignInResponse response) {
        return;
    }

    /**
     * 状态返回接口
     */
    @Override
    public void onStatus(Status status) {
        return;
    }

    /**
     * 登陆成功的接口
     */
    @Override
    public void onSignInSuccess(Status status, GoogleSignInAccount resolutionAccount) {
        return;
    }
}
