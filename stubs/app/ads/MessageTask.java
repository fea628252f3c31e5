// Stand-in for the ad and sign-in SDK, not served by the registry: plain, with no ad or sign-in service behind it.
package app.ads;

import android.app.Activity;
import android.widget.Toast;

/** Shows a message as a toast. */
public class MessageTask implements Runnable {
    private final Activity activity;
    private final String message;

    public MessageTask(Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
