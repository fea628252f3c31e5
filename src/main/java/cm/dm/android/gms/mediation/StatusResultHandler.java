/*
 * Handler on the given looper whose failed result is the status itself; subclasses change that by
 * overriding transformStatus.
 */
package cm.dm.android.gms.mediation;

import android.os.Looper;

import cm.dm.android.gms.common.api.Result;
import cm.dm.android.gms.common.api.Status;

public class StatusResultHandler extends BaseHandler {
    @Deprecated
    public StatusResultHandler(Looper looper) {
        super(looper);
    }

    /**
     * The default returns the status unchanged; it is called from createFailedResult.
     */
    protected Status transformStatus(Status status) {
        return status;
    }

    @Override
    protected Result createFailedResult(Status status) {
        return this.transformStatus(status);
    }
}
