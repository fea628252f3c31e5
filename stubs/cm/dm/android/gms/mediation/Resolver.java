// Stand-in for the ad and sign-in SDK, not served by the registry: plain, with no ad or sign-in service behind it.
package cm.dm.android.gms.mediation;

import android.app.PendingIntent;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import cm.dm.android.gms.common.ConnectionResult;
import cm.dm.android.gms.common.api.AvailabilityException;
import cm.dm.android.gms.tasks.Task;

/**
 * Checks whether the service behind each client is there. None is, so every check fails, with a
 * result for each client.
 */
public class Resolver {
    /** The error code for a missing service. */
    private static final int SERVICE_MISSING = 1;
    private static final Resolver INSTANCE = new Resolver();

    public static Resolver getInstance() {
        return INSTANCE;
    }

    /** No service, so nothing to resolve with. */
    public PendingIntent getErrorResolutionIntent(ApiKey<?> key, int sessionId) {
        return null;
    }

    public void reset() {
    }

    public Task<Void> checkAvailability(Collection<ClientEntry<?>> clientEntries) {
        Map<ApiKey<?>, ConnectionResult> errors = new HashMap<>();
        for (ClientEntry<?> clientEntry : clientEntries) {
            errors.put(clientEntry.getKey(), new ConnectionResult(SERVICE_MISSING));
        }
        return new Task<>(new AvailabilityException(errors));
    }
}
