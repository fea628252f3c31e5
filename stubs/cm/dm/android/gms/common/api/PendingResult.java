// Stand-in for the ad and sign-in SDK, not served by the registry: plain, with no ad or sign-in service behind it.
package cm.dm.android.gms.common.api;

public abstract class PendingResult<R extends Result> {
    public abstract Integer getResultId();

    public abstract void addStatusCallback(StatusCallback callback);

    public abstract void setResultCallback(ResultCallback<? super R> callback);

    public interface StatusCallback {
    }
}
