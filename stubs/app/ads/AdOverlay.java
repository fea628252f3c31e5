// Stand-in for the ad and sign-in SDK, not served by the registry: plain, with no ad or sign-in service behind it.
package app.ads;

import android.util.Log;

public final class AdOverlay {
    public static boolean enabled;

    private AdOverlay() {
    }

    public static void log(String message) {
        Log.d("AdOverlay", message);
    }
}
