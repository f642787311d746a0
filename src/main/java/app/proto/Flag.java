package app.proto;

/**
 * A named flag and the value it holds.
 */
public final class Flag {
    public final String name;
    public final Object defaultValue;

    public Flag(String name, Object defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    /** No flag service here holds an override, so the flag has its default. */
    public Object getValue() {
        return defaultValue;
    }
}
