/*
 * Save action of the preview dialog: it reads the page's load outcome from the activity's
 * loadStates and saves the shown bitmap only when that page loaded successfully.
 */
package com.quarinex.bbkf.ui;

import android.app.Activity;

import com.quarinex.bbkf.R;

import app.util.ToastUtils;

import storage.BitmapLoader;

import ui.popup.SavePicDialog;

public class PreviewSavePicListener implements SavePicDialog.SavePicListener {

    public final LongClickListener longClickListener;

    public PreviewSavePicListener(LongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public void onSave() {
        // A missing entry (load not finished) and false (load failed) both show the failure tip.
        // Only true goes on to saveBitmap, whose result is reported by SavePicResultCallback.
        if (longClickListener.activity.loadStates.get(longClickListener.position) == null ||
                !longClickListener.activity.loadStates.get(longClickListener.position)) {
            Activity activity = longClickListener.activity;
            ToastUtils.showToast(activity, activity.getString(R.string.im_save_pic_fail_tip));
        } else {
            BitmapLoader.saveBitmap(longClickListener.activity, longClickListener.photoView,
                    longClickListener.url, new SavePicResultCallback(this));
        }
    }
}
