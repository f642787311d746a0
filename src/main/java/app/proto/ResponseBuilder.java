/*
 * Builder that starts from the ResponseMessage default instance and ignores its int argument.
 */
package app.proto;

public final class ResponseBuilder extends MessageBuilder implements MessageLike {
    public ResponseBuilder(int unused) {
        super(ResponseMessage.getDefaultInstance());
    }
}
