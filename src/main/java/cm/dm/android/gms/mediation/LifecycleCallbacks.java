/*
 * Base class for code that follows an activity's lifecycle. Every hook is a no-op for subclasses
 * to override. The activity comes from a LifecycleFragmentHost delegate, which createDelegate
 * picks from the kind of activity held.
 */
package cm.dm.android.gms.mediation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public class LifecycleCallbacks {
    protected final LifecycleFragmentHost delegate;

    protected LifecycleCallbacks(LifecycleFragmentHost delegate) {
        super();
        this.delegate = delegate;
    }

    /**
     * A FragmentActivity gets the support-library fragment host and any other activity gets the
     * platform fragment host. This keeps the isFragmentActivity check ahead of the cast.
     */
    protected static LifecycleFragmentHost createDelegate(ActivityHolder holder) {
        LifecycleFragmentHost delegate;
        if(holder.isFragmentActivity()) {
            delegate = SupportLifecycleFragment.getInstance(holder.getFragmentActivity());
        }
        else {
            delegate = LifecycleFragment.getInstance(holder.getActivity());
        }

        return delegate;
    }

    public void onStart() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
    }

    public void onStop() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * The activity is always read through the delegate, never stored here.
     */
    public Activity getActivity() {
        return this.delegate.getActivity();
    }

    public void onResume() {
    }
}
