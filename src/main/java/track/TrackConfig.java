/*
 * Holds the tracker settings, filled in through a Builder; BehaviorTrack reads the fields on every
 * event. The Builder writes into a single instance that build returns as is. Setters called after
 * build therefore still change that config, and repeated builds return the same object.
 */
package track;

import android.content.Context;

import identity.UserIdProvider;

/**
 * Settings of the behaviour tracker, made after login: where events go and who sends them.
 */
public class TrackConfig {
    public final Context context;
    public String platformNum;
    public String appId;
    public String deviceId;
    /**
     * Passed to TrackApi as the full request URL of each event.
     */
    public String serverUrl;
    public boolean debug;
    public String appType;
    public String application;
    /**
     * Defaults to false, so a config built without setEnableTrack(true) makes BehaviorTrack drop
     * every event.
     */
    public boolean enableTrack;
    /**
     * Optional; when it is null, the event's userId is null.
     */
    public UserIdProvider userIdProvider;

    /**
     * Private, so instances come only from Builder.
     */
    private TrackConfig(Context context) {
        this.context = context;
    }

    public static class Builder {
        private final TrackConfig config;

        public Builder(Context context) {
            config = new TrackConfig(context);
        }

        public Builder setPlatformNum(String platformNum) {
            config.platformNum = platformNum;
            return this;
        }

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            config.deviceId = deviceId;
            return this;
        }

        public Builder setServerUrl(String serverUrl) {
            config.serverUrl = serverUrl;
            return this;
        }

        public Builder setDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder setAppType(String appType) {
            config.appType = appType;
            return this;
        }

        public Builder setApplication(String application) {
            config.application = application;
            return this;
        }

        public Builder setEnableTrack(boolean enableTrack) {
            config.enableTrack = enableTrack;
            return this;
        }

        public Builder setUserIdProvider(UserIdProvider userIdProvider) {
            config.userIdProvider = userIdProvider;
            return this;
        }

        public TrackConfig build() {
            return config;
        }
    }
}
