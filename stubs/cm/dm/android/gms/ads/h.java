// Stand-in for the ad and sign-in SDK, not served by the registry: plain, with no ad or sign-in service behind it.
package cm.dm.android.gms.ads;

import android.content.Context;

/** Shortened name of MobileAds: a = initialize. */
public final class h {
    private h() {
    }

    public static void a(Context context, String applicationId) {
        MobileAds.initialize(context, applicationId);
    }
}
