package com.quarinex.decoration.poster.model;

import monitor.MonitorResponse;

/**
 * The poster being made: its title, the theme picture it is drawn on and which poster layout
 * (posterType) of the poster document it uses.
 */
public class TemplateInfo implements MonitorResponse {
    public String name;
    public String defaultImageUrl;
    public String posterType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDefaultImageUrl() {
        return defaultImageUrl;
    }

    public void setDefaultImageUrl(String defaultImageUrl) {
        this.defaultImageUrl = defaultImageUrl;
    }

    public String getPosterType() {
        return posterType;
    }

    public void setPosterType(String posterType) {
        this.posterType = posterType;
    }
}
