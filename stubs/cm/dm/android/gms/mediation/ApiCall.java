// Stand-in for the ad and sign-in SDK, not served by the registry: plain, with no ad or sign-in service behind it.
package cm.dm.android.gms.mediation;

import cm.dm.android.gms.common.api.Api;
import cm.dm.android.gms.common.api.Result;
import cm.dm.android.gms.common.api.ResultCallback;
import cm.dm.android.gms.common.api.Status;

public final class ApiCall {
    private ApiCall() {
    }

    /** A call to an API client; the subclass carries it out. */
    public abstract static class Request<R extends Result, A extends Api.AnyClient> {
        public abstract Api.ClientKey<A> getClientKey();

        public abstract void setResult(Status status);

        public abstract void setCallbacks(ResultCallback<? super R> callbacks);

        public abstract void cancel();
    }
}
