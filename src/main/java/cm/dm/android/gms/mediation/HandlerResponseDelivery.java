/*
 * Hands finished or failed ad requests back to a Handler's thread. Each dispatch call marks the
 * request and then posts a DeliveryRunnable. That runnable passes the result or error to the
 * request, closes it unless the response is intermediate, and then runs an optional follow-up
 * action. dispatch is dispatchWithAction with no action, and dispatchError wraps the error in an
 * error response, so both paths share the same runnable.
 */
package cm.dm.android.gms.mediation;

import android.os.Handler;

import java.util.concurrent.Executor;

public class HandlerResponseDelivery implements AdResponseDispatcher {
    private final Executor executor;

    public HandlerResponseDelivery(final Handler handler) {
        // Runs every delivery on the handler's thread
        executor = new Executor()
        {
            @Override
            public void execute(Runnable runnable) {
                handler.post(runnable);
            }
        };
    }

    @Override
    public void dispatch(AdRequestHolder<?> adRequest, AdResponseHolder<?> adResponse) {
        dispatchWithAction(adRequest, adResponse, null);
    }

    @Override
    public void dispatchWithAction(AdRequestHolder<?> adRequest, AdResponseHolder<?> adResponse, Runnable action) {
        // The request is marked delivered here, on the calling thread and before the post; the
        // error path does not take this step.
        adRequest.markDelivered();
        adRequest.addMarker("post-response");
        executor.execute(new DeliveryRunnable(adRequest, adResponse, action));
    }

    @Override
    public void dispatchError(AdRequestHolder<?> adRequest, AdErrorHolder adError) {
        adRequest.addMarker("post-error");
        AdResponseHolder<Object> adResponse = AdResponseHolder.error(adError);
        executor.execute(new DeliveryRunnable(adRequest, adResponse, null));
    }

    private class DeliveryRunnable implements Runnable {
        private final AdRequestHolder request;
        private final AdResponseHolder response;
        private final Runnable afterDelivery;

        public DeliveryRunnable(AdRequestHolder request, AdResponseHolder response, Runnable runnable) {
            this.request = request;
            this.response = response;
            this.afterDelivery = runnable;
        }

        @Override
        public void run() {
            // isSuccess picks the branch, so each response goes to exactly one of deliverResponse
            // or deliverError.
            if (response.isSuccess()) {
                request.deliverResponse(response.result);
            } else {
                request.deliverError(response.error);
            }

            // An intermediate response keeps the request open for a later one
            if (response.intermediate) {
                request.addMarker("intermediate-response");
            } else {
                request.finish("done");
            }

            // The follow-up runs last, after finish has been called for a final response or the
            // intermediate marker has been added.
            if (null != afterDelivery) {
                afterDelivery.run();
            }
        }
    }
}
