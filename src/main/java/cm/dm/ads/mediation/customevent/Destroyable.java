/*
 * Single-method contract used to tear down a custom event.
 */
package cm.dm.ads.mediation.customevent;

@Deprecated
public interface Destroyable {
    void destroy();
}
