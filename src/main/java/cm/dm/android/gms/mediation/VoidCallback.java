/*
 * Callback with no arguments or result, run when an event occurs.
 */
package cm.dm.android.gms.mediation;

public interface VoidCallback {
    void onCallback();
}
