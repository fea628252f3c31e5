/*
 * Contract for objects that free what they hold when release is called; it says nothing about
 * repeated calls.
 */
package cm.dm.android.gms.mediation;

public interface Releasable {
    void release();
}
