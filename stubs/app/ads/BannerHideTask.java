// Stand-in for the ad and sign-in SDK, not served by the registry: plain, with no ad or sign-in service behind it.
package app.ads;

import android.view.WindowManager;

/** No banner is ever shown, so there is none to hide. */
public class BannerHideTask implements Runnable {
    public BannerHideTask(WindowManager windowManager) {
    }

    @Override
    public void run() {
    }
}
