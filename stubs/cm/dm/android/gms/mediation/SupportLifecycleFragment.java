// Stand-in for the ad and sign-in SDK, not served by the registry: plain, with no ad or sign-in service behind it.
package cm.dm.android.gms.mediation;

import android.support.v4.app.FragmentActivity;

/** For a support-library activity: the same host as any other activity. */
public final class SupportLifecycleFragment {
    private SupportLifecycleFragment() {
    }

    public static LifecycleFragmentHost getInstance(FragmentActivity activity) {
        return LifecycleFragment.getInstance(activity);
    }
}
