package app.proto;

/**
 * A message's extension fields, sorted by descriptor.
 */
public final class ExtensionFields {
    /**
     * The field is final, so a message keeps this one map for its lifetime.
     */
    public final SortedFieldMap fields = new ImmutableFieldMap(16);
}
