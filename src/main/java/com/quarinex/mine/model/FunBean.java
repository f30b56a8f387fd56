package com.quarinex.mine.model;

import java.util.List;

/**
 * The mine page's function list (home/mine.do): the entries the user may open, each a title and
 * a router link.
 */
public class FunBean {
    private List<Fun> funList;

    public List<Fun> getFunList() {
        return funList;
    }

    public void setFunList(List<Fun> funList) {
        this.funList = funList;
    }

    public static class Fun {
        private String title;
        private String link;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}
