/*
 * AdErrorHolder subtype, created empty or around a Throwable cause.
 */
package cm.dm.android.gms.mediation;

public class WrappedException extends AdErrorHolder {
    public WrappedException() {
    }

    public WrappedException(Throwable cause) {
        super(cause);
    }
}
