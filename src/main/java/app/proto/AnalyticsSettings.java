/*
 * Keeps one shared, fieldless default instance, which the static initializer registers in
 * ProtoMessage's class map when the class first loads.
 */
package app.proto;

/**
 * The analytics part of an AppConfig.
 */
public final class AnalyticsSettings extends FieldlessMessage {
    private static final AnalyticsSettings DEFAULT_INSTANCE = new AnalyticsSettings();

    static {
        ProtoMessage.registerDefaultInstance(AnalyticsSettings.class, DEFAULT_INSTANCE);
    }

    public static AnalyticsSettings getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
