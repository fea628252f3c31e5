/*
 * Contract for a host bound to an activity. It stores LifecycleCallbacks under string tags,
 * returns them typed by tag and starts activities for a result.
 */
package cm.dm.android.gms.mediation;

import android.app.Activity;
import android.content.Intent;

public interface LifecycleFragmentHost {
    Activity getActivity();
    <T extends LifecycleCallbacks> T getCallbackByTag(String tag, Class<T> type);

    void addCallback(String tag, LifecycleCallbacks callback);
    void startActivityForResult(Intent intent, int requestCode);
}
