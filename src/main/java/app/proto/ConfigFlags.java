package app.proto;

/**
 * The measurement client's config flags.
 */
public interface ConfigFlags {
}
