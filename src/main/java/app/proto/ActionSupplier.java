package app.proto;

/**
 * The shared action: it has nothing to do until a flag asks for it.
 */
public final class ActionSupplier implements SharedAction {
    /**
     * Running it has no effect, so it can be called any number of times.
     */
    @Override
    public void run() {
    }
}
