package app.chat;

import app.chat.helper2.AppConfig;
import app.chat5.ChatParams;

public final class ChatConfig {

    public final AppConfig appConfig;

    public final ChatParams chatParams;

    /**
     * No validation: either field may be null. Values are read at build time, so later setter
     * calls don't change an already built config.
     */
    public ChatConfig(Builder builer) {
        this.appConfig = builer.appConfig;
        this.chatParams = builer.chatParams;
    }

    public static class Builder {

        public AppConfig appConfig;

        public ChatParams chatParams;

        public ChatConfig build() {
            return new ChatConfig(this);
        }

        public Builder setAppConfig(AppConfig appConfig) {
            this.appConfig = appConfig;
            return this;
        }

        public Builder setChatParams(ChatParams chatParams) {
            this.chatParams = chatParams;
            return this;
        }

    }

}
