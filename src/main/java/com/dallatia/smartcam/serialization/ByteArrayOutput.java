/*
 * Growable in-memory output stream that starts at 5120 bytes, only ever grows, and hands its bytes
 * to ByteArrayInput for rereading.
 */
package com.dallatia.smartcam.serialization;

import java.io.InputStream;
import java.io.OutputStream;

public final class ByteArrayOutput extends OutputStream {

    protected byte[] buffer = null;
    protected int count = 0;

    public ByteArrayOutput(){
        this.count = 0;
        this.buffer = new byte[5120];
    }

    /**
     * Ensures that we have a large enough buffer for the given size.
     */
    private void ensureCapacity(int size) {
        if (size > this.buffer.length) {
            byte[] old = this.buffer;
            // Capacity at least doubles: a full 5120-byte buffer receiving one more byte grows to
            // 10240, while a single 20000-byte write grows it straight to 20000.
            this.buffer = new byte[Math.max(size, 2*this.buffer.length)];
            System.arraycopy(old, 0, this.buffer, 0, old.length);
        }
    }

    @Override
    public final void write(byte b[]) {
        ensureCapacity(count + b.length);
        System.arraycopy(b, 0, this.buffer, count, b.length);
        count += b.length;
    }

    @Override
    public final void write(byte b[], int off, int len) {
        ensureCapacity(count + len);
        System.arraycopy(b, off, this.buffer, count, len);
        count += len;
    }

    @Override
    public final void write(int b) {
        ensureCapacity(count + 1);
        this.buffer[count++] = (byte) b;
    }

    public final InputStream toInputStream() {
        // The stream reads this same array, limited to the current count, so bytes written
        // afterwards are not visible through it.
        return new ByteArrayInput(this.buffer, this.count);
    }

}
