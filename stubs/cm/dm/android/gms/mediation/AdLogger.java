// Stand-in for the ad and sign-in SDK, not served by the registry: plain, with no ad or sign-in service behind it.
package cm.dm.android.gms.mediation;

import android.util.Log;

public final class AdLogger {
    private AdLogger() {
    }

    public static void error(String message) {
        Log.e("Ads", message);
    }
}
