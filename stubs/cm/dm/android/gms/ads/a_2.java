// Stand-in for the ad and sign-in SDK, not served by the registry: plain, with no ad or sign-in service behind it.
package cm.dm.android.gms.ads;

/** Shortened name of AdListener. */
public abstract class a_2 extends AdListener {
}
