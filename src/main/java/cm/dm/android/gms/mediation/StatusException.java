package cm.dm.android.gms.mediation;

/**
 * Exception carrying an optional ResultStatus handed to AdErrorHolder; getMessage adds nothing
 * beyond the superclass.
 */
public class StatusException extends AdErrorHolder {
    public StatusException() {
        super();
    }

    public StatusException(ResultStatus status) {
        super(status);
    }

    @Override
    public String getMessage() {
        return super.getMessage();
    }
}
