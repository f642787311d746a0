/*
 * Starts a builder from EventBatch's default instance and ignores its int argument.
 */
package app.proto;

/**
 * Builds an EventBatch.
 */
public final class EventBatchBuilder extends MessageBuilder {
    public EventBatchBuilder(int unused) {
        super(EventBatch.getDefaultInstance());
    }
}
