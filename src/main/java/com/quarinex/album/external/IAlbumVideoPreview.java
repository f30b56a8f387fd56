package com.quarinex.album.external;

import android.app.Activity;

import com.quarinex.album.model.Photo;

import java.util.ArrayList;

/**
 * Lets the host open its own video preview (for example a trimming screen) instead of the album's.
 */
public interface IAlbumVideoPreview {
    void openVideoPreview(Activity activity, int position, ArrayList<Photo> videos, int cropVideoDuration,
                          boolean cropVideoBackground, int requestCode);
}
