// Stand-in for the ad and sign-in SDK, not served by the registry: plain, with no ad or sign-in service behind it.
package app.ads;

import android.content.Context;
import android.view.WindowManager;

/** There is no ad network, so there is no banner to show. */
public class BannerTask implements Runnable {
    public BannerTask(Context context, WindowManager windowManager, String clientId, String clientKey,
            WindowManager.LayoutParams layoutParams, int position) {
    }

    @Override
    public void run() {
    }
}
