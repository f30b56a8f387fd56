/*
 * Reads media-store rows off the main thread with AsyncTasks on the shared thread pool and passes
 * the results to the FolderLoadListener in onPostExecute, on the main thread. loadFolders groups
 * rows by bucket into counted FolderItems. loadPhotos and loadAllMedia build Photo lists for
 * setCheckedPhotos, and loadAllMedia also calls reloadPhotos. Each task goes through start, which
 * records it so that destroy can cancel them all; call destroy when the page goes away. A failed
 * query is printed and yields the rows read up to that point.
 */
package albumutil;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import albumpage.AlbumPageListener;

import com.quarinex.album.model.Photo;

import foldermodel.FolderItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Reads the album's folders and media from the media store off the main thread and hands the
 * results to the page on the main thread.
 */
public class FolderLoader {

    public interface FolderLoadListener extends AlbumPageListener {
        void onFoldersLoaded(ArrayList<FolderItem> folders, int allPhotoCount);

        void onVideoFoldersLoaded(ArrayList<FolderItem> videoFolders, int allVideoCount);
    }

    public Context context;
    public FolderLoadListener listener;
    /**
     * Grows with each load call and is emptied only by destroy, which cancels each task in it.
     */
    public final List<AsyncTask<?, ?, ?>> tasks = new ArrayList<>();

    public FolderLoader(Context context, FolderLoadListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    /**
     * The video type maps to the video collection; any other value, pictures included, maps to the
     * images collection.
     */
    private static Uri contentUri(int mediaType) {
        return mediaType == Photo.MEDIA_TYPE_VIDEO ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    }

    /**
     * Rows of one media type, newest first; only the bucket's rows when bucketId is given.
     */
    public ArrayList<Photo> queryMedia(int mediaType, String bucketId) {
        ArrayList<Photo> list = new ArrayList<>();
        // A null bucketId leaves selection and args null, so the query spans every bucket.
        String selection = bucketId == null ? null : MediaStore.MediaColumns.BUCKET_ID + "=?";
        String[] args = bucketId == null ? null : new String[]{bucketId};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(contentUri(mediaType), null, selection, args,
                    MediaStore.MediaColumns.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                // _ID is required by getColumnIndexOrThrow; if it is missing, the exception ends
                // the loop and the rows read so far are returned.
                Photo photo = new Photo(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)),
                        string(cursor, MediaStore.MediaColumns.DATA), mediaType);
                photo.mimeType = string(cursor, MediaStore.MediaColumns.MIME_TYPE);
                photo.dateAdded = number(cursor, MediaStore.MediaColumns.DATE_ADDED);
                photo.type = mediaType;
                if (mediaType == Photo.MEDIA_TYPE_VIDEO) {
                    photo.duration = number(cursor, MediaStore.Video.VideoColumns.DURATION);
                }
                list.add(photo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    private static String string(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        // A missing column gives null rather than throwing, so optional fields such as MIME_TYPE
        // are simply left null.
        return index < 0 ? null : cursor.getString(index);
    }

    private static long number(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        // A missing column or an SQL NULL reads as 0.
        return index < 0 || cursor.isNull(index) ? 0 : cursor.getLong(index);
    }

    /**
     * Groups the media of one type by bucket, in newest-first order; each folder's cover is its
     * newest item.
     */
    public ArrayList<FolderItem> queryFolders(int mediaType, int[] total) {
        LinkedHashMap<String, FolderItem> folders = new LinkedHashMap<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(contentUri(mediaType), null, null, null,
                    MediaStore.MediaColumns.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String bucketId = string(cursor, MediaStore.MediaColumns.BUCKET_ID);
                // Rows with no bucket are skipped and are not counted in total.
                if (bucketId == null) {
                    continue;
                }
                // total[0] counts every bucketed row, so it equals the sum of the folder counts.
                // The one-element array carries the count from the background query to
                // onPostExecute.
                total[0]++;
                FolderItem folder = folders.get(bucketId);
                if (folder == null) {
                    long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID));
                    folder = new FolderItem(bucketId, string(cursor, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME), 0,
                            string(cursor, MediaStore.MediaColumns.DATA), ContentUris.withAppendedId(contentUri(mediaType), id).toString());
                    folder.mediaType = mediaType;
                    folders.put(bucketId, folder);
                }
                folder.count++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // LinkedHashMap keeps buckets in first-seen order, so the folder holding the newest item
        // comes first.
        return new ArrayList<>(folders.values());
    }

    /**
     * The folder list of one media type: 0 pictures (onFoldersLoaded), 1 videos
     * (onVideoFoldersLoaded).
     */
    public AsyncTask loadFolders(final int mediaType) {
        return start(new AsyncTask<Void, Void, ArrayList<FolderItem>>() {
            final int[] total = new int[1];

            @Override
            protected ArrayList<FolderItem> doInBackground(Void... voids) {
                return queryFolders(mediaType, total);
            }

            @Override
            protected void onPostExecute(ArrayList<FolderItem> folders) {
                if (mediaType == Photo.MEDIA_TYPE_VIDEO) {
                    listener.onVideoFoldersLoaded(folders, total[0]);
                } else {
                    listener.onFoldersLoaded(folders, total[0]);
                }
            }
        });
    }

    /**
     * The media of one folder: "all_folder" and "all_video_folder" stand for every bucket;
     * mediaMode 1 reads videos, anything else pictures.
     */
    public AsyncTask loadPhotos(final String folderId, final int mediaMode) {
        // Both all-folder ids become a null bucket, but the query still reads only the one media
        // type that mediaMode chooses.
        final String bucketId = "all_folder".equals(folderId) || "all_video_folder".equals(folderId) ? null : folderId;
        return start(new AsyncTask<Void, Void, ArrayList<Photo>>() {
            @Override
            protected ArrayList<Photo> doInBackground(Void... voids) {
                return queryMedia(mediaMode == 1 ? Photo.MEDIA_TYPE_VIDEO : Photo.MEDIA_TYPE_PICTURE, bucketId);
            }

            @Override
            protected void onPostExecute(ArrayList<Photo> photos) {
                listener.setCheckedPhotos(photos);
            }
        });
    }

    /**
     * Pictures and videos of every bucket; the page then re-sorts them together (reloadPhotos).
     */
    public AsyncTask loadAllMedia() {
        return start(new AsyncTask<Void, Void, ArrayList<Photo>>() {
            @Override
            protected ArrayList<Photo> doInBackground(Void... voids) {
                ArrayList<Photo> all = queryMedia(Photo.MEDIA_TYPE_PICTURE, null);
                // Videos are appended after all pictures, so each type is newest first but the
                // whole list is not; reloadPhotos is called after setCheckedPhotos to re-sort it.
                all.addAll(queryMedia(Photo.MEDIA_TYPE_VIDEO, null));
                return all;
            }

            @Override
            protected void onPostExecute(ArrayList<Photo> photos) {
                listener.setCheckedPhotos(photos);
                listener.reloadPhotos();
            }
        });
    }

    private <T extends AsyncTask<Void, ?, ?>> T start(T task) {
        tasks.add(task);
        // THREAD_POOL_EXECUTOR lets the loads run side by side instead of queuing behind each
        // other on AsyncTask's serial default.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return task;
    }

    public void destroy() {
        for (AsyncTask<?, ?, ?> task : tasks) {
            // cancel(true) interrupts a running query and keeps onPostExecute from running, so the
            // listener gets nothing after destroy.
            task.cancel(true);
        }
        tasks.clear();
    }
}
