package com.quarinex.template.view;

/**
 * How large a CMS picture shows, so the host can pick the placeholder and size to load.
 */
public enum ImageSizeType {
    SMALL, MIDDLE, LARGE, HORIZONTAL_LARGE, MENU
}
