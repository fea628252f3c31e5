// Stand-in for the ad and sign-in SDK, not served by the registry: plain, with no ad or sign-in service behind it.
package cm.dm.android.gms.common.internal;

import android.accounts.Account;
import android.view.View;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import cm.dm.android.gms.common.api.Api;
import cm.dm.android.gms.common.api.Scope;
import cm.dm.android.gms.mediation.SignInOptions;

/** What a client is built with: its account, scopes and sign-in options. */
public final class ClientSettings {
    private final Set<Scope> requiredScopes;
    private final Map<Api<?>, OptionalApiSettings> optionalApiSettings;
    private final SignInOptions signInOptions;

    /**
     * Account, popup gravity and view, and client package and class names are ignored here, unlike
     * the real ClientSettings.
     */
    public ClientSettings(Account account, Set<Scope> requiredScopes, Map<Api<?>, OptionalApiSettings> optionalApiSettings,
            int gravityForPopups, View viewForPopups, String realClientPackageName, String realClientClassName,
            SignInOptions signInOptions) {
        this.requiredScopes = requiredScopes == null ? Collections.<Scope>emptySet() : requiredScopes;
        this.optionalApiSettings = optionalApiSettings == null ? Collections.<Api<?>, OptionalApiSettings>emptyMap() : optionalApiSettings;
        this.signInOptions = signInOptions;
    }

    public Set<Scope> getRequiredScopes() {
        return requiredScopes;
    }

    public Map<Api<?>, OptionalApiSettings> getOptionalApiSettings() {
        return optionalApiSettings;
    }

    public SignInOptions getSignInOptions() {
        return signInOptions;
    }

    public static final class OptionalApiSettings {
        public Set<Scope> scopes;
    }
}
