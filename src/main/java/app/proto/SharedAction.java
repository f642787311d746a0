package app.proto;

/**
 * An action shared through SharedProvider.
 */
public interface SharedAction {
    /**
     * ActionSupplier implements this with an empty body.
     */
    void run();
}
