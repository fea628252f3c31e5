package cm.dm.android.gms.mediation;

import cm.dm.android.gms.common.api.Api;

/**
 * Owns the listener holder of one registration; clearListener throws if no holder was set.
 */
public abstract class RegistrationHolder<A extends Api.AnyClient, L> {
    private ListenerHolder<L> holder;

    public RegistrationHolder() {
        super();
    }

    public void clearListener() {
        this.holder.clear();
    }
}
