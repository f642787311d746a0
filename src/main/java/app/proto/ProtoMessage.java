package app.proto;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The base of the generated lite messages: default instances by class, and the method table each
 * message answers through dynamicMethod (1 initialized, 3 schema info, 4 new instance, 5 new
 * builder, 6 default instance).
 */
public abstract class ProtoMessage implements Message, MessagePrototype {
    /**
     * ConcurrentHashMap lets classes register from their static blocks on any thread.
     */
    private static final Map<Class<?>, ProtoMessage> DEFAULT_INSTANCES = new ConcurrentHashMap<>();

    public static void registerDefaultInstance(Class<?> type, ProtoMessage instance) {
        DEFAULT_INSTANCES.put(type, instance);
    }

    public static ProtoMessage getDefaultInstance(Class<?> type) {
        // Null when the class has not registered yet, for example before its static block has run.
        return DEFAULT_INSTANCES.get(type);
    }

    /** A mutable copy with room to grow, for a list that is not mutable any more. */
    public static MessageList mutableCopy(MessageList list) {
        int size = list.size();
        // An empty list gets 10 slots, otherwise the size doubles: 6 elements give a capacity of
        // 12.
        return list.copyWithCapacity(size == 0 ? 10 : size * 2);
    }

    public abstract Object dynamicMethod(int methodToInvoke);

    public final MessageBuilder createBuilder() {
        return (MessageBuilder) dynamicMethod(5);
    }

    @Override
    public Message getDefaultMessage() {
        return (Message) dynamicMethod(6);
    }

    /** Only the default instance, which has no fields set, has a known encoding: no bytes. */
    @Override
    public ByteData toByteData() {
        // This is an identity check, so an equal but separate instance still throws.
        if (this == getDefaultMessage()) {
            return ByteData.EMPTY;
        }
        throw new UnsupportedOperationException("No schema to encode " + getClass().getSimpleName());
    }
}
