package app.proto;

/**
 * A flag and the value it holds.
 */
public final class Flag {
    public final Object defaultValue;

    public Flag(Object defaultValue) {
        // The value is fixed here, and getValue returns it unchanged.
        this.defaultValue = defaultValue;
    }

    /** No flag service here holds an override, so the flag has its default. */
    public Object getValue() {
        return defaultValue;
    }
}
