// Stand-in for the ad and sign-in SDK, not served by the registry: plain, with no ad or sign-in service behind it.
package cm.dm.android.gms.ads;

import android.content.Context;

/** Shortened names of InterstitialAd: a(String) setAdUnitId, a(AdRequest) loadAd, a() isLoaded, b() show, a(AdListener) setAdListener. */
public class g extends InterstitialAd {
    public g(Context context) {
        super(context);
    }

    public void a(String adUnitId) {
        setAdUnitId(adUnitId);
    }

    public void a(AdRequest request) {
        loadAd(request);
    }

    public boolean a() {
        return isLoaded();
    }

    public void b() {
        show();
    }

    public void a(AdListener listener) {
        setAdListener(listener);
    }
}
