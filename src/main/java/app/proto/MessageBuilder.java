/*
 * Keeps the default instance it was given, plus a separate working instance from dynamicMethod(4).
 * For a FieldlessMessage, that working instance is a new object of the same class.
 */
package app.proto;

/**
 * Builds a message starting from its default instance.
 */
public class MessageBuilder implements MessageLike {
    public final ProtoMessage defaultInstance;
    public ProtoMessage instance;

    public MessageBuilder(ProtoMessage defaultInstance) {
        this.defaultInstance = defaultInstance;
        this.instance = (ProtoMessage) defaultInstance.dynamicMethod(4);
    }

    @Override
    public final Message getDefaultMessage() {
        return defaultInstance;
    }
}
