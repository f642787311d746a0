/*
 * Supplies one default ConfigItem, created eagerly and registered with ProtoMessage by the static
 * block.
 */
package app.proto;

/**
 * An item of a ConfigMessage.
 */
public final class ConfigItem extends FieldlessMessage {
    private static final ConfigItem DEFAULT_INSTANCE = new ConfigItem();

    static {
        ProtoMessage.registerDefaultInstance(ConfigItem.class, DEFAULT_INSTANCE);
    }

    public static ConfigItem getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
