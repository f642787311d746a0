package app.proto;

import android.os.Bundle;

/**
 * The measurement service's calls that the client's tasks make.
 */
public interface MeasurementService {
    void setConditionalUserProperty(Bundle property, long timestamp);

    /**
     * Takes the monotonic elapsedRealtime, not the wall-clock millis that
     * setConditionalUserProperty takes.
     */
    void endAdUnitExposure(String adUnitId, long elapsedRealtime);

    void generateEventId(BundleReceiver receiver);

    void clearConditionalUserProperty(String origin, String name, Bundle params);
}
