package app.proto;

/**
 * The analytics part of an AppConfig. No fields of it are known; it has its default instance only.
 */
public final class AnalyticsSettings extends ProtoMessage {
    private static final AnalyticsSettings DEFAULT_INSTANCE = new AnalyticsSettings();

    static {
        ProtoMessage.registerDefaultInstance(AnalyticsSettings.class, DEFAULT_INSTANCE);
    }

    public static AnalyticsSettings getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Object dynamicMethod(int methodToInvoke) {
        switch (methodToInvoke) {
            case 1:
                return (byte) 1;
            case 4:
                return new AnalyticsSettings();
            case 5:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 6:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
