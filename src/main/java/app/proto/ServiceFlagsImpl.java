package app.proto;

/**
 * The service flags with their defaults.
 */
public final class ServiceFlagsImpl implements ServiceFlags {
}
