/*
 * Contract for sources that build a JSONObject of signals from a Context.
 */
package cm.dm.android.gms.mediation;

import android.content.Context;

import org.json.JSONObject;

public interface JsonSignalProvider {
    public JSONObject generateSignals(Context context);
}
