package app.proto;

/**
 * A message that carries extension fields.
 */
public abstract class ExtensibleMessage extends ProtoMessage {
    /**
     * Created once per instance, so messages start with separate extension maps.
     */
    public ExtensionFields extensions = new ExtensionFields();
}
