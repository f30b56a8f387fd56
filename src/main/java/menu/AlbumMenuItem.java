package menu;

import android.app.Activity;

import com.quarinex.album.AlbumGalleryActivity;

/**
 * Picks up to count pictures from the album; they come back to the activity under request 1001.
 */
public class AlbumMenuItem implements MaterialMenuItem {

    public static final int REQUEST_ALBUM = 1001;

    public Activity activity;
    public int count;

    public AlbumMenuItem(Activity activity, int count) {
        this.activity = activity;
        this.count = count;
    }

    @Override
    public String getTitle() {
        return "从相册选择";
    }

    @Override
    public void onClick() {
        AlbumGalleryActivity.startMultiplePickSimple(activity, REQUEST_ALBUM, count);
    }
}
