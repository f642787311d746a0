/*
 * Builder for a config message that always starts from ConfigRecord's default instance.
 */
package app.proto;

public final class ConfigMessageBuilder extends MessageBuilder implements MessageLike {
  public ConfigMessageBuilder() {
    super(ConfigRecord.getDefaultInstance());
  }

  public ConfigMessageBuilder(int i) {
    super(ConfigRecord.getDefaultInstance());
  }
}
