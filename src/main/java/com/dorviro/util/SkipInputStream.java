/*
 * Keeps skipping until n bytes are passed or the stream ends: when the wrapped skip advances 0,
 * one byte is read instead, so image decoders given this wrapper are not left short.
 */
package com.dorviro.util;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

class SkipInputStream extends FilterInputStream {
    public SkipInputStream(InputStream in) {
        super(in);
    }

    @Override
    public long skip(long n) throws IOException {
        long m = 0L;
        while (m < n) {
            long _m = in.skip(n - m);
            if (_m == 0L) {
                if (read() >= 0) {
                    m++;
                } else {
                    break;
                }
            } else {
                m += _m;
            }
        }
        return m;
    }
}
