// Stand-in for android.support.v4.media.MediaMetadataCompat (support library, not on Maven
// Central): the current item's metadata as key/value pairs.
package android.support.v4.media;

import android.graphics.Bitmap;
import android.os.Bundle;

public final class MediaMetadataCompat {

    public static final String METADATA_KEY_TITLE = "android.media.metadata.TITLE";
    public static final String METADATA_KEY_ARTIST = "android.media.metadata.ARTIST";
    public static final String METADATA_KEY_ALBUM = "android.media.metadata.ALBUM";
    public static final String METADATA_KEY_DURATION = "android.media.metadata.DURATION";
    public static final String METADATA_KEY_ALBUM_ART = "android.media.metadata.ALBUM_ART";

    private final Bundle bundle;

    MediaMetadataCompat(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getString(String key) {
        CharSequence value = bundle.getCharSequence(key);
        return value == null ? null : value.toString();
    }

    public long getLong(String key) {
        return bundle.getLong(key, 0);
    }

    public Bitmap getBitmap(String key) {
        return bundle.getParcelable(key);
    }

    /**
     * Title, then artist as subtitle, then the album art as icon.
     */
    public MediaDescriptionCompat getDescription() {
        // A missing title stays null in this stub, whereas the support library fills the title
        // from the next non-empty key such as artist or album, and also checks display-title and
        // art keys.
        return new MediaDescriptionCompat(getString(METADATA_KEY_TITLE),
                getString(METADATA_KEY_ARTIST), getBitmap(METADATA_KEY_ALBUM_ART));
    }

    public static final class Builder {
        private final Bundle bundle = new Bundle();

        public Builder putString(String key, String value) {
            bundle.putCharSequence(key, value);
            return this;
        }

        public Builder putLong(String key, long value) {
            bundle.putLong(key, value);
            return this;
        }

        public Builder putBitmap(String key, Bitmap value) {
            bundle.putParcelable(key, value);
            return this;
        }

        public MediaMetadataCompat build() {
            return new MediaMetadataCompat(new Bundle(bundle));
        }
    }
}
