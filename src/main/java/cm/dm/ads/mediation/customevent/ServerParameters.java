/*
 * Holds the three server values a custom event request reads: the class to instantiate, the label
 * used for the extras lookup, and an optional parameter that defaults to null.
 */
package cm.dm.ads.mediation.customevent;

import cm.dm.ads.mediation.MediationServerParameters;

public final class ServerParameters extends MediationServerParameters {
    @MediationServerParameters.Parameter(
        label = "class_name",
        required = true
    )
    public String className;
    @MediationServerParameters.Parameter(
        label = "label",
        required = true
    )
    public String label;
    @MediationServerParameters.Parameter(
        label = "parameter",
        required = false
    )
    public String parameter = null;

    public ServerParameters() {
    }
}
