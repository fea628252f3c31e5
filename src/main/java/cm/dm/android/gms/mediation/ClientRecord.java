/*
 * Immutable record pairing a client with its integer id and the API reference it belongs to; all
 * three fields are public and final.
 */
package cm.dm.android.gms.mediation;

import cm.dm.android.gms.common.api.ApiReference;

public class ClientRecord {
    public final ClientInterface client;
    public final int clientId;
    public final ApiReference<?> api;

    public ClientRecord(ClientInterface client, int clientId, ApiReference<?> api
    ) {
        super();
        this.client = client;
        this.clientId = clientId;
        this.api = api;
    }
}
