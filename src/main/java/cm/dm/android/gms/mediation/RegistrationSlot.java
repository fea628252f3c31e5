/*
 * Mutable box with one public field, so code can pass a registration by reference and replace it
 * in place.
 */
package cm.dm.android.gms.mediation;

import cm.dm.android.gms.common.api.Api;

public final class RegistrationSlot {
    public RegistrationHolder<Api.AnyClient, ?> registration;
}
