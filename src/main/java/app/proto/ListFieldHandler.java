package app.proto;

/**
 * Freezes and merges the list fields of messages, found by their field offsets.
 */
public abstract class ListFieldHandler {
    /**
     * The offset locates the field in the message, as UnsafeFields does.
     */
    public abstract void clearList(long offset, Object message);

    public abstract void mergeList(long offset, Object target, Object source);
}
