package app.proto;

/**
 * The network part of an AppConfig. No fields of it are known; it has its default instance only.
 */
public final class NetworkSettings extends ProtoMessage {
    private static final NetworkSettings DEFAULT_INSTANCE = new NetworkSettings();

    static {
        ProtoMessage.registerDefaultInstance(NetworkSettings.class, DEFAULT_INSTANCE);
    }

    public static NetworkSettings getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Object dynamicMethod(int methodToInvoke) {
        switch (methodToInvoke) {
            case 1:
                return (byte) 1;
            case 4:
                return new NetworkSettings();
            case 5:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 6:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
