/*
 * Extension handler that recognizes ExtensibleMessage instances and reads their extensions field
 * in its builder and setField overrides.
 */
package app.proto;

public final class LiteSchema extends ExtensionHandler {
    @Override // app.proto.ExtensionHandler
    public final boolean accepts(MessagePrototype readingExtensionsCallback) {
        return readingExtensionsCallback instanceof ExtensibleMessage;
    }

    @Override // app.proto.ExtensionHandler
    public final ExtensionFields newBuilderForMessage(Object messageDefaultInstance) {
        ExtensionFields extensions = ((ExtensibleMessage) messageDefaultInstance).extensions;
        throw null;
    }

    @Override // app.proto.ExtensionHandler
    public final void setField(Object message) {
        ExtensionFields extensions = ((ExtensibleMessage) message).extensions;
        throw null;
    }
}
