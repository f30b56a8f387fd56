package event;

/**
 * Tells the CMS editor that a module editor saved its data under the given SpUtil key.
 */
public class CmsDataKeyEvent {

    public String cmsDataKey;

    public String getCmsDataKey() {
        return cmsDataKey;
    }

    public void setCmsDataKey(String cmsDataKey) {
        this.cmsDataKey = cmsDataKey;
    }
}
