/*
 * Reports the outcome of saving a preview picture as a toast on the activity reached through the
 * listener chain.
 */
package com.quarinex.bbkf.ui;

import android.app.Activity;

import com.quarinex.bbkf.R;

import app.util.ToastUtils;

import storage.BitmapLoader;

public class SavePicResultCallback implements BitmapLoader.SaveCallback {

    public final PreviewSavePicListener savePicListener;

    public SavePicResultCallback(PreviewSavePicListener savePicListener) {
        this.savePicListener = savePicListener;
    }

    @Override
    public void onError(Throwable ex) {
        Activity activity = savePicListener.longClickListener.activity;
        ToastUtils.showToast(activity, activity.getString(R.string.im_save_pic_fail_tip));
    }

    @Override
    public void onSuccess(String path) {
        Activity activity = savePicListener.longClickListener.activity;
        // The saved path is inserted into the success text with String.format, so the resource
        // string is expected to hold a format placeholder.
        ToastUtils.showToast(activity, String.format(activity.getString(R.string.im_save_pic_suucess_tip), path));
    }
}
