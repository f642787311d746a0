package buffer;

import java.nio.ByteBuffer;

import support.SharedDefault;

/**
 * Reads 16-bit values from a window of a ByteBuffer, with slots counted in bytes from offset and
 * anything at or past limit read as 0.
 */
public class ShortBufferReader {
    public ByteBuffer buffer;
    public int count;
    public int limit;
    public int offset;

    public ShortBufferReader() {
        // Lazily create the shared default instance
        if (SharedDefault.instance == null) {
            SharedDefault.instance = new SharedDefault();
        }
    }

    // Reads the short at the given slot, or 0 when the slot lies past the limit
    public final int readShort(int slot) {
        // Guards only the upper end, so a negative slot is passed through to the buffer.
        if (slot < this.limit) {
            return this.buffer.getShort(this.offset + slot);
        }
        return 0;
    }
}
