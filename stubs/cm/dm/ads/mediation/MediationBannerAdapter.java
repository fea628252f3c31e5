// Stand-in for the ad and sign-in SDK, not served by the registry: plain, with no ad or sign-in service behind it.
package cm.dm.ads.mediation;

import android.app.Activity;
import android.view.View;

public interface MediationBannerAdapter<A, S> {
    void destroy();

    void requestBannerAd(MediationBannerListener listener, Activity activity, S serverParameters,
            MediationAdRequest mediationAdRequest, A extras);

    View getBannerView();

    void release();

    Class<A> getAdditionalParametersType();

    Class<S> getServerParametersType();
}
