/*
 * Adapts a local AdListener to the remote listener stub, forwarding each ad lifecycle event that
 * reaches the stub to the wrapped listener one-to-one.
 */
package cm.dm.android.gms.mediation;

import cm.dm.android.gms.mediation.AdListener;

@Keep
public final class AdListenerBinder extends RemoteAdListener.AdListenerStub {
    private final AdListener listener;

    public AdListenerBinder(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdClosed() {
        this.listener.onAdClosed();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // The error code is passed through unchanged; no mapping happens here.
        this.listener.onAdFailedToLoad(errorCode);
    }

    @Override
    public void onAdLeftApplication() {
        this.listener.onAdLeftApplication();
    }

    @Override
    public void onAdLoaded() {
        this.listener.onAdLoaded();
    }

    @Override
    public void onAdOpened() {
        this.listener.onAdOpened();
    }
}
