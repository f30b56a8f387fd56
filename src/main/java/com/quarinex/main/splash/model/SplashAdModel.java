/*
 * Holds the launch ad settings: data.showTime and the list shan_image, where each entry gives an
 * image, the link to open, and a start and end time kept as strings. The class only stores and
 * returns these values; parsing the times and choosing an image happen outside it. data or the
 * list stays null when never set.
 */
package com.quarinex.main.splash.model;

import java.util.List;

/**
 * The launch ad document: how long the ad shows and the ad images, each with its link and the
 * time span it runs in ("yyyy-MM-dd HH:mm:ss", empty for open-ended).
 */
public class SplashAdModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * An int, so it reads as 0 when never set.
         */
        private int showTime;
        private List<ShanImageBean> shan_image;

        public int getShowTime() {
            return showTime;
        }

        public void setShowTime(int showTime) {
            this.showTime = showTime;
        }

        public List<ShanImageBean> getShan_image() {
            return shan_image;
        }

        public void setShan_image(List<ShanImageBean> shan_image) {
            this.shan_image = shan_image;
        }

        public static class ShanImageBean {
            private String image;
            private String link;
            /**
             * Both times are plain strings; nothing here checks their format or that the start
             * comes before the end.
             */
            private String startTime;
            private String endTime;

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

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }
        }
    }
}
