/*
 * Feeds ScreenshotObserver a fake picture library through a content provider registered under the
 * media authority. Each added row gets a small PNG written to disk and a change signal on the
 * external images URI. The observer takes its context from the chat SDK that
 * AppStartup.setupMainActivity starts, and its listener receives the path of each new screenshot.
 * Pictures.rows is static and shared by both tests, so rows carry over from one test to the next
 * unless cleared.
 */
package app.ui.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.chat5.ChatManager;
import startup.AppStartup;

@RunWith(RobolectricTestRunner.class)
public class ScreenshotObserverTest {

    /** The device's picture library: rows of (date added in seconds, path), newest last. */
    public static class Pictures extends ContentProvider {
        /**
         * Static, so the test can add and remove rows while the provider instance that Robolectric
         * creates answers the queries; rows are appended oldest first.
         */
        static final List<Object[]> rows = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Walks the rows from the end, so the cursor lists the newest picture first whatever
            // sort was asked for; MatrixCursor.addRow needs the projection to name exactly the two
            // values each row holds.
            for (int i = rows.size() - 1; i >= 0; i--) {
                cursor.addRow(rows.get(i));
            }
            return cursor;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    private void add(String name) throws Exception {
        // Not under the app's files folder: Robolectric names that after the test class.
        File file = new File(new File(System.getProperty("java.io.tmpdir"), "h14-sdcard"), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The date column is in whole seconds, so two pictures added within the same second share
        // one date value.
        Pictures.rows.add(new Object[]{System.currentTimeMillis() / 1000, file.getPath()});
        // The observer learns of the new row only through this notification.
        app.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
    }

    @Test
    public void aNewPictureCountsAsAScreenshotOnlyWhenItsPathSaysSo() throws Exception {
        // Registers Pictures under the authority that MediaStore image URIs use, so the observer's
        // queries reach it.
        Robolectric.setupContentProvider(Pictures.class, "media");
        // The chat SDK the main screen starts gives the observer its context.
        AppStartup.setupMainActivity(app);
        assertNotNull(ChatManager.getInstance().getContext());
        List<String> seen = new ArrayList<>();
        ScreenshotObserver.getInstance().setListener(seen::add);

        add("DCIM/Camera/IMG_1.png");
        add("Pictures/Screenshots/Screenshot_1.png");
        // Only the screenshot is reported, not the camera picture. The assertion runs right after
        // add with no looper idling, so it expects each change to be handled by the time
        // notifyChange returns.
        assertEquals(1, seen.size());
        assertEquals(true, seen.get(0).endsWith("Screenshot_1.png"));

        // A change that adds no picture is no new screenshot.
        app.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        assertEquals(1, seen.size());

        ScreenshotObserver.getInstance().clearListener();
        add("Pictures/Screenshots/Screenshot_2.png");
        // With the listener cleared, a further screenshot reaches nobody and seen stays at one.
        assertEquals(1, seen.size());
    }

    /** A picture deleted from the library does not hide the next screenshot. */
    @Test
    public void aScreenshotAfterADeletedPictureIsReported() throws Exception {
        Robolectric.setupContentProvider(Pictures.class, "media");
        AppStartup.setupMainActivity(app);
        // Clears rows left by the other test, so this one starts from an empty library whatever
        // the test order.
        Pictures.rows.clear();
        List<String> seen = new ArrayList<>();
        ScreenshotObserver.getInstance().setListener(seen::add);

        add("DCIM/Camera/IMG_1.png");
        add("DCIM/Camera/IMG_2.png");
        // Drops IMG_2, the newest row, and signals the change the way a deletion would; the
        // screenshot added next must still count as new.
        Pictures.rows.remove(Pictures.rows.size() - 1);
        app.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        add("Pictures/Screenshots/Screenshot_3.png");

        assertEquals(1, seen.size());
        assertEquals(true, seen.get(0).endsWith("Screenshot_3.png"));
        ScreenshotObserver.getInstance().clearListener();
        // Leaves the shared rows empty for any later test.
        Pictures.rows.clear();
    }
}
