/*
 * Builder that always starts from the shared AppConfig default instance.
 */
package app.proto;

public final class ConfigBuilder extends MessageBuilder implements MessageLike {
    public ConfigBuilder() {
        super(AppConfig.getDefaultInstance());
    }

    /**
     * The int argument is ignored; this is the constructor AppConfig.dynamicMethod calls.
     */
    public ConfigBuilder(int unused) {
        super(AppConfig.getDefaultInstance());
    }
}
