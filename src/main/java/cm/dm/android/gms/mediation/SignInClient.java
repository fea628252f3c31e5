/*
 * Declares the operations of a sign-in client: starting and stopping sign-in, resolving an account
 * with a default-account flag, and registering the binder callbacks.
 */
package cm.dm.android.gms.mediation;

import cm.dm.android.gms.common.api.Api;
import cm.dm.android.gms.common.internal.AccountAccessor;

public interface SignInClient extends Api.Client {

    void startSignIn();

    void stopSignIn();

    void resolveAccount(AccountAccessor accountAccessor, boolean isDefaultAccount);

    void setCallbacks(SignInCallbacks signInCallbacks);
}
