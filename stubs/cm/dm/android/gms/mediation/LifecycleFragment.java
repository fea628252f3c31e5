// Stand-in for the ad and sign-in SDK, not served by the registry: plain, with no ad or sign-in service behind it.
package cm.dm.android.gms.mediation;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/** Holds the lifecycle callbacks registered for one activity, by tag. */
public class LifecycleFragment implements LifecycleFragmentHost {
    private static final Map<Activity, LifecycleFragment> INSTANCES = new WeakHashMap<>();
    private final Activity activity;
    private final Map<String, LifecycleCallbacks> callbacks = new HashMap<>();

    private LifecycleFragment(Activity activity) {
        this.activity = activity;
    }

    public static synchronized LifecycleFragmentHost getInstance(Activity activity) {
        LifecycleFragment host = INSTANCES.get(activity);
        if (host == null) {
            host = new LifecycleFragment(activity);
            INSTANCES.put(activity, host);
        }
        return host;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public <T extends LifecycleCallbacks> T getCallbackByTag(String tag, Class<T> type) {
        return type.cast(callbacks.get(tag));
    }

    @Override
    public void addCallback(String tag, LifecycleCallbacks callback) {
        callbacks.put(tag, callback);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }
}
