// Stand-in for the ad and sign-in SDK, not served by the registry: plain, with no ad or sign-in service behind it.
package cm.dm.android.gms.mediation;

/** Error of an ad request, with the status or cause it came from. */
public class AdErrorHolder extends Exception {
    public final ResultStatus status;

    public AdErrorHolder() {
        this.status = null;
    }

    public AdErrorHolder(ResultStatus status) {
        this.status = status;
    }

    public AdErrorHolder(Throwable cause) {
        super(cause);
        this.status = null;
    }
}
