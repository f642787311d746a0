package app.proto;

import android.net.Uri;

/**
 * Where the measurement flags are kept.
 */
public final class FlagUris {
    public static Uri contentUri() {
        // Parsed again on every call, so callers get equal Uris that need not be the same object.
        return Uri.parse("content://com.google.android.gms.phenotype/com.google.android.gms.measurement");
    }
}
