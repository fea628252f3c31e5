// Stand-in for the ad and sign-in SDK, not served by the registry: plain, with no ad or sign-in service behind it.
package cm.dm.ads.mediation;

import android.app.Activity;

import cm.dm.ads.AdRequest;

public interface MediationInterstitialAdapter<A, S> {
    void destroy();

    void requestInterstitialAd(MediationInterstitialListener listener, Activity activity, S serverParameters,
            AdRequest adRequest, MediationAdRequest mediationAdRequest, A extras);

    Class<A> getAdditionalParametersType();

    Class<S> getServerParametersType();
}
