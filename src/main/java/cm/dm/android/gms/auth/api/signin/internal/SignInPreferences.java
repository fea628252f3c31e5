/*
 * Reads stored sign-in data from one process-wide SharedPreferences file. A stored default entry
 * holds an account key. That key is then joined to a prefix to find the account or options JSON,
 * which is parsed into GoogleSignInAccount or GoogleSignInOptions. getInstance creates the single
 * instance lazily under a static lock, and each preference read runs under a per-instance lock.
 */
package cm.dm.android.gms.auth.api.signin.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import android.gms.auth.api.signin.GoogleSignInAccount;
import android.gms.auth.api.signin.GoogleSignInOptions;

import cm.dm.android.gms.common.internal.Preconditions;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;

public class SignInPreferences {
    /**
     * Guards only the lazy creation of the shared instance in getInstance, not the preference
     * reads.
     */
    private static final Lock instanceLock;
    private static SignInPreferences instance;
    private final SharedPreferences preferences;
    private final Lock lock;

    static {
        instanceLock = new ReentrantLock();
    }

    SignInPreferences(Context context) {
        super();
        this.lock = new ReentrantLock();
        this.preferences = context.getSharedPreferences("cm.dm.android.gms.signin", Context.MODE_PRIVATE);
    }

    public static SignInPreferences getInstance(Context context) {
        Preconditions.checkNotNull(context);
        instanceLock.lock();
        try {
            if (instance == null) {
                // The singleton keeps the application context rather than the passed one. Every
                // later caller gets this instance, whatever context it passes.
                instance = new SignInPreferences(context.getApplicationContext());
            }
            return instance;
        } finally {
            instanceLock.unlock();
        }
    }

    private String makeKey(String prefix, String str) {
        String s = ":";
        // Joins prefix and key with a colon, and the capacity is just the summed lengths. For
        // example, ("googleSignInAccount", "abc") gives "googleSignInAccount:abc".
        return new StringBuilder((String.valueOf(prefix).length() + String.valueOf(s).length()) + String.valueOf(str).length()).append(prefix).append(s).append(str).toString();
    }

    public GoogleSignInAccount getDefaultAccount() {
        // The default entry holds only the account key, not JSON. When it is absent, getString
        // returns null and getAccount returns null.
        return getAccount(getString("defaultGoogleSignInAccount"));
    }

    GoogleSignInAccount getAccount(String accountKey) {
        // A null or empty key, a missing entry and malformed JSON all give null, so callers can't
        // tell these cases apart.
        if (!TextUtils.isEmpty(accountKey)) {
            String json = getString(this.makeKey("googleSignInAccount", accountKey));
            if (json != null) {
                try {
                    return GoogleSignInAccount.fromJson(json);
                } catch (JSONException e) {
                    return null;
                }
            }
            return null;
        }
        return null;
    }

    public GoogleSignInOptions getDefaultOptions() {
        // Options are found through the same default account key as the account, only under a
        // different prefix.
        return getOptions(getString("defaultGoogleSignInAccount"));
    }

    GoogleSignInOptions getOptions(String accountKey) {
        if (!TextUtils.isEmpty(accountKey)) {
            String json = this.getString(this.makeKey("googleSignInOptions", accountKey));
            if (json != null) {
                try {
                    return GoogleSignInOptions.fromJson(json);
                } catch (JSONException e) {
                    return null;
                }
            }
            return null;
        }
        return null;
    }

    protected String getString(String key) {
        // Preference reads are serialized per instance; the lock is released in finally even if
        // the read throws.
        this.lock.lock();
        try {
            return this.preferences.getString(key, null);
        } finally {
            this.lock.unlock();
        }
    }
}
