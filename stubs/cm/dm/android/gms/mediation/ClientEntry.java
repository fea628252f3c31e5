// Stand-in for the ad and sign-in SDK, not served by the registry: plain, with no ad or sign-in service behind it.
package cm.dm.android.gms.mediation;

import android.content.Context;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import cm.dm.android.gms.common.api.Api;
import cm.dm.android.gms.common.api.Result;
import cm.dm.android.gms.common.internal.ClientSettings;

/**
 * One client of a client manager. There is no service to connect to, so calls handed to it wait
 * in its queue.
 */
public class ClientEntry<O> {
    private final Api<?> api;
    private final Api.Client client;
    private final ApiKey<O> key = new ApiKey<>();
    private final List<ApiCall.Request<?, ?>> queue = new ArrayList<>();

    public ClientEntry(Context context, Api<?> api, Looper looper, Api.Client client, ClientRegistration registration,
            ClientSettings clientSettings, Api.ClientBuilder<? extends SignInClient, SignInOptions> signInBuilder) {
        this.api = api;
        this.client = client;
    }

    public ApiKey<?> getKey() {
        return key;
    }

    public Api<?> getApi() {
        return api;
    }

    public Api.Client getClient() {
        return client;
    }

    public <A extends Api.AnyClient, T extends ApiCall.Request<? extends Result, A>> T enqueue(T request) {
        queue.add(request);
        return request;
    }
}
