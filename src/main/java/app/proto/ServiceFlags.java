package app.proto;

/**
 * The measurement service's flags.
 */
public interface ServiceFlags {
}
