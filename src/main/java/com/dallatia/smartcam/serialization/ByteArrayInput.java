/*
 * Input stream over the first limit bytes of a caller's array, which it reads in place without
 * copying.
 */
package com.dallatia.smartcam.serialization;

import java.io.InputStream;

public final class ByteArrayInput extends InputStream {

    protected byte[] data = null;
    // End position of the valid data within the data array below
    // (data.length >= limit)
    protected int limit = 0;
    // Current read position within data
    protected int position = 0;

    public ByteArrayInput(byte[] array, int size) {
        data = array;
        limit = size;
    }

    @Override
    public final int available() {
        return limit - position;
    }

    @Override
    public final int read() {
        if (position < limit) {
            // Masking keeps the result in 0..255, so a stored 0xFF byte is not mistaken for the -1
            // end-of-stream value.
            return data[position++] & 0xFF;
        }
        return -1;
    }

    @Override
    public final int read(byte[] b, int off, int len) {
        if (position >= limit) {
            return -1;
        }
        // Clamps the request to what remains: with limit 10, position 8 and len 5, it copies 2
        // bytes and returns 2.
        if (position + len > limit) {
            len = limit - position;
        }
        System.arraycopy(data, position, b, off, len);
        position += len;
        return len;
    }

    @Override
    public final long skip(long n) {
        if (n > limit - position) {
            n = limit - position;
        }
        // A negative request returns 0 and leaves the position unchanged.
        if (n < 0) {
            return 0;
        }
        position += n;
        return n;
    }

}
