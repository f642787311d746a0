/*
 * An unchecked exception that AppInitializer uses to wrap a missing class or any failure while
 * creating an initializer.
 */
package app.startup;

public class InitializationException extends RuntimeException {
    /**
     * The int argument is ignored, and no message or cause is set.
     */
    public InitializationException(int i) {
    }

    public InitializationException(String message) {
        super(message);
    }

    public InitializationException(String message, Throwable throwable) {
        super(message, throwable);
    }

    public InitializationException(Throwable throwable) {
        super(throwable);
    }

    /**
     * The no-argument form always carries the same fixed message.
     */
    public InitializationException() {
        super("Failed to bind to the service.");
    }
}
