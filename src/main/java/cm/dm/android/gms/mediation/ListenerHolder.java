/*
 * Holds one listener in a volatile field, so a clear on one thread is seen by others. ListenerKey
 * identifies a listener by its object identity plus a string id.
 */
package cm.dm.android.gms.mediation;

public final class ListenerHolder<L> {
    private volatile L listener;

    public void clear() {
        this.listener = null;
    }

    public static final class ListenerKey<L> {
        private L listener;
        private String listenerId;

        @Override
        public boolean equals(Object o) {
            boolean result;
            if (this != o) {
                if (!(o instanceof ListenerKey)) {
                    result = false;
                }
                else if (this.listener != ((ListenerKey) o).listener || (!this.listenerId.equals(((ListenerKey) o).listenerId))) {
                    result = false;
                }
                else {
                    result = true;
                }
            }
            else {
                result = true;
            }

            return result;
        }

        @Override
        public int hashCode() {
            // Combines the listener's identity hash and the id's hash with the usual
            // multiply-by-31 rule.
            return System.identityHashCode(this.listener) * 31 + this.listenerId.hashCode();
        }
    }
}
