package app.proto;

/**
 * The verifier of a metric kind's enum numbers, named in the metric message's field table.
 */
public final class KindVerifier {
    /**
     * The single shared instance; the class holds no state.
     */
    public static final KindVerifier INSTANCE = new KindVerifier();
}
