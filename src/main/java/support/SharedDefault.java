package support;

/**
 * The shared default that ShortBufferReader creates on first use.
 */
public class SharedDefault {
    /**
     * Stays null until ShortBufferReader's first use creates it.
     */
    public static SharedDefault instance;
}
