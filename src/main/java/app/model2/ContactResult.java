/*
 * Holds one entry for the address book plus a list for the plus menu, both of the same BannerItem
 * shape. Each field is public and has a getter and setter.
 */
package app.model2;

import java.util.ArrayList;

/**
 * The message box's right-hand navigation: the address-book entry and the plus-menu items.
 */
public class ContactResult {

    public BannerItem addressBook;
    public ArrayList<BannerItem> list;

    public BannerItem getAddressBook() {
        return addressBook;
    }

    public void setAddressBook(BannerItem addressBook) {
        this.addressBook = addressBook;
    }

    public ArrayList<BannerItem> getList() {
        return list;
    }

    public void setList(ArrayList<BannerItem> list) {
        this.list = list;
    }

    /**
     * Carries both icon and image alongside title and url. Which of the two a screen draws is up
     * to its caller.
     */
    public static class BannerItem {
        public String icon;
        public String image;
        public String title;
        public String url;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
