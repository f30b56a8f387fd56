package media;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

/**
 * Facts about a local video read with MediaMetadataRetriever: its length, its size and a frame at
 * a given time.
 */
public class MediaSizeUtils {

    /** Length in milliseconds; 0 when it cannot be read. */
    public static int getDuration(String path) {
        String value = metadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION);
        return TextUtils.isEmpty(value) ? 0 : (int) Long.parseLong(value);
    }

    /** {width, height}, turned by the video's rotation; {0, 0} when it cannot be read. */
    public static int[] getVideoSize(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            int width = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int height = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            int rotation = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            return rotation == 90 || rotation == 270 ? new int[]{height, width} : new int[]{width, height};
        } catch (Exception e) {
            return new int[]{0, 0};
        } finally {
            release(retriever);
        }
    }

    /**
     * The frame at index * stepTimeUs, scaled to width x height (kept as is when either is 0).
     */
    public Bitmap extractFrame(String path, int index, int stepTimeUs, int width, int height) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            Bitmap frame = retriever.getFrameAtTime((long) index * stepTimeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            if (frame != null && width > 0 && height > 0) {
                frame = Bitmap.createScaledBitmap(frame, width, height, true);
            }
            return frame;
        } catch (Exception e) {
            return null;
        } finally {
            release(retriever);
        }
    }

    private static String metadata(String path, int key) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.extractMetadata(key);
        } catch (Exception e) {
            return null;
        } finally {
            release(retriever);
        }
    }

    private static int parse(String value) {
        try {
            return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void release(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception ignored) {
        }
    }
}
