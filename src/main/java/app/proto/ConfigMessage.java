/*
 * Immutable-by-default message holding two repeated fields of ConfigItem and ConfigEntry, plus
 * scalar fields whose presence is tracked in a bit mask. Both lists start as the shared frozen
 * ElementList.EMPTY and are replaced by a private mutable copy on the first write, so instances
 * never alter the shared empty list. The static setters are the write path, and dynamicMethod
 * hands the framework its schema, new instances and builders.
 */
package app.proto;

import java.util.List;

public final class ConfigMessage extends ProtoMessage implements MessageLike {

  /**
   * Built before the static block runs, so registration below always sees a non-null instance.
   */
  private static final ConfigMessage DEFAULT_INSTANCE = new ConfigMessage();

  static {
    ProtoMessage.registerDefaultInstance(ConfigMessage.class, DEFAULT_INSTANCE);
  }

  /**
   * Starts as ElementList.EMPTY; reassigned to a mutable copy by setItems when a write first
   * happens.
   */
  private MessageList items;
  private MessageList entries;
  /**
   * Presence bits for optional scalars; bit 0x1 backs hasPending.
   */
  private int bitField0;
  private boolean pending;
  private int type;
  private boolean enabled;

  public static ConfigMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Copy-on-write: if the current list is frozen, such as the shared EMPTY, it is swapped for a
   * mutable copy before set, which still throws when index is outside 0..size-1.
   */
  public static void setItems(ConfigMessage message, int index, ConfigItem item) {
    MessageList list = message.items;
    if (!list.isMutable()) {
      message.items = ProtoMessage.mutableCopy(list);
    }
    message.items.set(index, item);
  }

  /**
   * Same copy-on-write step as setItems, applied to the entries list.
   */
  public static void setEntries(ConfigMessage message, int i, ConfigEntry value) {
    MessageList list = message.entries;
    if (!list.isMutable()) {
      message.entries = ProtoMessage.mutableCopy(list);
    }
    message.entries.set(i, value);
  }

  public ConfigMessage() {
    items = ElementList.EMPTY;
    entries = ElementList.EMPTY;
  }

  // Handles the generated-message operations, selected by id.
  @Override
  public final Object dynamicMethod(int type) {
    // Ids start at 1, so id 1 returns the byte 1, id 3 the schema info, id 4 a new instance, id 5
    // a builder and id 6 the default; any other id gives null.
    switch (type - 1) {
      case 0:
        return (byte) 1;
      case 1:
        return null;
      case 2:
        Object[] arr = {
          "",
          "",
          "",
          ConfigItem.class,
          "",
          ConfigEntry.class,
          "",
          ""
        };
        // The schema is built from the default instance together with the descriptor string and
        // the object array, which names ConfigItem and ConfigEntry.
        ConfigMessage def = DEFAULT_INSTANCE;
        return new MessageSchemaInfo(def, "", arr);
      case 3:
        return new ConfigMessage();
      case 4:
        return new MessageBuilder(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      default:
        return null;
    }
  }

  /**
   * Returns the live backing list, so a later copy-on-write setter call replaces it instead of
   * changing what was returned.
   */
  public final List getEntriesList() {
    return this.entries;
  }

  public final MessageList getItemsList() {
    return this.items;
  }

  public final boolean hasPending() {
    return (this.bitField0 & 0x1) != 0;
  }

  public final int getType() {
    return this.type;
  }

  public final int getEntriesCount() {
    return this.entries.size();
  }

  public final int getItemsCount() {
    return this.items.size();
  }

  public final ConfigEntry getEntries(int i) {
    return (ConfigEntry) this.entries.get(i);
  }

  public final ConfigItem getItems(int i) {
    return (ConfigItem) this.items.get(i);
  }
}
