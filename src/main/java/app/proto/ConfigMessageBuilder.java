package app.proto;

public final class ConfigMessageBuilder extends BaseBuilder implements MessageLike {
  public ConfigMessageBuilder() {
    super(ConfigRecord.getDefaultInstance());
  }

  public ConfigMessageBuilder(int i) {
    super(ConfigRecord.getDefaultInstance());
  }
}
