// Stand-in for the ad and sign-in SDK, not served by the registry: plain, with no ad or sign-in service behind it.
package cm.dm.android.gms.mediation;

import cm.dm.android.gms.common.api.Api;

public class ClientRegistration {
    public Api<?> api;
}
