package com.quarinex.template.model;

/**
 * One module of a CMS page. Its view type picks the view that shows it.
 */
public interface CmsModel {
    int getModuleId();

    int getViewType();
}
