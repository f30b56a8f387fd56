package com.quarinex.template.view;

import android.widget.ImageView;

import com.quarinex.template.model.CmsModel;

/**
 * What a CMS view asks of its host: open a tapped link, load a picture, report an event.
 */
public interface CmsViewListener {
    /**
     * A tap on an entry of the module, with the entry's link.
     */
    void onCmsViewClickListener(CmsModel cmsModel, String link, boolean isFloatView);

    /**
     * Load the picture into the view; with no url the view takes emptyVisibility.
     */
    void onCmsViewDisplayImage(ImageView imageView, String url, ImageSizeType sizeType, int emptyVisibility);

    void onCmsReportEvent(Object cmsModel, int reportType, String reportId, String realId);
}
