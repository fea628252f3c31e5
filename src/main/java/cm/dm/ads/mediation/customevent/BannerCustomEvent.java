/*
 * Contract for a banner custom event: request a banner with a label, server parameter and extra,
 * then release it; destroy comes from Destroyable.
 */
package cm.dm.ads.mediation.customevent;

import android.app.Activity;

import cm.dm.ads.mediation.MediationAdRequest;

@Deprecated
public interface BannerCustomEvent extends Destroyable {
    void requestBannerAd(BannerListener listener, Activity activity, String label, String serverParameter, MediationAdRequest mediationAdRequest, Object extra);

    void release();
}
