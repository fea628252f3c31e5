/*
 * Tracks listener holders in a set backed by a WeakHashMap, so a holder drops out once nothing
 * else references it. releaseAll clears every remaining holder's listener and then empties the
 * set.
 */
package cm.dm.android.gms.mediation;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

public class ListenerHolderSet {
    private final Set<ListenerHolder<?>> holders;

    public ListenerHolderSet() {
        super();
        this.holders = Collections.newSetFromMap(new WeakHashMap());
    }

    public void releaseAll() {
        Iterator iterator = this.holders.iterator();
        // Each holder's listener is cleared first, so any holder still referenced elsewhere no
        // longer delivers to its listener.
        while (iterator.hasNext()) {
            ((ListenerHolder) iterator.next()).clear();
        }

        this.holders.clear();
    }
}
