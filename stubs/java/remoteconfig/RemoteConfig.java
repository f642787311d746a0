/*
 * Stand-in for Firebase Remote Config's client, which no package registry here serves: only the
 * calls the app makes. There is no config server to reach, so a fetch ends unsuccessful, as the
 * real client's does without one, and a getter finds no activated value (empty string, false).
 */
package remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

public class RemoteConfig {
    private static RemoteConfig instance;

    public static synchronized RemoteConfig getInstance() {
        if (instance == null) {
            instance = new RemoteConfig();
        }
        return instance;
    }

    /**
     * The settings are ignored here, while the real client applies them.
     */
    public Task<Void> setConfigSettingsAsync(ConfigSettings settings) {
        return Tasks.forResult(null);
    }

    public Task<Boolean> fetchAndActivate() {
        return Tasks.forException(new IOException("No config server is reachable"));
    }

    public String getString(String key) {
        return "";
    }

    public boolean getBoolean(String key) {
        return false;
    }
}
