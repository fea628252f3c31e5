// Stand-in for the ad and sign-in SDK, not served by the registry: plain, with no ad or sign-in service behind it.
package app.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

public class AdMobListener extends AdListener {
    private final InterstitialAd interstitialAd;

    public AdMobListener(InterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
    }
}
