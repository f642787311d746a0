/*
 * Publishes a single default NetworkSettings, reachable through its static getter and through
 * ProtoMessage's class map, which the static initializer fills on first load.
 */
package app.proto;

/**
 * The network part of an AppConfig.
 */
public final class NetworkSettings extends FieldlessMessage {
    private static final NetworkSettings DEFAULT_INSTANCE = new NetworkSettings();

    static {
        ProtoMessage.registerDefaultInstance(NetworkSettings.class, DEFAULT_INSTANCE);
    }

    public static NetworkSettings getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
