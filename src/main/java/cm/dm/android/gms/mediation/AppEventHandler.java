/*
 * Forwards an event from an ad web view to an AppEventListener as a name and info read from its
 * parameters, and an event with no name is logged and dropped instead.
 */
package cm.dm.android.gms.mediation;

import java.util.Map;

@Keep
public final class AppEventHandler implements EventListener {
    private final AppEventListener listener;

    public AppEventHandler(AppEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void handleEvent(AdWebView adWebView, Map<String, String> params) {
        String name = params.get("name");
        if (name == null) {
            AdLogger.error("App event with no name parameter.");
        } else {
            this.listener.onAppEvent(name, params.get("info"));
        }
    }
}
