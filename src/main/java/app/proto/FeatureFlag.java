/*
 * Contract for a feature switch that can be reset and queried.
 */
package app.proto;

public interface FeatureFlag {
    void reset();

    boolean isEnabled();
}
