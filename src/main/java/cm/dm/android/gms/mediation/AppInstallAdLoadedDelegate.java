/*
 * Receives a loaded native app-install ad through the Binder listener, wraps it in a
 * NativeAppInstallAdWrapper and passes that wrapper to the public AppInstallAdListener.
 */
package cm.dm.android.gms.mediation;

import cm.dm.android.gms.ads.formats.AppInstallAd;

@Keep
public class AppInstallAdLoadedDelegate extends AppInstallAdLoadedListener.Stub {
    private final AppInstallAd.AppInstallAdListener listener;

    public AppInstallAdLoadedDelegate(AppInstallAd.AppInstallAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
        this.listener.onAppInstallAdLoaded(wrapAppInstallAd(ad));
    }

    /**
     * onAppInstallAdLoaded calls this once per ad it receives, so each ad gets a new wrapper.
     */
    NativeAppInstallAdWrapper wrapAppInstallAd(NativeAppInstallAd installAd) {
        return new NativeAppInstallAdWrapper(installAd);
    }
}
