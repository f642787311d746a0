package app.proto;

import java.util.List;

/**
 * A repeated field's list: mutable until the message is built, then frozen.
 */
public interface MessageList extends List {
    boolean isMutable();

    void makeImmutable();

    /**
     * Returns a mutable copy, and ProtoMessage.mutableCopy chooses the capacity.
     */
    MessageList copyWithCapacity(int capacity);
}
