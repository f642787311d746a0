/*
 * Wraps a fixed boolean that asBoolean returns unchanged.
 */
package app.proto;

/**
 * A true or false value.
 */
public final class BooleanValue implements Value {
    public final boolean value;

    public BooleanValue(boolean value) {
        this.value = value;
    }

    @Override
    public boolean asBoolean() {
        return value;
    }
}
