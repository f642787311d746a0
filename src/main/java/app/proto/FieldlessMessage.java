package app.proto;

/**
 * A generated message none of whose fields are known: it has its default instance only, and
 * answers the method table for its own class.
 */
public abstract class FieldlessMessage extends ProtoMessage {
    @Override
    public Object dynamicMethod(int methodToInvoke) {
        switch (methodToInvoke) {
            // Code 1: reports the message as initialized, since there are no known fields to
            // check.
            case 1:
                return (byte) 1;
            case 4:
                try {
                    // Code 4: a new instance through the no-arg constructor; reflection failures
                    // become IllegalStateException.
                    return getClass().getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            case 5:
                return new MessageBuilder(ProtoMessage.getDefaultInstance(getClass()));
            case 6:
                return ProtoMessage.getDefaultInstance(getClass());
            default:
                // Any other code, including 3 (schema info), gets null.
                return null;
        }
    }
}
