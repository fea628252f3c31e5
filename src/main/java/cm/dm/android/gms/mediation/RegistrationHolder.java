/*
 * Ties one registration to the ListenerHolder that carries its listener; clearListener drops that
 * listener.
 */
package cm.dm.android.gms.mediation;

import cm.dm.android.gms.common.api.Api;

/**
 * Owns the listener holder of one registration.
 */
public abstract class RegistrationHolder<A extends Api.AnyClient, L> {
    private ListenerHolder<L> holder;

    public RegistrationHolder(ListenerHolder<L> holder) {
        super();
        this.holder = holder;
    }

    /**
     * Clears the shared holder itself, so anything else using the same holder also loses the
     * listener.
     */
    public void clearListener() {
        this.holder.clear();
    }
}
