package app.proto;

/**
 * Describes one extension field.
 */
public interface ExtensionDescriptor {
    /**
     * Tells whether the extension holds a list of values or a single value.
     */
    boolean isRepeated();
}
