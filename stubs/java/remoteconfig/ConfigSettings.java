/*
 * Stand-in for Firebase Remote Config's settings (see RemoteConfig): built as the app builds them;
 * with no config server here, nothing reads the fetch interval.
 */
package remoteconfig;

public class ConfigSettings {

    public static class Builder {
        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            return this;
        }

        public ConfigSettings build() {
            return new ConfigSettings();
        }
    }
}
