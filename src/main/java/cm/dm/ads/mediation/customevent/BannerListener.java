/*
 * Marker type with no methods; the banner listener wrapper implements it.
 */
package cm.dm.ads.mediation.customevent;

@Deprecated
public interface BannerListener {
}
