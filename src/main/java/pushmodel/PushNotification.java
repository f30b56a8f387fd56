/*
 * A plain holder for one background notification: a title and text, plus a jump URL and a large
 * icon URL, each null until set. The fields are public, so the getters and setters are optional.
 */
package pushmodel;

/**
 * A notification the app posts itself while it runs in the background.
 */
public class PushNotification {

    public String title;
    public String pushContent;
    public String jumpUrl;
    public String largeIconUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPushContent() {
        return pushContent;
    }

    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getLargeIconUrl() {
        return largeIconUrl;
    }

    public void setLargeIconUrl(String largeIconUrl) {
        this.largeIconUrl = largeIconUrl;
    }
}
