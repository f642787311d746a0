/*
 * Defines measurement session flags on the content URI from FlagUris. isEnabled reads the
 * check-on-reset flag.
 */
package app.proto;

import android.net.Uri;

public final class MeasurementFlags implements FeatureFlag {
    public static final Flag checkOnReset;

    static {
        Uri uri = FlagUris.contentUri();
        // All three flags come from this one factory; only the first is kept in a field, and the
        // other two results are not stored.
        FlagFactory factory = new FlagFactory(uri, false, true);
        checkOnReset = factory.createBoolean("measurement.client.sessions.check_on_reset_and_enable2", true);
        factory.createBoolean("measurement.client.sessions.check_on_startup", true);
        factory.createBoolean("measurement.client.sessions.start_session_before_view_screen", true);
    }

    @Override // app.proto.FeatureFlag
    public final void reset() {
    }

    @Override // app.proto.FeatureFlag
    public final boolean isEnabled() {
        return ((Boolean) checkOnReset.getValue()).booleanValue();
    }
}
