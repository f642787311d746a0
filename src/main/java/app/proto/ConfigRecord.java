package app.proto;

/**
 * A config record, built by ConfigMessageBuilder. No fields of it are known; it has its default instance only.
 */
public final class ConfigRecord extends ProtoMessage {
    private static final ConfigRecord DEFAULT_INSTANCE = new ConfigRecord();

    static {
        ProtoMessage.registerDefaultInstance(ConfigRecord.class, DEFAULT_INSTANCE);
    }

    public static ConfigRecord getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Object dynamicMethod(int methodToInvoke) {
        switch (methodToInvoke) {
            case 1:
                return (byte) 1;
            case 4:
                return new ConfigRecord();
            case 5:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 6:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
