package callback;

/**
 * Receives the outcome of a comment generation: the result, or the error that stopped it.
 */
public interface ResultCallback {
    /**
     * Gets the error and the result together in a single call.
     */
    void onComplete(Exception error, Object result);
}
