/*
 * Holds a signed-in account's profile fields, expiration time and granted scopes, and converts it
 * to and from JSON and a Parcel. Accounts are built either through create, which fills in version
 * 3 and a default expiration, or through the package-private constructor that
 * GoogleSignInAccountCreator uses when reading a Parcel. fromJson rebuilds an account by calling
 * create and then setServerAuthCode, since create always leaves that field null. Equality and
 * hashing are both defined on the JSON text from toJson, which sorts the scope list first so that
 * scope order never affects the result.
 */
package android.gms.auth.api.signin;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cm.dm.android.gms.common.api.Scope;
import cm.dm.android.gms.common.internal.ReflectedParcelable;
import cm.dm.android.gms.common.internal.Preconditions;
import cm.dm.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import cm.dm.android.gms.common.util.Clock;
import cm.dm.android.gms.common.util.DefaultClock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoogleSignInAccount extends AbstractSafeParcelable implements ReflectedParcelable {
    /**
     * Android uses this static CREATOR field to rebuild accounts from a Parcel; it delegates to
     * GoogleSignInAccountCreator.parseAccount.
     */
    public static final Parcelable.Creator<GoogleSignInAccount> CREATOR = new GoogleSignInAccountCreator();
    /**
     * Shared by every instance and public, so any caller can replace it; create reads it only when
     * no expiration time is passed.
     */
    public static Clock clock = DefaultClock.getInstance();

    /**
     * Written as parcel field 1 but left out of the JSON, so two accounts that differ only in
     * version compare equal.
     */
    final int version;
    private String id;
    private String tokenId;
    private String email;
    private String displayName;
    private String familyName;
    private String givenName;
    private Uri photoUrl;
    private String serverAuthCode;
    private long expirationTime;
    private String obfuscatedIdentifier;
    /**
     * Package-visible so GoogleSignInAccountCreator can write it directly; toJsonObject reorders
     * this list in place.
     */
    List<Scope> grantedScopes;

    /**
     * Orders scopes by the text of their URIs, which gives toJsonObject a stable order however the
     * scopes were added.
     */
    private static Comparator<Scope> scopeComparator = new Comparator<Scope>() {
        @Override
        public int compare(Scope s1, Scope s2) {
            return s1.getScopeUri().compareTo(s2.getScopeUri());
        }
    };

    GoogleSignInAccount(int version, String id, String tokenId, String email,
                        String displayName, Uri photoUrl, String serverAuthCode,
                        long expirationTime, String obfuscatedIdentifier, List<Scope> grantedScopes,
                        String givenName, String familyName) {
        this.version = version;
        this.id = id;
        this.tokenId = tokenId;
        this.email = email;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
        this.serverAuthCode = serverAuthCode;
        this.expirationTime = expirationTime;
        this.obfuscatedIdentifier = obfuscatedIdentifier;
        this.grantedScopes = grantedScopes;
        this.givenName = givenName;
        this.familyName = familyName;
    }

    public static GoogleSignInAccount fromJson(String jsonString) throws JSONException {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        } else {
            JSONObject json = new JSONObject(jsonString);
            String photoUrl = json.optString("photoUrl", null);
            Uri parsedUrl = !TextUtils.isEmpty(photoUrl) ? Uri.parse(photoUrl) : null;
            // The value is fetched as text and then parsed, so a value that isn't a whole number
            // throws NumberFormatException rather than JSONException.
            long expirationTime = Long.parseLong(json.getString("expirationTime"));
            HashSet scopes = new HashSet();
            JSONArray scopeArray = json.getJSONArray("grantedScopes");
            int scopeCount = scopeArray.length();

            for (int i = 0; i < scopeCount; ++i) {
                scopes.add(new Scope(scopeArray.getString(i)));
            }

            // create always sets serverAuthCode to null and version to 3, so the stored auth code
            // has to be applied afterwards.
            GoogleSignInAccount account = create(json.optString("id"), json.optString("tokenId", null), json.optString("email", null), json.optString("displayName", null), json.optString("givenName", null), json.optString("familyName", null), parsedUrl, Long.valueOf(expirationTime), json.getString("obfuscatedIdentifier"), scopes);
            account.setServerAuthCode(json.optString("serverAuthCode", null));
            return account;
        }
    }

    /**
     * When expirationTime is null, the current time in whole seconds is used; for example, 5,999
     * ms on the clock gives 5. The scope set is copied into a new ArrayList, so later changes to
     * the caller's set don't reach the account.
     */
    public static GoogleSignInAccount create(String id, String tokenId, String email,
                                             String displayName, String givenName,
                                             String familyName, Uri photoUrl,
                                             Long expirationTime, String obfuscatedIdentifier,
                                             Set<Scope> grantedScopes) {
        boolean noExpirationTime = expirationTime == null;
        Long tempExpirationTime;
        if (noExpirationTime) {
            // Defaults to the current time in seconds
            tempExpirationTime = Long.valueOf(clock.currentTimeMillis() / 1000L);
        } else {
            tempExpirationTime = expirationTime;
        }

        return new GoogleSignInAccount(3, id, tokenId, email, displayName, photoUrl, null, tempExpirationTime.longValue(), Preconditions.a(obfuscatedIdentifier), new ArrayList(Preconditions.a(grantedScopes)), givenName, familyName);
    }

    private JSONObject toJsonObject() {
        JSONObject json = new JSONObject();

        try {
            if (this.getId() != null) {
                json.put("id", this.getId());
            }

            if (this.getTokenId() != null) {
                json.put("tokenId", this.getTokenId());
            }

            if (this.getEmail() != null) {
                json.put("email", this.getEmail());
            }

            if (this.getDisplayName() != null) {
                json.put("displayName", this.getDisplayName());
            }

            if (this.getGivenName() != null) {
                json.put("givenName", this.getGivenName());
            }

            if (this.getFamilyName() != null) {
                json.put("familyName", this.getFamilyName());
            }

            if (this.getPhotoUrl() != null) {
                json.put("photoUrl", this.getPhotoUrl().toString());
            }

            if (this.getServerAuthCode() != null) {
                json.put("serverAuthCode", this.getServerAuthCode());
            }

            json.put("expirationTime", this.expirationTime);
            json.put("obfuscatedIdentifier", this.getObfuscatedIdentifier());
            JSONArray scopes = new JSONArray();
            // Sorting makes the output independent of insertion order: scopes added as "b" then
            // "a" come out as ["a","b"], which keeps equals and hashCode consistent for the same
            // scopes. It also leaves the field itself in sorted order.
            Collections.sort(this.grantedScopes, scopeComparator);
            Iterator iterator = this.grantedScopes.iterator();

            while (iterator.hasNext()) {
                Scope scope = (Scope) iterator.next();
                scopes.put(scope.getScopeUri());
            }

            json.put("grantedScopes", scopes);
            return json;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public String getId() {
        return this.id;
    }

    /**
     * Returns this so the call can be chained after create, as fromJson does.
     */
    public GoogleSignInAccount setServerAuthCode(String serverAuthCode) {
        this.serverAuthCode = serverAuthCode;
        return this;
    }

    public String getTokenId() {
        return this.tokenId;
    }

    public String getEmail() {
        return this.email;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public String getGivenName() {
        return this.givenName;
    }

    public String getFamilyName() {
        return this.familyName;
    }

    public Uri getPhotoUrl() {
        return this.photoUrl;
    }

    public String getServerAuthCode() {
        return this.serverAuthCode;
    }

    public long getExpirationTime() {
        return this.expirationTime;
    }

    public String getObfuscatedIdentifier() {
        return this.obfuscatedIdentifier;
    }

    public String toJson() {
        return this.toJsonObject().toString();
    }

    /**
     * Rebuilds and sorts the JSON on every call, so the hash reflects the current field values and
     * agrees with equals.
     */
    public int hashCode() {
        return this.toJson().hashCode();
    }

    /**
     * Compares every field that toJson writes, including serverAuthCode, but not version.
     */
    public boolean equals(Object o) {
        if (!(o instanceof GoogleSignInAccount)) {
            return false;
        } else {
            GoogleSignInAccount other = (GoogleSignInAccount) o;
            return other.toJson().equals(this.toJson());
        }
    }

    /**
     * Field numbering and layout live in GoogleSignInAccountCreator.writeAccount, which must stay
     * in step with parseAccount.
     */
    public void writeToParcel(Parcel out, int flags) {
        GoogleSignInAccountCreator.writeAccount(this, out, flags);
    }
}
