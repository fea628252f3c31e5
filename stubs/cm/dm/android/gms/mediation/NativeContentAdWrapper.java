// Stand-in for the ad and sign-in SDK, not served by the registry: plain, with no ad or sign-in service behind it.
package cm.dm.android.gms.mediation;

import cm.dm.android.gms.ads.formats.ContentAd;

public class NativeContentAdWrapper extends ContentAd {
    private final NativeContentAd ad;

    public NativeContentAdWrapper(NativeContentAd ad) {
        this.ad = ad;
    }
}
