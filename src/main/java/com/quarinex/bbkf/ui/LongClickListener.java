/*
 * Long-press handler for one preview page. It keeps the page's activity, position, view and image
 * URL, and on long press opens a SavePicDialog whose save action is handled by
 * PreviewSavePicListener using these fields.
 */
package com.quarinex.bbkf.ui;

import android.view.View;

import com.github.chrisbanes.photoview.PhotoView;

import ui.popup.SavePicDialog;

public class LongClickListener implements View.OnLongClickListener {

    public final ChatMediaPreviewActivity activity;
    public final int position;
    public final PhotoView photoView;
    public final String url;

    public LongClickListener(ChatMediaPreviewActivity activity, int position, PhotoView photoView, String url) {
        this.activity = activity;
        this.position = position;
        this.photoView = photoView;
        this.url = url;
    }

    @Override
    public boolean onLongClick(View v) {
        SavePicDialog picDialog = new SavePicDialog(activity);
        picDialog.setChatSavePicListener(new PreviewSavePicListener(this));
        picDialog.show();
        // Returning false reports the long press as not consumed.
        return false;
    }

}
