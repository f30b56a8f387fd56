package com.quarinex.tool.model;

import java.util.List;

import model.ContactPage;

/**
 * The daily tools as the server sends them: groups of tools, each tool with the power it needs
 * ("0" or empty: open) and whether it is chosen.
 */
public class LSToolsResponse {

    public List<ToolGroup> groups;

    public List<ToolGroup> getGroups() {
        return groups;
    }

    /** A group's title row. */
    public static class ToolTitle implements ContactPage {
        public String title;

        public ToolTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        @Override
        public int getOrder() {
            return 0;
        }
    }

    /** The tools of one group, shown under its title row. */
    public static class ToolGroup implements ContactPage {
        public String title;
        public List<DailyToolItem> items;

        public String getTitle() {
            return title;
        }

        public List<DailyToolItem> getItems() {
            return items;
        }

        @Override
        public int getOrder() {
            return 1;
        }
    }

    public static class DailyToolItem {
        public String resourceId;
        public String name;
        public String icon;
        public String protocol;
        public String power;
        public String mobTitle;
        public String zxResourceId;
        public String sjResourceId;
        public boolean selected;

        public String getResourceId() {
            return resourceId;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getProtocol() {
            return protocol;
        }

        public String getPower() {
            return power;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
