package app.chat.model;

import java.io.Serializable;
import java.util.List;

/**
 * Every nested type here implements Serializable. items must also be a serializable List
 * implementation for the whole tree to serialize.
 */
public class HomeData implements Serializable {
    public PromoData data;

    public PromoData getData() {
        return data;
    }

    public void setData(PromoData data) {
        this.data = data;
    }

    public static class PromoData implements Serializable {

        /**
         * items may be null until set.
         */
        public List<PromoItem> items;

        public List<PromoItem> getItems() {
            return items;
        }

        public void setItems(List<PromoItem> items) {
            this.items = items;
        }
    }

    public static class PromoItem implements Serializable {
        /**
         * androidVersion is a string, so any version comparison must parse it first.
         */
        public String androidVersion;
        public String image;
        public String link;
        public String title;
        public String type;

        public String getAndroidVersion() {
            return androidVersion;
        }

        public String getImage() {
            return image;
        }

        public String getLink() {
            return link;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public void setAndroidVersion(String androidVersion) {
            this.androidVersion = androidVersion;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
