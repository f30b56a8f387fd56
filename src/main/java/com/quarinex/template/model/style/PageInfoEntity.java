/*
 * The top-level page fields that CmsDataParser maps onto by name when it is asked for page info.
 * The site id, page id and title are held as text, and the background is a nested object.
 */
package com.quarinex.template.model.style;

/**
 * The page part of a CMS page: its site and page ids, its title and its background.
 */
public class PageInfoEntity {

    private String siteId;
    private String pageId;
    private String title;
    private Background background;

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Background getBackground() {
        return background;
    }

    public void setBackground(Background background) {
        this.background = background;
    }

    /**
     * A colour and/or a picture, and how the picture repeats.
     */
    public static class Background {
        /**
         * The raw colour text, such as "#RRGGBB"; CmsUtil.convertColor turns such text into a
         * colour int, with a fallback when it is empty or does not parse.
         */
        private String color;
        private String image;
        /**
         * Kept as the page's own word; nothing here checks its value.
         */
        private String repeat;

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getRepeat() {
            return repeat;
        }

        public void setRepeat(String repeat) {
            this.repeat = repeat;
        }
    }
}
