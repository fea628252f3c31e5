/*
 * Connection callbacks for a client tied to one Api, forwarding connected, suspended and failed
 * events to a helper given through setHelper. setHelper must be called before the client connects,
 * since every callback first checks that the helper is present. Failure events also pass the api
 * and autoResolve flag that the helper needs.
 */
package cm.dm.android.gms.mediation;

import android.os.Bundle;

import cm.dm.android.gms.common.ConnectionResult;
import cm.dm.android.gms.common.api.Api;
import cm.dm.android.gms.common.api.GoogleApiClient;
import cm.dm.android.gms.common.internal.Preconditions;

public class ClientCallbacks implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    private final boolean autoResolve;
    public final Api<?> api;
    private ConnectionFailedListener helper;

    public ClientCallbacks(Api<?> api, boolean autoResolve) {
        this.api = api;
        this.autoResolve = autoResolve;
    }

    private void ensureHelperAttached() {
        // Fails with this message when no helper has been set yet.
        Preconditions.checkNotNull(this.helper,
                "Callbacks must be attached to a ClientConnectionHelper instance before connecting the client.");
    }

    public void setHelper(ConnectionFailedListener helper) {
        this.helper = helper;
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        ensureHelperAttached();
        this.helper.onConnected(connectionHint);
    }

    @Override
    public void onConnectionSuspended(int cause) {
        ensureHelperAttached();
        this.helper.onConnectionSuspended(cause);
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        ensureHelperAttached();
        // The helper receives the api and autoResolve flag along with the result.
        helper.onConnectionFailed(result, this.api, this.autoResolve);
    }
}
