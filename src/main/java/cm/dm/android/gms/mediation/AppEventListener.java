/*
 * Callback that receives an app event's name and its info string.
 */
package cm.dm.android.gms.mediation;

public interface AppEventListener {
    void onAppEvent(String name, String info);
}
