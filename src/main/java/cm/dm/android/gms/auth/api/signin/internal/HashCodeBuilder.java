/*
 * Builds a hash code by folding values into a running int, starting at 1, with the
 * multiply-by-31-and-add rule; callers chain append calls and read getHash last.
 */
package cm.dm.android.gms.auth.api.signin.internal;

public class HashCodeBuilder {
    static int PRIME = 31;
    private int hash;

    public HashCodeBuilder() {
        super();
        this.hash = 1;
    }

    public int getHash() {
        return this.hash;
    }

    public HashCodeBuilder append(Object o) {
        // Null adds 0. For example, starting from 1 and appending an object whose hash is 5 gives
        // 31*1+5 = 36. Overflow wraps as ordinary int arithmetic.
        this.hash = (PRIME * this.hash) + (o == null ? 0 : o.hashCode());
        return this;
    }

    public HashCodeBuilder append(boolean value) {
        this.hash = (PRIME * this.hash) + (value ? 1 : 0);
        return this;
    }
}
