package app.cms.model;

import java.util.List;

/**
 * The CMS registry as last fetched: the config keys the server offers. CmsCache keeps one for ten
 * minutes.
 */
public class CmsRegistryList {

    private List<String> keys;

    public List<String> getKeys() {
        return keys;
    }

    public void setKeys(List<String> keys) {
        this.keys = keys;
    }
}
