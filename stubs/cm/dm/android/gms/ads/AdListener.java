// Stand-in for the ad and sign-in SDK, not served by the registry: plain, with no ad or sign-in service behind it.
package cm.dm.android.gms.ads;

/** Ad events; no ad is ever delivered, so none is ever called. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
