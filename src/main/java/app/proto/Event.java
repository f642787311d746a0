/*
 * Creates and registers one default Event at class load, which createBuilder and getDefaultMessage
 * then reach through the class map.
 */
package app.proto;

/**
 * An event of an EventBatch.
 */
public final class Event extends FieldlessMessage {
    private static final Event DEFAULT_INSTANCE = new Event();

    static {
        ProtoMessage.registerDefaultInstance(Event.class, DEFAULT_INSTANCE);
    }

    public static Event getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
