package app.chat.model;

import java.util.List;

/**
 * An address-book entry plus a list of banner items. Both fields stay null until set.
 */
public class ContactsData {

    public IconLink addressBook;
    public List<BannerItem> list;

    public IconLink getAddressBook() {
        return addressBook;
    }

    public List<BannerItem> getList() {
        return list;
    }

    public void setAddressBook(IconLink addressBook) {
        this.addressBook = addressBook;
    }

    public void setList(List<BannerItem> list) {
        this.list = list;
    }

    /**
     * One banner entry with image, title and url, all plain strings that are null until set.
     */
    public static class BannerItem {
        public String image;
        public String title;
        public String url;

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Icon, title and url for a single link. This is the type held in addressBook.
     */
    public static class IconLink {
        public String icon;
        public String title;
        public String url;

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
