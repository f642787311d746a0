package app.proto;

/**
 * The measurement client: the service its tasks call, once it is bound.
 */
public class MeasurementClient {
    /**
     * Null until something assigns it, so tasks must check it before calling.
     */
    public MeasurementService service;
}
