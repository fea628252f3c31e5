/*
 * Connects a set of API clients by running one availability check instead of holding a live
 * connection. connect() asks the Resolver to check every client entry, and AvailabilityCallback
 * turns the outcome into a map of ConnectionResult per client key. Until that happens, enqueue()
 * parks requests in pendingOperations. If the results show no blocking failure,
 * flushPendingCalls() sends the parked requests on and reports onConnected; otherwise the best
 * failure goes to onConnectionFailed. ConnectionCallback merges a second set of results for
 * sign-in clients into the same map. All of this state is changed under the shared lock, and
 * condition is signalled when an attempt settles or disconnect() clears it.
 */
package cm.dm.android.gms.mediation;

import android.content.Context;
import android.os.Looper;
import android.support.v4.util.ArrayMap;
import android.util.Log;

import cm.dm.android.gms.common.AvailabilityChecker;
import cm.dm.android.gms.common.ConnectionResult;
import cm.dm.android.gms.common.api.Api;
import cm.dm.android.gms.common.api.AvailabilityException;
import cm.dm.android.gms.common.api.Result;
import cm.dm.android.gms.common.api.Status;
import cm.dm.android.gms.common.internal.ClientSettings;
import cm.dm.android.gms.tasks.OnCompleteListener;
import cm.dm.android.gms.tasks.Task;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

public class ConnectionlessApiClient implements ClientManager {
    /**
     * Every client passed to the constructor, keyed by its client key; the source for availability
     * checks and result maps.
     */
    private final Map<Api.ClientKey<?>, ClientEntry<?>> clients = new HashMap<>();
    /**
     * The subset of clients whose Api.Client reports isSignInClient(); ConnectionCallback builds
     * results only for these.
     */
    private final Map<Api.ClientKey<?>, ClientEntry<?>> signInClients = new HashMap<>();
    /**
     * Requests made before a successful check, in arrival order; flushPendingCalls drains them and
     * disconnect cancels them.
     */
    private final Queue<ApiCall.Request<?, ?>> pendingOperations = new LinkedList<>();
    private final Lock lock;
    private final Looper looper;
    private final Condition condition;
    private final AvailabilityChecker availability;
    private final ClientHandle client;
    /**
     * Holds a flag for each Api supplied by the caller. Every Api behind a client must have an
     * entry here, because get() results are unboxed directly. A false flag makes that Api's
     * failure count in getBestResult.
     */
    private final Map<Api<?>, Boolean> clientRequested;
    private final ClientSettings clientSettings;
    private final boolean autoResolveEnabled;
    /**
     * True only when some clients need sign-in, some do not, and every one that does is flagged
     * true; it switches on the rewrite of needsSignIn failures to code 16.
     */
    private final boolean requiresFullSignIn;
    private final Resolver resolver;
    /**
     * Set by connect(), and cleared by disconnect() or by a failed check; callbacks that find it
     * false drop their result.
     */
    private boolean connecting;
    /**
     * Per-key results of the last check; it is null until AvailabilityCallback runs, so
     * isConnected() is false before then.
     */
    private Map<ApiKey<?>, ConnectionResult> currentResults;
    /**
     * Sign-in results from ConnectionCallback, merged into currentResults whether they arrive
     * before or after the main check.
     */
    private Map<ApiKey<?>, ConnectionResult> pendingResults;
    private ConnectionCallback connectionCallback;
    /**
     * The blocking failure chosen by getBestResult. Connected requires this to be null and
     * currentResults to be set.
     */
    private ConnectionResult connectionResult;

    public ConnectionlessApiClient(Context context, Lock lock, Looper looper, AvailabilityChecker availability, Map<Api.ClientKey<?>, Api.Client> clients, ClientSettings clientSettings, Map<Api<?>, Boolean> requested, Api.ClientBuilder<? extends SignInClient, SignInOptions> signInBuilder, ArrayList<ClientRegistration> registrations, ClientHandle client, boolean autoResolveEnabled) {
        this.lock = lock;
        this.looper = looper;
        this.condition = lock.newCondition();
        this.availability = availability;
        this.client = client;
        this.clientRequested = requested;
        this.clientSettings = clientSettings;
        this.autoResolveEnabled = autoResolveEnabled;
        // Indexes the requested Apis by client key so each supplied client can be matched to its
        // Api; if two Apis share a key, the later one wins.
        Map<Api.ClientKey<?>, Api<?>> apisByKey = new HashMap<>();
        for (Api<?> api : requested.keySet()) {
            apisByKey.put(api.getClientKey(), api);
        }
        Map<Api<?>, ClientRegistration> registrationsByApi = new HashMap<>();
        for (ClientRegistration registration : registrations) {
            registrationsByApi.put(registration.api, registration);
        }
        // For example, client A needs sign-in and is flagged true, and client B needs none. That
        // gives anyRequires=true, allRequireSignIn=false and anyNotRequested=false, so
        // requiresFullSignIn is true.
        boolean allRequireSignIn = true;
        boolean anyNotRequested = false;
        boolean anyRequires = false;
        for (Map.Entry<Api.ClientKey<?>, Api.Client> entry : clients.entrySet()) {
            Api<?> entryApi = apisByKey.get(entry.getKey());
            Api.Client apiClient = entry.getValue();
            if (apiClient.requiresSignIn()) {
                anyRequires = true;
                // A requiring client whose Api is flagged false sets anyNotRequested, which turns off
                // requiresFullSignIn.
                if (!this.clientRequested.get(entryApi)) {
                    anyNotRequested = true;
                }
            } else {
                allRequireSignIn = false;
            }
            // registration is null when no ClientRegistration names this Api, and the entry is
            // built with it as is.
            ClientRegistration registration = registrationsByApi.get(entryApi);
            ClientEntry<?> clientEntry = new ClientEntry<>(context, entryApi, looper, apiClient, registration, clientSettings, signInBuilder);
            this.clients.put(entry.getKey(), clientEntry);
            if (apiClient.isSignInClient()) {
                this.signInClients.put(entry.getKey(), clientEntry);
            }
        }
        this.requiresFullSignIn = anyRequires && !allRequireSignIn && !anyNotRequested;
        this.resolver = Resolver.getInstance();
    }

    /**
     * Returns the stored result for the entry under this key, or null if the key is unknown or no
     * check has stored results yet.
     */
    private ConnectionResult getResultForKey(Api.ClientKey<?> key) {
        this.lock.lock();
        try {
            ClientEntry<?> clientEntry = this.clients.get(key);
            if (this.currentResults != null && clientEntry != null) {
                return this.currentResults.get(clientEntry.getKey());
            }
            return null;
        } finally {
            this.lock.unlock();
        }
    }

    /**
     * True for a failure without a resolution, from a requested Api whose client needs sign-in,
     * when the error code is user-resolvable. Callers then store code 16 in place of the original
     * result.
     */
    private boolean needsSignIn(ClientEntry<?> clientEntry, ConnectionResult result) {
        return !result.isSuccess() && !result.hasResolution() && this.clientRequested.get(clientEntry.getApi()) && clientEntry.getClient().requiresSignIn() && this.availability.isUserResolvable(result.getErrorCode());
    }

    /**
     * When the stored result has error code 4, completes the request at once with a Status that
     * carries a resolution intent for that client and the session id. It then returns true so that
     * enqueue neither queues nor sends the request.
     */
    private <T extends ApiCall.Request<? extends Result, ? extends Api.AnyClient>> boolean resolveIfSignInRequired(T request) {
        boolean resolved = false;
        Api.ClientKey<? extends Api.AnyClient> clientKey = request.getClientKey();
        ConnectionResult result = getResultForKey(clientKey);
        if (result != null && result.getErrorCode() == 4) {
            request.setResult(new Status(4, null, this.resolver.getErrorResolutionIntent(this.clients.get(clientKey).getKey(), this.client.getSessionId())));
            resolved = true;
        }
        return resolved;
    }

    /**
     * Gives the client handle the required scopes plus the scopes of each optional Api whose check
     * succeeded, or an empty set without settings. For example, required {a}, optional X {b}
     * succeeded and Y {c} failed gives {a, b}.
     */
    private void updateAllowedScopes() {
        if (this.clientSettings == null) {
            this.client.scopes = Collections.emptySet();
            return;
        }
        Set scopes = new HashSet<>(this.clientSettings.getRequiredScopes());
        Map<Api<?>, ClientSettings.OptionalApiSettings> requestedApis = this.clientSettings.getOptionalApiSettings();
        for (Api<?> api : requestedApis.keySet()) {
            ConnectionResult result = getResult(api);
            if (result != null && result.isSuccess()) {
                scopes.addAll(requestedApis.get(api).scopes);
            }
        }
        this.client.scopes = scopes;
    }

    /**
     * Callers run this only once isConnected() is true. Each parked request is therefore either
     * completed by resolveIfSignInRequired or passed to its client rather than queued again, and
     * onConnected follows.
     */
    private void flushPendingCalls() {
        while (!this.pendingOperations.isEmpty()) {
            enqueue(this.pendingOperations.remove());
        }
        this.client.onConnected(null);
    }

    // Picks the failure with the lowest priority value; sign-in-required failures are kept apart
    // and only win when they rank ahead of every other failure.
    private ConnectionResult getBestResult() {
        ConnectionResult best = null;
        int bestPriority = 0;
        ConnectionResult authBest = null;
        int authBestPriority = 0;
        for (ClientEntry<?> clientEntry : this.clients.values()) {
            Api<?> api = clientEntry.getApi();
            ApiKey<?> key = clientEntry.getKey();
            // Expects currentResults to hold a result for each client's key.
            ConnectionResult result = this.currentResults.get(key);
            // A failure blocks only if its Api is flagged false, it carries a resolution, or its
            // code is user-resolvable; other failures are skipped.
            if (!result.isSuccess() && (!this.clientRequested.get(api) || result.hasResolution() || this.availability.isUserResolvable(result.getErrorCode()))) {
                int priority = api.getClientBuilder().getPriority();
                // Code 4 failures are ranked separately only when auto-resolve is on; otherwise
                // they compete with the rest.
                if (result.getErrorCode() == 4 && this.autoResolveEnabled) {
                    if (authBest == null || authBestPriority > priority) {
                        authBest = result;
                        authBestPriority = priority;
                    }
                } else if (best == null || bestPriority > priority) {
                    best = result;
                    bestPriority = priority;
                }
            }
        }
        // For example, best at priority 2 and authBest at priority 1 returns authBest, while at
        // equal priority the ordinary failure wins.
        if (best == null || authBest == null || bestPriority <= authBestPriority) {
            return best;
        }
        return authBest;
    }

    @Override
    public <A extends Api.AnyClient, T extends ApiCall.Request<? extends Result, A>> T enqueue(T request) {
        Api.ClientKey<? extends Api.AnyClient> clientKey = request.getClientKey();
        if (this.autoResolveEnabled && resolveIfSignInRequired(request)) {
            return request;
        }
        // Before the availability result, calls wait in pendingOperations for flushPendingCalls.
        if (!isConnected()) {
            this.pendingOperations.add(request);
            return request;
        }
        // The request is recorded in the client handle's request queue first. It is then passed to
        // its ClientEntry, whose return value goes back to the caller.
        this.client.requestQueue.enqueue(request);
        return this.clients.get(clientKey).enqueue(request);
    }

    @Override
    public void connect() {
        this.lock.lock();
        try {
            // A second connect() during an attempt does nothing; the flag is cleared only by
            // disconnect() or by a failed check.
            if (this.connecting) {
                return;
            }
            this.connecting = true;
            // Clearing the old results makes isConnected() false until the new check reports, so
            // new requests are parked meanwhile.
            this.currentResults = null;
            this.pendingResults = null;
            this.connectionCallback = null;
            this.connectionResult = null;
            this.resolver.reset();
            // The outcome reaches AvailabilityCallback through an executor built on this client's
            // looper, and that callback takes the lock itself.
            this.resolver.checkAvailability(this.clients.values()).addOnCompleteListener(new LooperExecutor(this.looper), new AvailabilityCallback());
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public void disconnect() {
        this.lock.lock();
        try {
            this.connecting = false;
            this.currentResults = null;
            this.pendingResults = null;
            if (this.connectionCallback != null) {
                this.connectionCallback.cancel();
                this.connectionCallback = null;
            }
            this.connectionResult = null;
            // Each parked request has its callbacks cleared and is then cancelled, leaving the
            // queue empty.
            while (!this.pendingOperations.isEmpty()) {
                ApiCall.Request<?, ?> request = this.pendingOperations.remove();
                request.setCallbacks(null);
                request.cancel();
            }
            // Wakes any thread waiting on condition so it sees the cleared state.
            this.condition.signalAll();
        } finally {
            this.lock.unlock();
        }
    }

    public ConnectionResult getResult(Api<?> api) {
        return getResultForKey(api.getClientKey());
    }

    @Override
    public boolean isConnected() {
        this.lock.lock();
        try {
            // True once a check has stored results and chosen no blocking failure.
            return this.currentResults != null && this.connectionResult == null;
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public void onStop() {
    }

    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
    }

    /**
     * Handles the sign-in check result. It builds pendingResults for the sign-in clients by the
     * same rules as AvailabilityCallback. If the main check has already connected, it merges them
     * in and repeats the connected steps when no blocking failure appears.
     */
    private class ConnectionCallback implements OnCompleteListener<Void> {
        /**
         * Released on each normal return from onResult, and by cancel().
         */
        private Releasable completionListener;
        ConnectionlessApiClient ownerClient;

        void cancel() {
            this.completionListener.release();
        }

        @Override
        public void onResult(Task<Void> task) {
            this.ownerClient.lock.lock();
            try {
                // A result arriving after disconnect() only releases the listener.
                if (!this.ownerClient.connecting) {
                    this.completionListener.release();
                    return;
                }
                if (task.isSuccessful()) {
                    this.ownerClient.pendingResults = new ArrayMap(this.ownerClient.signInClients.size());
                    for (ClientEntry<?> clientEntry : this.ownerClient.signInClients.values()) {
                        this.ownerClient.pendingResults.put(clientEntry.getKey(), ConnectionResult.SUCCESS);
                    }
                } else if (task.getException() instanceof AvailabilityException) {
                    AvailabilityException exception = (AvailabilityException) task.getException();
                    if (this.ownerClient.requiresFullSignIn) {
                        this.ownerClient.pendingResults = new ArrayMap(this.ownerClient.signInClients.size());
                        for (ClientEntry<?> clientEntry : this.ownerClient.signInClients.values()) {
                            ApiKey<?> key = clientEntry.getKey();
                            ConnectionResult result = exception.getResult(clientEntry);
                            if (this.ownerClient.needsSignIn(clientEntry, result)) {
                                this.ownerClient.pendingResults.put(key, new ConnectionResult(16));
                            } else {
                                this.ownerClient.pendingResults.put(key, result);
                            }
                        }
                    } else {
                        // Without full sign-in, the exception's error map is used as given.
                        this.ownerClient.pendingResults = exception.getErrors();
                    }
                } else {
                    Log.e("ConnectionlessGAC", "Unexpected availability exception", task.getException());
                    // Any other exception is logged and leaves an empty map, so nothing is merged.
                    this.ownerClient.pendingResults = Collections.emptyMap();
                }
                // If the main check has not reported yet, pendingResults waits until
                // AvailabilityCallback merges it.
                if (this.ownerClient.isConnected()) {
                    this.ownerClient.currentResults.putAll(this.ownerClient.pendingResults);
                    // The merged sign-in results can add a blocking failure; only when none
                    // appears are scopes updated, parked calls sent and waiters woken.
                    if (this.ownerClient.getBestResult() == null) {
                        this.ownerClient.updateAllowedScopes();
                        this.ownerClient.flushPendingCalls();
                        this.ownerClient.condition.signalAll();
                    }
                }
                this.completionListener.release();
            } finally {
                this.ownerClient.lock.unlock();
            }
        }
    }

    /**
     * Finishes connect(). It turns the task into currentResults for every client and picks
     * connectionResult. It then either sends the parked calls or stops connecting and reports the
     * failure.
     */
    private class AvailabilityCallback implements OnCompleteListener<Void> {
        @Override
        public void onResult(Task<Void> task) {
            ConnectionlessApiClient.this.lock.lock();
            try {
                if (!ConnectionlessApiClient.this.connecting) {
                    return;
                }
                // Success marks every client SUCCESS, and connectionResult stays null as connect()
                // left it.
                if (task.isSuccessful()) {
                    ConnectionlessApiClient.this.currentResults = new ArrayMap(ConnectionlessApiClient.this.clients.size());
                    for (ClientEntry<?> clientEntry : ConnectionlessApiClient.this.clients.values()) {
                        ConnectionlessApiClient.this.currentResults.put(clientEntry.getKey(), ConnectionResult.SUCCESS);
                    }
                } else if (task.getException() instanceof AvailabilityException) {
                    AvailabilityException ae = (AvailabilityException) task.getException();
                    if (ConnectionlessApiClient.this.requiresFullSignIn) {
                        ConnectionlessApiClient.this.currentResults = new ArrayMap(ConnectionlessApiClient.this.clients.size());
                        for (ClientEntry<?> clientEntry : ConnectionlessApiClient.this.clients.values()) {
                            ApiKey<?> key = clientEntry.getKey();
                            ConnectionResult result = ae.getResult(clientEntry);
                            // For example, a requested sign-in client failing with a
                            // user-resolvable code and no resolution is stored as code 16.
                            if (ConnectionlessApiClient.this.needsSignIn(clientEntry, result)) {
                                ConnectionlessApiClient.this.currentResults.put(key, new ConnectionResult(16));
                            } else {
                                ConnectionlessApiClient.this.currentResults.put(key, result);
                            }
                        }
                    } else {
                        ConnectionlessApiClient.this.currentResults = ae.getErrors();
                    }
                    ConnectionlessApiClient.this.connectionResult = ConnectionlessApiClient.this.getBestResult();
                } else {
                    // An unexpected exception gives no per-client results and the fixed failure
                    // ConnectionResult(8), so the connect fails.
                    Log.e("ConnectionlessGAC", "Unexpected availability exception", task.getException());
                    ConnectionlessApiClient.this.currentResults = Collections.emptyMap();
                    ConnectionlessApiClient.this.connectionResult = new ConnectionResult(8);
                }
                // Sign-in results that arrived first are laid over the main ones, and the best
                // failure is recomputed from the combined map.
                if (ConnectionlessApiClient.this.pendingResults != null) {
                    ConnectionlessApiClient.this.currentResults.putAll(ConnectionlessApiClient.this.pendingResults);
                    ConnectionlessApiClient.this.connectionResult = ConnectionlessApiClient.this.getBestResult();
                }
                if (ConnectionlessApiClient.this.connectionResult == null) {
                    ConnectionlessApiClient.this.updateAllowedScopes();
                    ConnectionlessApiClient.this.flushPendingCalls();
                } else {
                    // A failed check clears connecting so a later connect() can start a new
                    // attempt.
                    ConnectionlessApiClient.this.connecting = false;
                    ConnectionlessApiClient.this.client.onConnectionFailed(ConnectionlessApiClient.this.connectionResult);
                }
                // Waiters are woken whether the attempt succeeded or failed.
                ConnectionlessApiClient.this.condition.signalAll();
            } finally {
                ConnectionlessApiClient.this.lock.unlock();
            }
        }
    }
}
