/*
 * Holds one bottom tab bar item: its label, link, router key, normal and selected icon URLs with
 * their loaded and fallback drawables, and the label colors. Fields are public and also reachable
 * through getters and setters. Two getters reshape values: getLink hides the cmd= marker, and
 * getTextColor normalizes the color and stores it back. equals checks the full visual content of a
 * tab, while equalsTabs checks only the destination.
 */
package com.quarinex.basic.view.tabbar;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import monitor.MonitorResponse;

public class BottomBarModel implements MonitorResponse {

    public String appTabCodes;
    public String contentText;
    public String link;
    public String normalDrawableUrl;
    public Drawable normalDrawable;
    public Drawable normalDefaultDrawable;
    public String selectedDrawableUrl;
    public Drawable selectedDrawable;
    public Drawable selectedDefaultDrawable;
    public String textColor;
    public String selectedColor;
    public String routerKey;

    /**
     * Two models match only if link, label, both icon URLs, text color and selected color are all
     * non-empty on this side and equal on the other side, so a model with any of these empty is
     * not equal even to itself. The raw link is compared, and textColor is read straight from the
     * field, so the result depends on whether getTextColor has already normalized either side.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BottomBarModel)) {
            return false;
        }
        BottomBarModel rightModel = (BottomBarModel)o;
        return !TextUtils.isEmpty(link) && link.equals(rightModel.getOriginLink()) && !TextUtils.isEmpty(contentText) && contentText.equals(rightModel.getContentText())
               && !TextUtils.isEmpty(normalDrawableUrl) && normalDrawableUrl.equals(rightModel.getNormalDrawableUrl()) && !TextUtils.isEmpty(selectedDrawableUrl)
               && selectedDrawableUrl.equals(rightModel.getSelectedDrawableUrl()) && !TextUtils.isEmpty(textColor) && textColor.equals(rightModel.textColor)
               && !TextUtils.isEmpty(selectedColor) && selectedColor.equals(rightModel.getSelectedColor());
    }

    /**
     * Compares only the link after cmd= removal, so "cmd=home" and "home" count as the same tab;
     * an empty link never matches.
     */
    public boolean equalsTabs(Object o) {
        if (!(o instanceof BottomBarModel)) {
            return false;
        }
        BottomBarModel rightModel = (BottomBarModel)o;
        return !TextUtils.isEmpty(getLink()) && getLink().equals(rightModel.getLink());
    }

    public String getAppTabCodes() {
        return appTabCodes;
    }
    public String getContentText() {
        return contentText;
    }

    public String getLink() {
        if (TextUtils.isEmpty(link)) {
            return link;
        }
        // strip the "cmd=" prefix without touching the stored link
        if(link.startsWith("cmd=")){
            // replace removes every occurrence, not just the leading one: "cmd=a?x=cmd=b" gives
            // "a?x=b".
            return link.replace("cmd=","");
        }
        return link;
    }
    public Drawable getNormalDefaultDrawable() {
        return normalDefaultDrawable;
    }

    public Drawable getNormalDrawable() {
        return normalDrawable;
    }

    public String getNormalDrawableUrl() {
        return normalDrawableUrl;
    }

    /**
     * Returns the stored link unchanged, including any cmd= prefix.
     */
    public String getOriginLink() {
        return link;
    }

    public String getRouterKey() {
        return routerKey;
    }

    public String getSelectedColor() {
        return selectedColor;
    }

    public Drawable getSelectedDefaultDrawable() {
        return selectedDefaultDrawable;
    }

    public Drawable getSelectedDrawable() {
        return selectedDrawable;
    }

    public String getSelectedDrawableUrl() {
        return selectedDrawableUrl;
    }

    /**
     * Normalizes and writes back the field: empty becomes "#999999", "ff6600" becomes "#ff6600",
     * and "#ff6600" is kept; later calls and equals see the stored value.
     */
    public String getTextColor() {
        if (TextUtils.isEmpty(textColor)) {
            textColor = "#999999";
        } else if (!textColor.startsWith("#")) {
            textColor = "#" + textColor;
        }
        return textColor;
    }

    public void setAppTabCodes(String appTabCodes) {
        this.appTabCodes = appTabCodes;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setNormalDefaultDrawable(Drawable normalDefaultDrawable) {
        this.normalDefaultDrawable = normalDefaultDrawable;
    }

    public void setNormalDrawable(Drawable normalDrawable) {
        this.normalDrawable = normalDrawable;
    }

    public void setNormalDrawableUrl(String normalDrawableUrl) {
        this.normalDrawableUrl = normalDrawableUrl;
    }

    public void setRouterKey(String routerKey) {
        this.routerKey = routerKey;
    }

    public void setSelectedColor(String selectedColor) {
        this.selectedColor = selectedColor;
    }

    public void setSelectedDefaultDrawable(Drawable selectedDefaultDrawable) {
        this.selectedDefaultDrawable = selectedDefaultDrawable;
    }

    public void setSelectedDrawable(Drawable selectedDrawable) {
        this.selectedDrawable = selectedDrawable;
    }

    public void setSelectedDrawableUrl(String selectedDrawableUrl) {
        this.selectedDrawableUrl = selectedDrawableUrl;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }
}
