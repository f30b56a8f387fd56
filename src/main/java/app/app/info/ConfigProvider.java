package app.app.info;

import android.content.Context;

/**
 * Hands out the IM's remote configuration, loading it on first use; clearCache makes the next
 * getConfig load it again.
 */
public interface ConfigProvider {

    RemoteConfig getConfig(Context context);

    void clearCache();
}
