package com.quarinex.template.view;

import com.quarinex.template.model.CmsModel;

/**
 * A view that shows one CMS module.
 */
public interface CmsView {
    void setCmsViewListener(CmsViewListener listener);

    /**
     * Shows the module; host is the adapter or screen it shows in, if any.
     */
    void setData(CmsModel model, Object host);
}
