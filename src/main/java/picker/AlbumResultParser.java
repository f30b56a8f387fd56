package picker;

import android.content.Intent;

import com.quarinex.album.model.Photo;

import album.sdk.AlbumManager;

/**
 * Reads the one photo or video that the camera screen hands back.
 */
public class AlbumResultParser {

    public static Photo getPhotoFromIntent(Intent data) {
        return AlbumManager.getFirstPhoto(data);
    }
}
