package app.proto;

/**
 * An item of a ConfigMessage. No fields of it are known; it has its default instance only.
 */
public final class ConfigItem extends ProtoMessage {
    private static final ConfigItem DEFAULT_INSTANCE = new ConfigItem();

    static {
        ProtoMessage.registerDefaultInstance(ConfigItem.class, DEFAULT_INSTANCE);
    }

    public static ConfigItem getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Object dynamicMethod(int methodToInvoke) {
        switch (methodToInvoke) {
            case 1:
                return (byte) 1;
            case 4:
                return new ConfigItem();
            case 5:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 6:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
