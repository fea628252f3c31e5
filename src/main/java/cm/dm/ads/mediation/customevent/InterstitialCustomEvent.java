/*
 * Contract for an interstitial custom event: one request call taking a label, server parameter,
 * both request objects and an extra; destroy comes from Destroyable.
 */
package cm.dm.ads.mediation.customevent;

import android.app.Activity;

import cm.dm.ads.AdRequest;
import cm.dm.ads.mediation.MediationAdRequest;

@Deprecated
public interface InterstitialCustomEvent extends Destroyable {
    void requestInterstitialAd(InterstitialListener listener, Activity activity, String label, String serverParameter, AdRequest adRequest, MediationAdRequest mediationAdRequest, Object extra);
}
