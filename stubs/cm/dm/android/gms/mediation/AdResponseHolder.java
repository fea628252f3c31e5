// Stand-in for the ad and sign-in SDK, not served by the registry: plain, with no ad or sign-in service behind it.
package cm.dm.android.gms.mediation;

/** A parsed response, or the error that stood in its way. */
public class AdResponseHolder<T> {
    public final T result;
    public final AdErrorHolder error;
    public boolean intermediate;

    private AdResponseHolder(T result, AdErrorHolder error) {
        this.result = result;
        this.error = error;
    }

    public static <T> AdResponseHolder<T> error(AdErrorHolder error) {
        return new AdResponseHolder<>(null, error);
    }

    public boolean isSuccess() {
        return error == null;
    }
}
