// Stand-in for the ad and sign-in SDK, not served by the registry: plain, with no ad or sign-in service behind it.
package android.gms.auth.api.signin;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cm.dm.android.gms.auth.api.signin.internal.b_2;
import cm.dm.android.gms.common.api.Scope;
import cm.dm.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/** What a sign-in asks for; GoogleSignInOptionsCreator writes and reads it. */
public class GoogleSignInOptions extends AbstractSafeParcelable {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<GoogleSignInOptions> CREATOR = new GoogleSignInOptionsCreator();

    /** Version. */
    final int g;
    private final ArrayList<Scope> scopes;
    private final Account account;
    private final boolean idTokenRequested;
    private final boolean serverAuthCodeRequested;
    private final boolean forceCodeForRefreshToken;
    private final String hostedDomain;
    private final String serverClientId;
    private final ArrayList<b_2> extensions;

    GoogleSignInOptions(int version, ArrayList<Scope> scopes, Account account, boolean idTokenRequested,
            boolean serverAuthCodeRequested, boolean forceCodeForRefreshToken, String hostedDomain,
            String serverClientId, ArrayList<b_2> extensions) {
        this.g = version;
        this.scopes = scopes == null ? new ArrayList<Scope>() : scopes;
        this.account = account;
        this.idTokenRequested = idTokenRequested;
        this.serverAuthCodeRequested = serverAuthCodeRequested;
        this.forceCodeForRefreshToken = forceCodeForRefreshToken;
        this.hostedDomain = hostedDomain;
        this.serverClientId = serverClientId;
        this.extensions = extensions == null ? new ArrayList<b_2>() : extensions;
    }

    /**
     * Reads options from JSON: "scopes" (required, an array of scope URIs), and optionally
     * "idTokenRequested", "serverAuthRequested", "forceCodeForRefreshToken", "hostedDomain" and
     * "serverClientId". Empty text gives null.
     */
    public static GoogleSignInOptions fromJson(String json) throws JSONException {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        JSONObject object = new JSONObject(json);
        ArrayList<Scope> scopes = new ArrayList<>();
        JSONArray scopeArray = object.getJSONArray("scopes");
        for (int i = 0; i < scopeArray.length(); i++) {
            scopes.add(new Scope(scopeArray.getString(i)));
        }
        // Unlike Play services' GoogleSignInOptions.fromJson, which also reads an "accountName"
        // entry into the account and keeps each scope only once, this stub always leaves the
        // account null and keeps duplicate scopes in the order given.
        return new GoogleSignInOptions(3, scopes, null, object.optBoolean("idTokenRequested"),
                object.optBoolean("serverAuthRequested"), object.optBoolean("forceCodeForRefreshToken"),
                object.optString("hostedDomain", null), object.optString("serverClientId", null), null);
    }

    public Collection<Scope> getScopes() {
        return new ArrayList<>(scopes);
    }

    public List<Scope> a() {
        return scopes;
    }

    public Account b() {
        return account;
    }

    public boolean c() {
        return idTokenRequested;
    }

    public boolean d() {
        return serverAuthCodeRequested;
    }

    public boolean e() {
        return forceCodeForRefreshToken;
    }

    public String f() {
        return hostedDomain;
    }

    public String g() {
        return serverClientId;
    }

    public List<b_2> h() {
        return extensions;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        GoogleSignInOptionsCreator.writeOptions(this, parcel, flags);
    }
}
