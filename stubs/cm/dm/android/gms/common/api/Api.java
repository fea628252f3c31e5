// Stand-in for the ad and sign-in SDK, not served by the registry: plain, with no ad or sign-in service behind it.
package cm.dm.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

import cm.dm.android.gms.common.internal.ClientSettings;

/** Names an API and holds the builder and key of its client. */
public final class Api<O extends Api.ApiOptions> {
    private final String name;
    private final ClientBuilder<?, O> clientBuilder;
    private final ClientKey<?> clientKey;

    public <C extends Client> Api(String name, ClientBuilder<C, O> clientBuilder, ClientKey<C> clientKey) {
        this.name = name;
        this.clientBuilder = clientBuilder;
        this.clientKey = clientKey;
    }

    public ClientKey<?> getClientKey() {
        return clientKey;
    }

    public ClientBuilder<?, O> getClientBuilder() {
        return clientBuilder;
    }

    public interface ApiOptions {
        interface HasOptions extends ApiOptions {
        }

        interface Optional extends ApiOptions {
        }
    }

    public interface AnyClient {
    }

    public interface Client extends AnyClient {
        boolean requiresSignIn();

        boolean isSignInClient();

        void disconnect();
    }

    /** Compared by identity: each API has its own key. */
    public static final class ClientKey<C extends AnyClient> {
    }

    public abstract static class ClientBuilder<T extends Client, O> {
        public abstract T buildClient(Context context, Looper looper, ClientSettings clientSettings, O options,
                GoogleApiClient.ConnectionCallbacks connectionCallbacks,
                GoogleApiClient.OnConnectionFailedListener connectionFailedListener);

        /** Lower values rank first; a builder that does not say ranks last. */
        public int getPriority() {
            return Integer.MAX_VALUE;
        }
    }
}
