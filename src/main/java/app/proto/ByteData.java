/*
 * Compares and hashes by byte content through Arrays, so two instances holding equal bytes are
 * equal and have the same hash. EMPTY wraps a zero-length array.
 */
package app.proto;

import java.io.Serializable;
import java.util.Arrays;

/**
 * An immutable run of bytes.
 */
public final class ByteData implements Serializable {
    public static final ByteData EMPTY = new ByteData(new byte[0]);
    private final byte[] bytes;

    public ByteData(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ByteData && Arrays.equals(bytes, ((ByteData) other).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }
}
