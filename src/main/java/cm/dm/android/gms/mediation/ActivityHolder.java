/*
 * Wraps an activity so callers can ask whether it is a support FragmentActivity and then get it
 * typed accordingly. getFragmentActivity throws ClassCastException unless isFragmentActivity
 * returned true.
 */
package cm.dm.android.gms.mediation;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

public class ActivityHolder {
    private Object host;

    public ActivityHolder(Activity activity) {
        this.host = activity;
    }

    public boolean isFragmentActivity() {
        return this.host instanceof FragmentActivity;
    }

    public Activity getActivity() {
        return (Activity) this.host;
    }

    public FragmentActivity getFragmentActivity() {
        return (FragmentActivity) this.host;
    }
}
