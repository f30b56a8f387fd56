package app.chat.helper2;

import android.content.Context;

/**
 * Where the IM reads its remote configuration from, and how a fresh copy is asked for.
 */
public interface ConfigSource {

    /**
     * The configuration, loaded on first use.
     */
    AppConfig getConfig(Context ctx);

    /**
     * Drops the loaded configuration, so the next getConfig loads it again.
     */
    void resetConfig();
}
