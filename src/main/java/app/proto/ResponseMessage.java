package app.proto;

/**
 * A response, built by ResponseBuilder. No fields of it are known; it has its default instance only.
 */
public final class ResponseMessage extends ProtoMessage {
    private static final ResponseMessage DEFAULT_INSTANCE = new ResponseMessage();

    static {
        ProtoMessage.registerDefaultInstance(ResponseMessage.class, DEFAULT_INSTANCE);
    }

    public static ResponseMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Object dynamicMethod(int methodToInvoke) {
        switch (methodToInvoke) {
            case 1:
                return (byte) 1;
            case 4:
                return new ResponseMessage();
            case 5:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 6:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
