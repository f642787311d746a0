/*
 * Holds the lite extension handler and, when available, a full extension schema loaded by
 * reflection at class initialization.
 */
package app.proto;

public final class SchemaLoader {
    public static final LiteSchema fullSchema = new LiteSchema();
    public static final ExtensionHandler schema;

    static {
        ExtensionHandler loaded = null;
        try {
            // Any failure to find or construct the class is caught, so loading this class still
            // succeeds.
            loaded = (ExtensionHandler) Class.forName("com.google.protobuf.ExtensionSchemaFull").getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
        } catch (Exception unused) {
            // the full extension schema is optional
        }
        // schema stays null when the full schema class could not be loaded.
        schema = loaded;
    }
}
