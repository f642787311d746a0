/*
 * Message describing a metric with a repeated list, name and label strings, an enum-like kind, an
 * enabled flag and a double value. Field presence is tracked as bits in bitField0, and getKind
 * converts the stored number into a 1-based value. Like the other messages, it registers a default
 * instance and serves schema, instances and builders through dynamicMethod.
 */
package app.proto;

public final class MetricMessage extends ProtoMessage implements MessageLike {

  private static final MetricMessage DEFAULT_INSTANCE = new MetricMessage();

  static {
    ProtoMessage.registerDefaultInstance(MetricMessage.class, DEFAULT_INSTANCE);
  }

  private MessageList list;
  private String name;
  private int kind;
  private boolean enabled;
  private int bitField0;
  private double priority;
  private String label;

  /**
   * Strings start non-null and the list starts as the shared frozen EMPTY.
   */
  public MetricMessage() {
    list = ElementList.EMPTY;
    name = "";
    label = "";
  }

  public static MetricMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  // Handles the generated-message operations, selected by id.
  @Override
  public final Object dynamicMethod(int methodId) {
    // Same 1-based id scheme as ConfigMessage; the schema array here also carries
    // KindVerifier.INSTANCE.
    switch (methodId - 1) {
      case 0:
        return (byte) 1;
      case 1:
        return null;
      case 2:
        Object[] strs = {
          "",
          "",
          KindVerifier.INSTANCE,
          "",
          MetricMessage.class,
          "",
          "",
          "",
          ""
        };
        return new MessageSchemaInfo(DEFAULT_INSTANCE, "", strs);
      case 3:
        return new MetricMessage();
      case 4:
        return new MessageBuilder(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      default:
        return null;
    }
  }

  /**
   * Presence bits: 0x4 is name, 0x8 is enabled and 0x10 is priority.
   */
  public final boolean hasEnabled() {
    return (this.bitField0 & 0x8) != 0;
  }

  public final boolean hasPriority() {
    return (this.bitField0 & 0x10) != 0;
  }

  public final boolean hasName() {
    return (this.bitField0 & 0x4) != 0;
  }

  public final int getKind() {
    int i = this.kind;
    // Stored values 0 through 4 map to 1 through 5; anything else maps to 1, so a stored 2 gives 3
    // and a stored 7 gives 1.
    return i == 0 ? 1 : (i == 1 ? 2 : (i == 2 ? 3 : (i == 3 ? 4 : (i != 4 ? 1 : 5))));
  }

  /**
   * Returns the priority field, whose presence hasPriority reports.
   */
  public final double getRatio() {
    return this.priority;
  }

  public final String getName() {
    return this.name;
  }

  public final String getLabel() {
    return this.label;
  }

  public final MessageList getList() {
    return this.list;
  }

  public final boolean isEnabled() {
    return this.enabled;
  }
}
