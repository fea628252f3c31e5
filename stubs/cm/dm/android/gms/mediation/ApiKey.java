// Stand-in for the ad and sign-in SDK, not served by the registry: plain, with no ad or sign-in service behind it.
package cm.dm.android.gms.mediation;

/** Identifies one client entry; compared by identity. */
public final class ApiKey<O> {
}
