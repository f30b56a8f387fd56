package com.quarinex.album;

import android.graphics.Bitmap;

import com.quarinex.album.model.Photo;

import android.media.MediaMetadataRetriever;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/** What the album hands back to the screens that pick pictures, for their tests. */
public final class AlbumTesting {

    private AlbumTesting() {
    }

    /** A picked picture: a JPEG of that size and colour in the cache folder. */
    public static Photo photo(String name, int width, int height, int color) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Photo photo = new Photo();
        photo.path = file.getAbsolutePath();
        return photo;
    }

    /**
     * A 20-second video in the album's media store (FakeMediaStore), known to the media stand-ins
     * by its path.
     */
    public static void storeVideo(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[4096]);
        }
        DataSource source = DataSource.toDataSource(file.getAbsolutePath());
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "20000");
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(20000, 0));
        FakeMediaStore.rows.add(new Object[]{FakeMediaStore.rows.size() + 1L, file.getAbsolutePath(), "video/mp4",
                System.currentTimeMillis() / 1000, "v1", "Camera", "video"});
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
    }

    /** Waits up to 20 s for what the upload answers, turning the main looper meanwhile. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
    }
}
