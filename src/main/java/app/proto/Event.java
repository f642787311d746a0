package app.proto;

/**
 * An event of an EventBatch. No fields of it are known; it has its default instance only.
 */
public final class Event extends ProtoMessage {
    private static final Event DEFAULT_INSTANCE = new Event();

    static {
        ProtoMessage.registerDefaultInstance(Event.class, DEFAULT_INSTANCE);
    }

    public static Event getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Object dynamicMethod(int methodToInvoke) {
        switch (methodToInvoke) {
            case 1:
                return (byte) 1;
            case 4:
                return new Event();
            case 5:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 6:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
