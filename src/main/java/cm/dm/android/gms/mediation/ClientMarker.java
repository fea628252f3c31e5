package cm.dm.android.gms.mediation;

/**
 * Empty marker interface with no members; types implement it only so they can be recognized by
 * type.
 */
public interface ClientMarker {
}
