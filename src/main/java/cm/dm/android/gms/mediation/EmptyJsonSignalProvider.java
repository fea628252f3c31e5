/*
 * Signal provider that contributes no signals: each call ignores the context and returns a new,
 * empty JSONObject.
 */
package cm.dm.android.gms.mediation;

import android.content.Context;

import org.json.JSONObject;

@Keep
public class EmptyJsonSignalProvider implements JsonSignalProvider {
    public EmptyJsonSignalProvider() {
    }

    @Override
    public JSONObject generateSignals(Context ctx) {
        return new JSONObject();
    }
}
