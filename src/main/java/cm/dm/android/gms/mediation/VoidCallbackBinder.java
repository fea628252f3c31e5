/*
 * Bridges the remote void-listener stub to a local VoidCallback, calling onCallback each time the
 * stub receives onEvent.
 */
package cm.dm.android.gms.mediation;

@Keep
public final class VoidCallbackBinder extends RemoteVoidListener.VoidListenerStub {
    private final VoidCallback callback;

    public VoidCallbackBinder(VoidCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onEvent() {
        callback.onCallback();
    }
}
