/*
 * Stand-in for Firebase Remote Config's settings (see RemoteConfig): the fetch interval only.
 */
package remoteconfig;

public class ConfigSettings {
    public final long minimumFetchIntervalInSeconds;

    private ConfigSettings(Builder builder) {
        this.minimumFetchIntervalInSeconds = builder.minimumFetchIntervalInSeconds;
    }

    public static class Builder {
        private long minimumFetchIntervalInSeconds = 12 * 60 * 60;

        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            this.minimumFetchIntervalInSeconds = seconds;
            return this;
        }

        public ConfigSettings build() {
            return new ConfigSettings(this);
        }
    }
}
