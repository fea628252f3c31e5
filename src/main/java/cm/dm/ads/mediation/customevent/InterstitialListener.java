/*
 * Marker type with no methods; the interstitial listener wrapper implements it.
 */
package cm.dm.ads.mediation.customevent;

@Deprecated
public interface InterstitialListener {
}
