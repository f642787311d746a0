package app.proto;

/**
 * A message's bytes could not be read.
 */
public class MessageParseException extends Exception {
}
