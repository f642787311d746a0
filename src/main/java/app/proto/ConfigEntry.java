/*
 * Provides the fieldless default ConfigEntry. ProtoMessage's lookup by class finds it only after
 * this class has been initialized.
 */
package app.proto;

/**
 * An entry of a ConfigMessage.
 */
public final class ConfigEntry extends FieldlessMessage {
    private static final ConfigEntry DEFAULT_INSTANCE = new ConfigEntry();

    static {
        ProtoMessage.registerDefaultInstance(ConfigEntry.class, DEFAULT_INSTANCE);
    }

    public static ConfigEntry getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
