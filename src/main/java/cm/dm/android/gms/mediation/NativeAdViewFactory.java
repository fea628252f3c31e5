/*
 * Builds an AdViewImpl from the parent web view alone.
 */
package cm.dm.android.gms.mediation;

@Keep
public class NativeAdViewFactory implements AdViewFactory {
    @Override
    public AdView create(AdWebView parent, int visibility, String baseContentUrl) {
        return new AdViewImpl(parent);
    }
}
