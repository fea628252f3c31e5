// Stand-in for the ad and sign-in SDK, not served by the registry: plain, with no ad or sign-in service behind it.
package cm.dm.android.gms.mediation;

import cm.dm.android.gms.ads.formats.AppInstallAd;

public class NativeAppInstallAdWrapper extends AppInstallAd {
    private final NativeAppInstallAd ad;

    public NativeAppInstallAdWrapper(NativeAppInstallAd ad) {
        this.ad = ad;
    }
}
