// Stand-in for the ad and sign-in SDK, not served by the registry: plain, with no ad or sign-in service behind it.
package cm.dm.android.gms.common.api;

import java.util.Map;

import cm.dm.android.gms.common.ConnectionResult;
import cm.dm.android.gms.mediation.ApiKey;
import cm.dm.android.gms.mediation.ClientEntry;

/** Failed availability check, with the result of every client checked. */
public class AvailabilityException extends Exception {
    private final Map<ApiKey<?>, ConnectionResult> errors;

    public AvailabilityException(Map<ApiKey<?>, ConnectionResult> errors) {
        super("Availability check failed");
        this.errors = errors;
    }

    public ConnectionResult getResult(ClientEntry<?> clientEntry) {
        return errors.get(clientEntry.getKey());
    }

    public Map<ApiKey<?>, ConnectionResult> getErrors() {
        return errors;
    }
}
