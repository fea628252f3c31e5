// Stand-in for the ad and sign-in SDK, not served by the registry: plain, with no ad or sign-in service behind it.
package cm.dm.android.gms.mediation;

import android.os.Handler;
import android.os.Looper;

import cm.dm.android.gms.common.api.Result;
import cm.dm.android.gms.common.api.Status;

public abstract class BaseHandler extends Handler {
    public BaseHandler(Looper looper) {
        super(looper);
    }

    protected abstract Result createFailedResult(Status status);
}
