/*
 * ByteArrayOutputStream whose backing arrays are borrowed from a ByteArrayPool. When a write would
 * overflow, a bigger pooled array is swapped in and the old one goes back to the pool. close
 * returns the current array.
 */
package cm.dm.android.gms.mediation;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class PooledByteArrayOutputStream extends ByteArrayOutputStream {
    private final ByteArrayPool pool;

    public PooledByteArrayOutputStream(ByteArrayPool pool, int size) {
        super();

        this.pool = pool;
        // Asks for at least 256 bytes, so small size hints still start with a usable buffer.
        this.buf = this.pool.getBuf(Math.max(size, 256));
    }

    // Swaps in a larger pooled buffer when the pending write would not fit.
    private void ensureCapacity(int len) {
        if (this.count + len > this.buf.length) {
            // Requests double the needed size. For example, with count 200, a 100-byte write and a
            // 256-byte buffer, it asks for 600, copies the 200 bytes and returns the old array to
            // the pool.
            byte[] newBuf = this.pool.getBuf((this.count + len) * 2);
            System.arraycopy(this.buf, 0, newBuf, 0, this.count);
            this.pool.returnBuf(this.buf);
            this.buf = newBuf;
        }

        return;
    }

    @Override
    public void close() throws IOException {
        this.pool.returnBuf(this.buf);
        // After close the stream holds no buffer, so it must not be written to again.
        this.buf = null;
        super.close();


    }

    @Override
    public void finalize() {
        this.pool.returnBuf(this.buf);
    }

    @Override
    public synchronized void write(int oneByte) {
        this.ensureCapacity(1);
        super.write(oneByte);
    }

    @Override
    public synchronized void write(byte[] buffer, int offset, int len) {
        this.ensureCapacity(len);
        super.write(buffer, offset, len);
    }
}
