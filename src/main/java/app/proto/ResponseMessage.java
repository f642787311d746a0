/*
 * Keeps one default ResponseMessage, registered by class so that builders and toByteData can find
 * it. toByteData encodes it as no bytes.
 */
package app.proto;

/**
 * A response, built by ResponseBuilder.
 */
public final class ResponseMessage extends FieldlessMessage {
    private static final ResponseMessage DEFAULT_INSTANCE = new ResponseMessage();

    static {
        ProtoMessage.registerDefaultInstance(ResponseMessage.class, DEFAULT_INSTANCE);
    }

    public static ResponseMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
