/*
 * Holds static Android user-manager state; useLegacyPath is true on SDK levels below 24, for
 * example 23 gives true and 24 gives false.
 */
package app.proto;

import android.os.Build;
import android.os.UserManager;

public final class UserManagerHolder {
    public static UserManager userManager;
    public static volatile boolean useLegacyPath = !(Build.VERSION.SDK_INT >= 24);
}
