package app.proto;

/**
 * The config flags with their defaults.
 */
public final class ConfigFlagsImpl implements ConfigFlags {
}
