// Stand-in for the ad and sign-in SDK, not served by the registry: plain, with no ad or sign-in service behind it.
package app.ads;

import android.content.Context;
import android.view.WindowManager;

/** There is no ad network, so there is no banner to pop up. */
public class BannerPopupTask implements Runnable {
    public BannerPopupTask(Context context, WindowManager windowManager, String clientId, String clientKey,
            WindowManager.LayoutParams layoutParams) {
    }

    @Override
    public void run() {
    }
}
