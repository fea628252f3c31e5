// Stand-in for the ad and sign-in SDK, not served by the registry: plain, with no ad or sign-in service behind it.
package cm.dm.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onResult(Task<T> task);
}
