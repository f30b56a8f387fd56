package web;

import android.os.Bundle;

/**
 * Builds the extras of an intent for the H5 container (KidH5Activity): the page address under
 * "key_web_url".
 */
public class H5IntentBuilder {
    public static final String KEY_WEB_URL = "key_web_url";

    private String url;

    public H5IntentBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_WEB_URL, url);
        return bundle;
    }
}
