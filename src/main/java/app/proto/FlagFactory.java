package app.proto;

import android.net.Uri;

/**
 * Makes the flags kept under one content uri.
 */
public final class FlagFactory {
    public FlagFactory(Uri uri, boolean skipGservices, boolean disableBypassPhenotypeForDebug) {
    }

    /**
     * The name is not read, so the flag always has the given default.
     */
    public Flag createBoolean(String name, boolean defaultValue) {
        return new Flag(defaultValue);
    }
}
