/*
 * Defines a message holding a list of Event entries plus a name, flags, a timestamp and a
 * duration, with presence bits for the scalar fields. A single registered default instance backs
 * getDefaultInstance and newBuilder. The static mutators each ensure the event list is mutable
 * before changing it, copying a shared or frozen list on first write, so an instance never alters
 * a list it shares with another.
 */
package app.proto;

public final class EventBatch extends ProtoMessage implements MessageLike {
    private static final EventBatch DEFAULT_INSTANCE;
    /**
     * Presence bits: 1 is name, 2 is timestamp, 4 is duration and 8 is flags.
     */
    private int bitField;
    private long durationMillis_;
    private int flags_;
    private long timestamp_;
    /**
     * Starts as the shared empty list, which is why every write path calls ensureEventsIsMutable
     * first.
     */
    private MessageList events_ = ElementList.EMPTY;
    private String name_ = "";

    static {
        EventBatch eventBatch = new EventBatch();
        DEFAULT_INSTANCE = eventBatch;
        ProtoMessage.registerDefaultInstance(EventBatch.class, eventBatch);
    }

    @Override // app.proto.ProtoMessage
    public final Object dynamicMethod(int methodToInvoke) {
        // Uses the same one-based mapping as AppConfig: 1 returns byte 1, 3 schema info, 4 a new
        // EventBatch, 5 a new builder, 6 the default.
        int i10 = methodToInvoke - 1;
        if (i10 != 0) {
            if (i10 == 2) {
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", Event.class, "", "", "", ""});
            }
            if (i10 == 3) {
                return new EventBatch();
            }
            if (i10 == 4) {
                return new EventBatchBuilder(0);
            }
            if (i10 == 5) {
                return DEFAULT_INSTANCE;
            }
            return null;
        }
        return (byte) 1;
    }

    public final Event getEvent(int index) {
        return (Event) this.events_.get(index);
    }

    public final MessageList getEventList() {
        return this.events_;
    }

    public final int getEventCount() {
        return this.events_.size();
    }

    public final String getName() {
        return this.name_;
    }

    public final int getFlags() {
        return this.flags_;
    }

    public final long getDuration() {
        return this.durationMillis_;
    }

    public final boolean hasFlags() {
        return (this.bitField & 8) != 0;
    }

    public final boolean hasDuration() {
        return (this.bitField & 4) != 0;
    }

    public final boolean hasTimestamp() {
        return (this.bitField & 2) != 0;
    }

    public final long getTimestamp() {
        return this.timestamp_;
    }

    /**
     * Swaps in the shared empty list rather than clearing in place, so a list held elsewhere is
     * left untouched.
     */
    public static void clearEvents(EventBatch batch) {
        batch.events_ = ElementList.EMPTY;
    }

    /**
     * Copy-on-write step: an immutable or shared list is replaced by a mutable copy; a list that
     * is already mutable is kept as is.
     */
    public final void ensureEventsIsMutable() {
        MessageList events = this.events_;
        if (events.isMutable()) {
            return;
        }
        this.events_ = ProtoMessage.mutableCopy(events);
    }

    public static void setEvent(EventBatch batch, int index, Event event) {
        batch.ensureEventsIsMutable();
        batch.events_.set(index, event);
    }

    public static void addEvent(EventBatch batch, Event event) {
        batch.ensureEventsIsMutable();
        batch.events_.add(event);
    }

    /**
     * The batch list is made mutable first, then every element of values is appended through
     * ProtoCollections.
     */
    public static void addAllEvents(EventBatch batch, Iterable values) {
        batch.ensureEventsIsMutable();
        ProtoCollections.addAll(values, batch.events_);
    }

    public static void removeEvent(EventBatch batch, int index) {
        batch.ensureEventsIsMutable();
        batch.events_.remove(index);
    }

    public static void setName(EventBatch batch, String value) {
        // Calling getClass throws NullPointerException on a null value before bit 1 is set, so a
        // failed call leaves the batch unchanged.
        value.getClass();
        batch.bitField |= 1;
        batch.name_ = value;
    }

    /**
     * The value comes first and the batch second, the reverse of setName.
     */
    public static void setTimestamp(long value, EventBatch batch) {
        batch.bitField |= 2;
        batch.timestamp_ = value;
    }

    public static void setDuration(long value, EventBatch batch) {
        batch.bitField |= 4;
        batch.durationMillis_ = value;
    }

    /**
     * Builds the builder through the default instance, which reaches dynamicMethod(5).
     */
    public static EventBatchBuilder newBuilder() {
        return (EventBatchBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static EventBatch getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
