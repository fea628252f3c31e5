// Stand-in for the ad and sign-in SDK, not served by the registry: plain, with no ad or sign-in service behind it.
package cm.dm.android.gms.ads.mediation.customevent;

/** Extras for custom events; none are ever set, so every lookup finds nothing. */
public final class CustomEventExtras {
    public Object getExtra(String label) {
        return null;
    }
}
