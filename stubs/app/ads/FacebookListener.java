// Stand-in for the ad and sign-in SDK, not served by the registry: plain, with no ad or sign-in service behind it.
package app.ads;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class FacebookListener implements InterstitialAdListener {
    private final InterstitialAd interstitialAd;

    public FacebookListener(InterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
    }
}
