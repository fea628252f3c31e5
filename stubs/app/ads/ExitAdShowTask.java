// Stand-in for the ad and sign-in SDK, not served by the registry: plain, with no ad or sign-in service behind it.
package app.ads;

import android.app.Activity;

/** There is no ad network, so there is no exit ad to show. */
public class ExitAdShowTask implements Runnable {
    public ExitAdShowTask(Activity activity, String adId, String adKey) {
    }

    @Override
    public void run() {
    }
}
