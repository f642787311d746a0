package app.proto;

/**
 * A message type that an extension schema may be asked about.
 */
public interface MessagePrototype {
}
