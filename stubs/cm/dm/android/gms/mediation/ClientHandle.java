// Stand-in for the ad and sign-in SDK, not served by the registry: plain, with no ad or sign-in service behind it.
package cm.dm.android.gms.mediation;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import cm.dm.android.gms.common.ConnectionResult;
import cm.dm.android.gms.common.api.Scope;

/** The client that owns a client manager; the subclass reacts to connection events. */
public abstract class ClientHandle {
    public Set<Scope> scopes = Collections.emptySet();
    public final RequestQueue requestQueue = new RequestQueue();

    public abstract int getSessionId();

    public abstract void onConnected(Bundle connectionHint);

    public abstract void onConnectionFailed(ConnectionResult result);

    /** Calls sent through the client, in order. */
    public static final class RequestQueue {
        private final List<ApiCall.Request<?, ?>> requests = new ArrayList<>();

        public void enqueue(ApiCall.Request<?, ?> request) {
            requests.add(request);
        }
    }
}
