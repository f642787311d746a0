/*
 * Defines a configuration message with an enabled flag, network and analytics sub-messages and an
 * app name, each paired with a presence bit in bitField. The static block creates one shared
 * default instance and registers it with ProtoMessage; getDefaultInstance, its alias,
 * dynamicMethod and ConfigBuilder all hand out or start from that same object. The sub-message
 * getters fall back to their own types' default instances when the field is unset, instead of
 * returning null.
 */
package app.proto;

public final class AppConfig extends ProtoMessage implements MessageLike {
    private static final AppConfig DEFAULT_INSTANCE;
    /**
     * Presence bits: 1 is enabled, 2 is analyticsConfig, 4 is networkConfig and 8 is appName.
     */
    private int bitField;
    private AnalyticsSettings analyticsConfig_;
    private NetworkSettings networkConfig_;
    private boolean enabled_;
    private String appName_ = "";

    static {
        AppConfig appConfig = new AppConfig();
        DEFAULT_INSTANCE = appConfig;
        ProtoMessage.registerDefaultInstance(AppConfig.class, appConfig);
    }

    @Override // app.proto.ProtoMessage
    public final Object dynamicMethod(int methodToInvoke) {
        int i10 = methodToInvoke - 1;
        if (i10 != 0) {
            if (i10 == 2) {
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
            }
            if (i10 == 3) {
                return new AppConfig();
            }
            if (i10 == 4) {
                return new ConfigBuilder(0);
            }
            if (i10 == 5) {
                return DEFAULT_INSTANCE;
            }
            return null;
        }
        return (byte) 1;
    }

    public final boolean hasEnabled() {
        return (this.bitField & 1) != 0;
    }

    public final boolean getEnabled() {
        return this.enabled_;
    }

    public final boolean hasNetworkConfig() {
        return (this.bitField & 4) != 0;
    }

    public final NetworkSettings getNetworkConfig() {
        NetworkSettings settings = this.networkConfig_;
        if (settings == null) {
            return NetworkSettings.getDefaultInstance();
        }
        return settings;
    }

    public final boolean hasAnalyticsConfig() {
        return (this.bitField & 2) != 0;
    }

    public final AnalyticsSettings getAnalyticsConfig() {
        AnalyticsSettings settings = this.analyticsConfig_;
        if (settings == null) {
            return AnalyticsSettings.getDefaultInstance();
        }
        return settings;
    }

    public final boolean hasAppName() {
        return (this.bitField & 8) != 0;
    }

    public final String getAppName() {
        return this.appName_;
    }

    /**
     * Sets presence bit 8 together with the value; unlike EventBatch.setName, it does no null
     * check on name.
     */
    public static void setAppName(AppConfig to, String name) {
        to.bitField |= 8;
        to.appName_ = name;
    }

    public static AppConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static AppConfig getDefaultInstanceAlias() {
        return DEFAULT_INSTANCE;
    }
}
