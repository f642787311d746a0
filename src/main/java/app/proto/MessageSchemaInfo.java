package app.proto;

/**
 * The schema of a generated message: its default instance, the encoded field layout and the
 * objects the layout refers to.
 */
public final class MessageSchemaInfo {
    public final Object defaultInstance;
    public final String info;
    public final Object[] objects;

    /**
     * All three are stored as given; objects is not copied, so later writes to the array show
     * here.
     */
    public MessageSchemaInfo(Object defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}
