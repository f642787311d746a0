package app.proto;

import android.os.Bundle;

/**
 * Receives a bundle answer from the measurement service.
 */
public interface BundleReceiver {
    /**
     * Gets the service's bundle answer, as for generateEventId.
     */
    void onResult(Bundle result);
}
