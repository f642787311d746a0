package app.proto;

/**
 * A value of the script interpreter; a plain value evaluates to itself.
 */
public interface Value {
    boolean asBoolean();

    default Value evaluate(Scope scope) {
        // Only values that stand for something else need to override this.
        return this;
    }
}
