/*
 * Receives a loaded native content ad through the Binder listener, wraps it in a
 * NativeContentAdWrapper and passes that wrapper to the public ContentAdListener.
 */
package cm.dm.android.gms.mediation;

import cm.dm.android.gms.ads.formats.ContentAd;

@Keep
public class ContentAdLoadedDelegate extends ContentAdLoadedListener.Stub {
    private final ContentAd.ContentAdListener listener;

    public ContentAdLoadedDelegate(ContentAd.ContentAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onContentAdLoaded(NativeContentAd ad) {
        this.listener.onContentAdLoaded(wrapContentAd(ad));
    }

    /**
     * Called once for each ad received, building a new wrapper each time.
     */
    NativeContentAdWrapper wrapContentAd(NativeContentAd contentAd) {
        return new NativeContentAdWrapper(contentAd);
    }
}
