package com.quarinex.universalmedia.video.ui;

import android.app.Activity;

import com.quarinex.album.external.IAlbumVideoPreview;
import com.quarinex.album.model.Photo;

import java.util.ArrayList;

/**
 * The album's video preview for the chat: the tapped video opens in the trimming screen, which
 * hands the kept part back to the album as its result.
 */
public class KWAlbumVidewPreview implements IAlbumVideoPreview {

    @Override
    public void openVideoPreview(Activity activity, int position, ArrayList<Photo> videos, int cropVideoDuration,
                                 boolean cropVideoBackground, int requestCode) {
        if (videos == null || position < 0 || position >= videos.size()) {
            return;
        }
        KWUniversalVideoEditActivity.startCropActivity(activity, videos.get(position).path, cropVideoDuration,
                cropVideoBackground, requestCode);
    }
}
