/*
 * Collects album gallery launch settings through chained setters and then starts the gallery in
 * launch. Each setter returns the builder itself. Options, adapter, preview and title style are
 * public fields that stay put until launch reads them, so the setters may be called in any order
 * before launch.
 */
package album.sdk;

import android.app.Activity;

import com.quarinex.album.AlbumGalleryActivity;
import com.quarinex.album.AlbumGalleryTitleActivity;
import com.quarinex.album.AlbumMediaOptions;
import com.quarinex.album.external.IAlbumAdapter;
import com.quarinex.album.external.IAlbumVideoPreview;

public class AlbumLaunchBuilder {

    public AlbumMediaOptions options;
    public IAlbumAdapter<? extends AlbumGalleryActivity> adapter;
    public boolean titleStyle;
    public IAlbumVideoPreview videoPreview;

    public AlbumLaunchBuilder setAdapter(IAlbumAdapter<? extends AlbumGalleryActivity> adapter) {
        this.adapter = adapter;
        return this;
    }


    public void launch(Activity activity, int requestCode) {
        // With no options set, a default set is created. The adapter and video preview are then
        // copied onto whichever options are used, replacing any already set there, even with null.
        if (options == null) {
            options = AlbumMediaOptions.createDefault();
        }
        options.setVideoPreview(videoPreview);
        options.setAlbumAdapter(adapter);
        // titleStyle true opens the title variant of the gallery; false opens the plain one.
        AlbumGalleryActivity.startActivityWithOptions(activity, (titleStyle ? AlbumGalleryTitleActivity.class : AlbumGalleryActivity.class), options, requestCode);

    }

    public AlbumLaunchBuilder setOptions(AlbumMediaOptions options) {
        this.options = options;
        return this;
    }

    public AlbumLaunchBuilder setVideoPreview(IAlbumVideoPreview videoPreview) {
        this.videoPreview = videoPreview;
        return this;
    }

    public AlbumLaunchBuilder setTitleStyle(boolean titleStyle) {
        this.titleStyle = titleStyle;
        return this;
    }
}
