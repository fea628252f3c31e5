/*
 * Contract for an object that owns an API client connection: it connects, disconnects, reports
 * state, queues typed API calls, dumps debug output and reacts to onStop. ClientCallbacks carries
 * connection events back.
 */
package cm.dm.android.gms.mediation;

import android.os.Bundle;

import cm.dm.android.gms.common.ConnectionResult;
import cm.dm.android.gms.common.api.Api;
import cm.dm.android.gms.common.api.Result;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public interface ClientManager {
    <A extends Api.AnyClient, T extends ApiCall.Request<? extends Result, A>> T enqueue(T call);

    void connect();

    void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args);

    void disconnect();

    boolean isConnected();

    void onStop();

    public static interface ClientCallbacks {
        void onConnected(Bundle connectionHint);
        void onConnectionFailed(ConnectionResult result);
        void onConnectionSuspended(int cause, boolean lostConnection);
    }
}
