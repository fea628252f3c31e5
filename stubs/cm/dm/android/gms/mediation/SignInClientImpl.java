// Stand-in for the ad and sign-in SDK, not served by the registry: plain, with no ad or sign-in service behind it.
package cm.dm.android.gms.mediation;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import cm.dm.android.gms.common.api.GoogleApiClient;
import cm.dm.android.gms.common.internal.AccountAccessor;
import cm.dm.android.gms.common.internal.ClientSettings;

/** Sign-in client with no sign-in service behind it: it never connects and reports nothing. */
public class SignInClientImpl implements SignInClient {
    private SignInCallbacks callbacks;

    public SignInClientImpl(Context context, Looper looper, boolean requiresSignIn, ClientSettings clientSettings,
            SignInOptions signInOptions, GoogleApiClient.ConnectionCallbacks connectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
    }

    public SignInClientImpl(Context context, Looper looper, boolean requiresSignIn, ClientSettings clientSettings,
            Bundle signInExtras, GoogleApiClient.ConnectionCallbacks connectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
    }

    @Override
    public void startSignIn() {
    }

    @Override
    public void stopSignIn() {
    }

    @Override
    public void resolveAccount(AccountAccessor accountAccessor, boolean isDefaultAccount) {
    }

    @Override
    public void setCallbacks(SignInCallbacks signInCallbacks) {
        this.callbacks = signInCallbacks;
    }

    @Override
    public boolean requiresSignIn() {
        return false;
    }

    @Override
    public boolean isSignInClient() {
        return true;
    }

    @Override
    public void disconnect() {
        this.callbacks = null;
    }
}
