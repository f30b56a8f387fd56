/*
 * Plain nesting of response, data and items. Every field is public and also has a getter and
 * setter, so either can be used to read or fill it.
 */
package app.model2;

import java.util.List;

/**
 * The chat input panel's entries (a CMS list fetched by url): data.items, each with its type
 * (ImBottomPannel.PannelType), title, image, link and the lowest app version that shows it.
 */
public class BannerResponse {

    /**
     * Null unless filled. Callers reach the entries via getData().getItems(), and either level can
     * be null.
     */
    public Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        public List<AppBanner> items;

        public List<AppBanner> getItems() {
            return items;
        }

        public void setItems(List<AppBanner> items) {
            this.items = items;
        }
    }

    public static class AppBanner {
        public String type;
        public String title;
        public String image;
        public String link;
        /**
         * Kept as text, so any comparison with the running app's version is left to whoever reads
         * the entry.
         */
        public String androidVersion;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getAndroidVersion() {
            return androidVersion;
        }

        public void setAndroidVersion(String androidVersion) {
            this.androidVersion = androidVersion;
        }
    }
}
