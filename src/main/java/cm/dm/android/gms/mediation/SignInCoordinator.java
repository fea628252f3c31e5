/*
 * Runs a sign-in flow. startSignIn builds a SignInClient and starts it, the client reports back
 * through onConnected and onAuthResult, and the result is posted to the handler's thread.
 * handleSignInResult checks it in two stages and reports to SignInCallbacks. Settings either come
 * from the constructor or, in default mode, are rebuilt on each start from the scopes of the
 * stored default options. startSignIn must run before the other methods, since it sets the client
 * and callbacks they use.
 */
package cm.dm.android.gms.mediation;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import android.gms.auth.api.signin.GoogleSignInOptions;
import cm.dm.android.gms.auth.api.signin.internal.SignInPreferences;
import cm.dm.android.gms.common.ConnectionResult;
import cm.dm.android.gms.common.api.Api;
import cm.dm.android.gms.common.api.GoogleApiClient;
import cm.dm.android.gms.common.api.Scope;
import cm.dm.android.gms.common.internal.AccountAccessor;
import cm.dm.android.gms.common.internal.ClientSettings;
import cm.dm.android.gms.common.internal.ResolveAccountResponse;

import java.util.HashSet;
import java.util.Set;

public class SignInCoordinator extends SignInCallbacksAdapter implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Shared builder used by the two-argument constructor; it is set once in the static block.
     */
    private static Api.ClientBuilder<? extends SignInClient, SignInOptions> defaultClientBuilder;
    private SignInClient client;
    private SignInCallbacks callbacks;
    private final Context context;
    private final Handler handler;
    private final Api.ClientBuilder<? extends SignInClient, SignInOptions> clientBuilder;
    /**
     * When true, startSignIn rebuilds settings and scopes from stored preferences each time, and
     * the constructor's settings are unused.
     */
    private final boolean usesDefaultOptions;
    private ClientSettings settings;
    private Set<Scope> scopes;

    static {
        defaultClientBuilder = SignIn.CLIENT_BUILDER;
    }

    public SignInCoordinator(Context context, Handler handler) {
        super();

        this.context = context;
        this.handler = handler;
        this.clientBuilder = defaultClientBuilder;
        this.usesDefaultOptions = true;
    }

    public SignInCoordinator(Context context, Handler handler, ClientSettings settings, Api.ClientBuilder<? extends SignInClient, SignInOptions> clientBuilder) {
        super();

        this.context = context;
        this.handler = handler;
        this.settings = settings;
        // Scopes are taken from the given settings once, and these are the scopes reported on
        // success.
        this.scopes = settings.getRequiredScopes();
        this.clientBuilder = clientBuilder;
        this.usesDefaultOptions = false;
    }

    /**
     * Success needs both the outer connection result and the resolve-account result to succeed.
     * Otherwise the failing result is passed on. The client is disconnected after every outcome.
     */
    private void handleSignInResult(SignInAuthResponse signInResponse) {
        ConnectionResult result = signInResponse.getConnectionResult();
        if(result.isSuccess()) {
            ResolveAccountResponse resolveResponse = signInResponse.getResolveAccountResponse();
            result = resolveResponse.getConnectionResult();
            if(result.isSuccess()) {
                this.callbacks.onSignInSucceeded(resolveResponse.getAccountAccessor(), this.scopes);
            }
            else {
                StringBuilder msgBuilder = new StringBuilder(String.valueOf(result).length() + 48);
                msgBuilder.append("Sign-in succeeded with resolve account failure: ");
                msgBuilder.append(result);
                // Passing a new Exception records a stack trace with this unexpected state.
                Log.wtf("SignInCoordinator", msgBuilder.toString(), new Exception());
                this.callbacks.onSignInFailed(result);
            }
        }
        else {
            this.callbacks.onSignInFailed(result);
        }
        this.client.disconnect();
    }

    public SignInClient getClient() {
        return this.client;
    }

    @Override
    public void onConnectionSuspended(int cause) {
        this.client.disconnect();
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Registers this coordinator with the client once connected, so onAuthResult gets called.
        this.client.setCallbacks(this);
    }

    public void startSignIn(SignInCallbacks callbacks) {
        // Any earlier client is disconnected before it is replaced, so only one sign-in runs at a
        // time.
        if(this.client != null) {
            this.client.disconnect();
        }

        if(this.usesDefaultOptions) {
            GoogleSignInOptions options = SignInPreferences.getInstance(this.context).getDefaultOptions();
            if(options == null) {
                // With no stored default options, sign-in goes ahead with an empty scope set.
                this.scopes = new HashSet();
            }
            else {
                this.scopes = new HashSet<Scope>(options.getScopes());
            }

            // Default-mode settings carry only the scopes and the default SignInOptions; every
            // other field is empty.
            this.settings = new ClientSettings(null, this.scopes, null, 0, null, null, null, SignInOptions.DEFAULT_OPTIONS);
        }

        // The client runs on the handler's looper, and this coordinator serves as both its
        // connection callback and its failure listener.
        this.client = this.clientBuilder.buildClient(this.context, this.handler.getLooper(), this.settings, this.settings.getSignInOptions(), this, this);
        // Callbacks must be set before startSignIn and before any result arrives;
        // handleSignInResult and onConnectionFailed call them without a null check.
        this.callbacks = callbacks;
        this.client.startSignIn();
    }

    @Override
    public void onAuthResult(final SignInAuthResponse signInResponse) {
        // The result is posted to the handler, so handleSignInResult runs on the handler's looper
        // thread.
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                SignInCoordinator.this.handleSignInResult(signInResponse);
            }
        });
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // Connection failures go straight to the callbacks on the calling thread, unlike auth
        // results, which are posted to the handler.
        this.callbacks.onSignInFailed(result);
    }

    public void disconnect() {
        this.client.disconnect();
    }

    public interface SignInCallbacks {
        void onSignInSucceeded(AccountAccessor accountAccessor, Set<Scope> scopes);
        void onSignInFailed(ConnectionResult result);
    }
}
