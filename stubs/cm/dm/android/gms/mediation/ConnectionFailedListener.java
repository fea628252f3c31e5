// Stand-in for the ad and sign-in SDK, not served by the registry: plain, with no ad or sign-in service behind it.
package cm.dm.android.gms.mediation;

import android.os.Bundle;

import cm.dm.android.gms.common.ConnectionResult;
import cm.dm.android.gms.common.api.Api;

public interface ConnectionFailedListener {
    void onConnected(Bundle connectionHint);

    void onConnectionSuspended(int cause);

    void onConnectionFailed(ConnectionResult result, Api<?> api, boolean autoResolve);
}
