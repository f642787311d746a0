package app.proto;

/**
 * The extensions known when parsing; the default one knows none.
 */
public final class Registry {
    /**
     * A shared instance for parsing when no extensions are known.
     */
    public static final Registry DEFAULT = new Registry();
}
