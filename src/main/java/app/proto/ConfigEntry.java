package app.proto;

/**
 * An entry of a ConfigMessage. No fields of it are known; it has its default instance only.
 */
public final class ConfigEntry extends ProtoMessage {
    private static final ConfigEntry DEFAULT_INSTANCE = new ConfigEntry();

    static {
        ProtoMessage.registerDefaultInstance(ConfigEntry.class, DEFAULT_INSTANCE);
    }

    public static ConfigEntry getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Object dynamicMethod(int methodToInvoke) {
        switch (methodToInvoke) {
            case 1:
                return (byte) 1;
            case 4:
                return new ConfigEntry();
            case 5:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 6:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
