/*
 * Exposes the single default ConfigRecord. Calling getDefaultInstance loads the class, which also
 * registers that instance for ProtoMessage's lookup by class.
 */
package app.proto;

/**
 * A config record, built by ConfigMessageBuilder.
 */
public final class ConfigRecord extends FieldlessMessage {
    private static final ConfigRecord DEFAULT_INSTANCE = new ConfigRecord();

    static {
        ProtoMessage.registerDefaultInstance(ConfigRecord.class, DEFAULT_INSTANCE);
    }

    public static ConfigRecord getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
