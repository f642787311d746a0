package app.proto;

/**
 * The schema that handles a message's extension fields.
 */
public abstract class ExtensionHandler {
    /**
     * Tells whether this schema handles extensions for the given message type.
     */
    public abstract boolean accepts(MessagePrototype message);

    public abstract ExtensionFields newBuilderForMessage(Object messageDefaultInstance);

    public abstract void setField(Object message);
}
