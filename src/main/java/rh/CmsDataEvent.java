package rh;

/**
 * A module editor saved the page JSON under this SpUtil key; the page editor reloads from it.
 */
public class CmsDataEvent {

    public String cmsDataKey;

    public String getCmsDataKey() {
        return cmsDataKey;
    }

    public void setCmsDataKey(String cmsDataKey) {
        this.cmsDataKey = cmsDataKey;
    }
}
