package app.proto;

/**
 * A message that can be written as bytes.
 */
public interface Message extends MessageLike {
    /**
     * On a ProtoMessage this works only for the default instance; any other throws.
     */
    ByteData toByteData();
}
