// Stand-in for the ad and sign-in SDK, not served by the registry: plain, with no ad or sign-in service behind it.
package app.ads;

import android.app.Activity;

import org.json.JSONObject;

/** An ad slot with no ad network behind it: it has no ad id or key, and never loads or shows an ad. */
public class AdController {
    private String name;

    public AdController(JSONObject details, Activity activity, AdsListener listener) {
    }

    public static void setListener(AdsListener listener) {
    }

    public void update(JSONObject details, Activity activity, boolean showWhenLoaded) {
    }

    public void setDefaultDetails(JSONObject defaultDetails) {
    }

    public String getAdId() {
        return null;
    }

    public String getAdKey() {
        return null;
    }

    public void setShowWhenLoaded(boolean showWhenLoaded) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void loadAds(Activity activity) {
    }

    public void showAds(Activity activity) {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
