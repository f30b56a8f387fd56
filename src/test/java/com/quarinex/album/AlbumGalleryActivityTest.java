/*
 * Exercises the album picker screens under Robolectric against FakeMediaStore, which is registered
 * as the media provider and seeded with three images. Each test opens the gallery the way callers
 * do, through AlbumManager's launch builder, and waits for the folder and photo adapters to fill.
 * It then clicks grid cells, check marks and the title's right text, and reads the picks from the
 * result intent's data_album_media extra. Camera and crop flows are answered with receiveResult
 * after writing the output through the FileProvider content uri, as another app would. A target
 * command routes the picks to a jump handler instead.
 */
package com.quarinex.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import album.sdk.AlbumManager;

import com.quarinex.album.adapter.PhotoAdapter;
import com.quarinex.album.model.CameraPhoto;
import com.quarinex.album.model.FakePhoto;
import com.quarinex.album.model.Photo;
import com.quarinex.album.model.TitlePhoto;

import foldermodel.FolderItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AlbumGalleryActivityTest {
    private Application app;
    /**
     * Seconds since the epoch at setup, the same unit as the store's date-added column; every
     * seeded row is dated relative to it.
     */
    private long now;

    @Before
    public void mediaStore() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Granted before any screen opens, so runtime permission checks pass in every test.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // The rows list is static and shared by all tests. Clearing it first restarts ids at 1,
        // because addImage derives each id from the row count.
        FakeMediaStore.rows.clear();
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        now = System.currentTimeMillis() / 1000;
        File dir = app.getFilesDir();
        // Bucket b1 gets two rows, one and two minutes old, and b2 gets one row three days old.
        // This gives the folder counts 3, 2 and 1 that the first test expects.
        FakeMediaStore.addImage(dir, "b1", "Camera", now - 60);
        FakeMediaStore.addImage(dir, "b1", "Camera", now - 120);
        FakeMediaStore.addImage(dir, "b2", "Screenshots", now - 3 * 86400);
        // The files behind the rows, read when picked items are copied to the cache.
        for (Object[] row : FakeMediaStore.rows) {
            File file = new File((String) row[1]);
            // Each row's content uri, the images collection uri plus the row id, is answered with
            // a fresh stream over its file. The IOException is wrapped because the supplier cannot
            // throw a checked exception.
            shadowOf(app.getContentResolver()).registerInputStreamSupplier(
                    ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, (Long) row[0]),
                    () -> {
                        try {
                            return new FileInputStream(file);
                        } catch (IOException e) {
                            throw new UncheckedIOException(e);
                        }
                    });
        }
    }

    /**
     * Polls up to 300 rounds of 10 ms, about 3 s, idling the main looper each round. It does not
     * fail on timeout; the assertions that follow report it. The final idle runs whatever the last
     * check let through.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the album the way a caller does, through AlbumManager's launch builder. */
    private <T extends AlbumGalleryActivity> T open(Class<T> type, boolean titled, int maxCount) throws Exception {
        return open(type, titled, maxCount, null);
    }

    /**
     * Builds multi-photo, photo-only options with the given limit. targetCmd is set straight on
     * the built options and stays null unless a test routes picks to the jump handler.
     */
    private <T extends AlbumGalleryActivity> T open(Class<T> type, boolean titled, int maxCount, String targetCmd) throws Exception {
        AlbumMediaOptions options = new AlbumMediaOptions.AlbumMediaOptionsBuilder()
                .setMultiplePhoto(true).selectPhotoOnly().setMaxCount(maxCount).build();
        options.targetCmd = targetCmd;
        return open(type, titled, options);
    }

    private <T extends AlbumGalleryActivity> T open(Class<T> type, boolean titled, AlbumMediaOptions options) throws Exception {
        // A plain host activity launches the album with request code 7; the started intent must
        // target the class the test expects for the chosen title style.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AlbumManager.newBuilder().setOptions(options).setTitleStyle(titled).launch(host, 7);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // The adapter can also hold camera, title and FakePhoto entries, so three or more items
        // only shows that the three pictures may be in.
        await(() -> activity.folderAdapter.getData() != null && activity.photoAdapter.getDatas().size() >= 3);
        return activity;
    }

    /**
     * Drops CameraPhoto, TitlePhoto and FakePhoto entries so tests index real pictures. positionOf
     * maps them back to adapter positions.
     */
    private static List<Photo> realItems(PhotoAdapter adapter) {
        List<Photo> list = new ArrayList<>();
        for (Photo photo : adapter.getDatas()) {
            if (!(photo instanceof CameraPhoto) && !(photo instanceof TitlePhoto) && !(photo instanceof FakePhoto)) {
                list.add(photo);
            }
        }
        return list;
    }

    /** Clicks the check mark of the grid cell at the given adapter position. */
    private static void check(AlbumGalleryActivity activity, int position) {
        RecyclerView grid = activity.gridGallery;
        // Measuring and laying out at 1080 by 1920 binds view holders for the visible positions.
        // Without a layout pass, findViewHolderForAdapterPosition returns null, since nothing has
        // drawn in the test.
        grid.measure(1080, 1920);
        grid.layout(0, 0, 1080, 1920);
        PhotoAdapter.PhotoViewHolder holder = (PhotoAdapter.PhotoViewHolder) grid.findViewHolderForAdapterPosition(position);
        holder.checkedView.performClick();
    }

    /** Taps the grid cell at the given adapter position. */
    private static void tap(AlbumGalleryActivity activity, int position) {
        RecyclerView grid = activity.gridGallery;
        grid.measure(1080, 1920);
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static int positionOf(AlbumGalleryActivity activity, Photo photo) {
        // Searches the full adapter list, so the index counts any camera or title entries before
        // the photo, which is what the grid position needs.
        return activity.photoAdapter.getDatas().indexOf(photo);
    }

    @Test
    public void listsTheStoresPicturesAndReturnsTheCheckedOnes() throws Exception {
        AlbumGalleryActivity activity = open(AlbumGalleryActivity.class, false, 9);

        List<Photo> photos = realItems(activity.photoAdapter);
        assertEquals(3, photos.size());
        // Newest first.
        assertTrue(photos.get(0).dateAdded > photos.get(1).dateAdded);
        List<FolderItem> folders = activity.folderAdapter.getData();
        // Folder 0 spans every row, 3 in all. Then come the buckets: Camera with 2, then the
        // three-day-old bucket with 1.
        assertEquals("所有图片", folders.get(0).name);
        assertEquals(3, folders.get(0).count);
        assertEquals("Camera", folders.get(1).name);
        assertEquals(2, folders.get(1).count);
        assertEquals(1, folders.get(2).count);

        // Checks the newest and the oldest picture, then confirms with the title's right text.
        check(activity, positionOf(activity, photos.get(0)));
        check(activity, positionOf(activity, photos.get(2)));
        activity.titleRightText.performClick();
        await(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList<Photo> result = shadowOf(activity).getResultIntent().getParcelableArrayListExtra("data_album_media");
        assertEquals(2, result.size());
        // From Android 10 on, picked items come back as copies in the app's cache.
        assertTrue(result.get(0).path.startsWith(app.getCacheDir().getAbsolutePath()));
        // A matching length shows the cached copy was read from the original through the input
        // stream registered in setup.
        assertEquals(new File(photos.get(0).path).length(), new File(result.get(0).path).length());
    }

    @Test
    public void aFolderShowsOnlyItsOwnPictures() throws Exception {
        AlbumGalleryActivity activity = open(AlbumGalleryActivity.class, false, 9);
        ListView folderList = activity.folderListView;
        activity.folderButton.performClick();
        // Position 2 is the third folder, the Screenshots bucket. The folder list is opened first
        // with the folder button.
        folderList.performItemClick(null, 2, 2);
        await(() -> realItems(activity.photoAdapter).size() == 1);

        assertEquals(1, realItems(activity.photoAdapter).size());
        assertEquals("Screenshots", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void checkingPastTheLimitIsRefusedWithAHint() throws Exception {
        AlbumGalleryActivity activity = open(AlbumGalleryActivity.class, false, 2);
        List<Photo> photos = realItems(activity.photoAdapter);
        check(activity, positionOf(activity, photos.get(0)));
        check(activity, positionOf(activity, photos.get(1)));
        // This third check would exceed maxCount 2, so it must be refused with a toast.
        check(activity, positionOf(activity, photos.get(2)));

        assertEquals(2, activity.photoAdapter.getCheckList().size());
        assertFalse(activity.photoAdapter.getCheckList().contains(photos.get(2)));
        assertEquals("最多只能选择2张图片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void confirmingWithNothingCheckedOnlyHints() throws Exception {
        AlbumGalleryActivity activity = open(AlbumGalleryActivity.class, false, 9);
        activity.titleRightText.performClick();
        // Idling runs any posted work, so a finish scheduled for later would still show.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theTitledGridGroupsByDayAndPadsRows() throws Exception {
        AlbumGalleryTitleActivity activity = open(AlbumGalleryTitleActivity.class, true, 9);
        // open only waits for three items, so this also waits until the day heading exists.
        await(() -> activity.getTitlePhoto("今天") != null);

        List<Photo> datas = activity.photoAdapter.getDatas();
        assertTrue(datas.get(0) instanceof TitlePhoto || datas.get(1) instanceof TitlePhoto);
        // The two Camera rows fall in one day group. folderNames holds two groups: that day and
        // the three-day-old one.
        assertEquals(2, activity.getPhotosByFolder("今天").size());
        assertEquals(2, activity.folderNames.size());
        // Every group fills whole rows of 4 cells (headings take a row of their own).
        int cells = 0;
        for (Photo photo : datas) {
            // Counts every entry that is not a heading; whatever fills out a group counts too, so
            // the sum must be a multiple of 4.
            if (!(photo instanceof TitlePhoto)) {
                cells++;
            }
        }
        assertEquals(0, cells % 4);
    }
    @Test
    public void thePreviewPicksUpToTheLimitAndTheGalleryReturnsItsPicks() throws Exception {
        AlbumGalleryActivity gallery = open(AlbumGalleryActivity.class, false, 2);
        List<Photo> photos = realItems(gallery.photoAdapter);
        // Tapping the cell itself, not its check mark, starts the preview for a result.
        tap(gallery, positionOf(gallery, photos.get(0)));

        Intent intent = shadowOf(gallery).getNextStartedActivityForResult().intent;
        assertEquals(AlbumGalleryPreviewActivity.class.getName(), intent.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<AlbumGalleryPreviewActivity> turned = Robolectric.buildActivity(AlbumGalleryPreviewActivity.class, intent).setup();
        // Turning the screen recreates it; its pages stay.
        AlbumGalleryPreviewActivity preview = turned.recreate().get();
        TextView confirm = preview.findViewById(R.id.finish);
        // All 3 pictures are pages. Nothing is picked yet, so the confirm text is bare and the
        // button is disabled.
        assertEquals(3, preview.mediaList.size());
        assertEquals("确定", confirm.getText().toString());
        assertFalse(confirm.isEnabled());

        for (int page = 0; page < 3; page++) {
            // Each page is made current and its check clicked: three picks against a limit of 2.
            preview.viewPager.setCurrentItem(page);
            preview.checkView.performClick();
        }
        // The third pick is past the limit of 2 and is dropped.
        assertEquals(2, preview.selectedList.size());
        assertFalse(preview.selectedList.contains(preview.mediaList.get(2)));
        // The label carries picked over limit, here 2/2.
        assertEquals("确定 2/2", confirm.getText().toString());

        confirm.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        Intent picked = shadowOf(preview).getResultIntent();

        // The preview's result goes back to the gallery under the intent that started the preview.
        // The gallery then finishes with the 2 picks.
        shadowOf(gallery).receiveResult(intent, Activity.RESULT_OK, picked);
        await(gallery::isFinishing);
        ArrayList<Photo> result = shadowOf(gallery).getResultIntent().getParcelableArrayListExtra("data_album_media");
        assertEquals(2, result.size());
    }
    @Test
    public void aShotThatCouldNotBeCopiedToTheAlbumIsKeptAndChecked() throws Exception {
        AlbumGalleryActivity gallery = open(AlbumGalleryActivity.class, false, 9);
        File shot = new File(app.getFilesDir(), "shot.jpg");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        // The camera uri is set directly to a file uri, so no capture intent is started.
        // onActivityResult then handles REQUEST_CAMERA as if a camera had returned.
        AlbumGalleryActivity.setCameraUri(gallery, Uri.fromFile(shot));

        // The media store takes no new rows here, so the shot stays where the camera wrote it.
        gallery.onActivityResult(AlbumGalleryActivity.REQUEST_CAMERA, Activity.RESULT_OK, null);

        // The shot becomes the only checked item at its own path, and its file is still there.
        assertEquals(1, gallery.photoAdapter.getCheckList().size());
        assertEquals(shot.getAbsolutePath(), gallery.photoAdapter.getCheckList().get(0).path);
        assertTrue(shot.exists());
    }

    /**
     * The bytes written for each shot and crop; tests compare file lengths with JPEG.length, 7.
     */
    private static final byte[] JPEG = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};

    /** Writes as another app does: through the content uri the intent hands it. */
    private void writeAsAnotherApp(Intent intent, Uri uri) throws Exception {
        // The uri must be a content uri under the app's FileProvider authority, the package name
        // plus .fileprovider. The intent must also carry it in its clip data with the write grant
        // flag.
        assertEquals("content", uri.getScheme());
        assertEquals(app.getPackageName() + ".fileprovider", uri.getAuthority());
        // The grant flags reach the uris of the intent's clip data.
        assertEquals(uri, intent.getClipData().getItemAt(0).getUri());
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
        // Writes through the content resolver, not to a file path, so the bytes reach the app only
        // through the provider.
        try (OutputStream out = app.getContentResolver().openOutputStream(uri)) {
            out.write(JPEG);
        }
    }

    @Test
    public void theCameraWritesItsShotThroughAContentUriAndTheShotIsChecked() throws Exception {
        AlbumGalleryActivity gallery = open(AlbumGalleryActivity.class, false, 9);
        // Position 0 is expected to be the camera cell; tapping it starts ACTION_IMAGE_CAPTURE for
        // a result.
        tap(gallery, 0);

        Intent camera = shadowOf(gallery).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        writeAsAnotherApp(camera, camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // A null data intent with RESULT_OK, the way a camera returns when it was given
        // EXTRA_OUTPUT.
        shadowOf(gallery).receiveResult(camera, Activity.RESULT_OK, null);

        assertEquals(1, gallery.photoAdapter.getCheckList().size());
        // The checked picture's file holds exactly the 7 bytes written through the uri.
        assertEquals(JPEG.length, new File(gallery.photoAdapter.getCheckList().get(0).path).length());
    }

    @Test
    public void aPickedPictureIsCroppedThroughContentUrisAndTheCropIsReturned() throws Exception {
        // A fourth row dated now is written under the external DCIM directory. Being the newest,
        // it is item 0 of realItems.
        File dcim = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM);
        dcim.mkdirs();
        FakeMediaStore.addImage(dcim, "b3", "DCIM", now);
        AlbumGalleryActivity gallery = open(AlbumGalleryActivity.class, false,
                new AlbumMediaOptions.AlbumMediaOptionsBuilder().selectPhotoOnly().setCrop(true).setAspect(1, 1).build());
        Photo picked = realItems(gallery.photoAdapter).get(0);
        tap(gallery, positionOf(gallery, picked));

        Intent crop = shadowOf(gallery).getNextStartedActivityForResult().intent;
        // The crop app reads the picked picture and writes its crop through the uris it is given.
        assertEquals("content", crop.getData().getScheme());
        try (InputStream in = app.getContentResolver().openInputStream(crop.getData())) {
            // available() matching the file length shows that the crop intent's data uri reads the
            // picked file.
            assertEquals(new File(picked.path).length(), in.available());
        }
        writeAsAnotherApp(crop, crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // An empty data intent. The result is expected to hold the bytes written to the output
        // uri, with originalPath pointing at the picked file.
        shadowOf(gallery).receiveResult(crop, Activity.RESULT_OK, new Intent());
        await(gallery::isFinishing);

        ArrayList<Photo> result = shadowOf(gallery).getResultIntent().getParcelableArrayListExtra("data_album_media");
        assertEquals(JPEG.length, new File(result.get(0).path).length());
        assertEquals(picked.path, result.get(0).originalPath);
    }

    @Test
    public void withATargetCommandThePicksGoToTheJumpHandler() throws Exception {
        List<Object> jumped = new ArrayList<>();
        // The handler records the command and the number of picks. finally resets it to null so
        // other tests get ordinary results.
        AlbumManager.getInstance().setJumpHandler((context, targetCmd, selected) -> {
            jumped.add(targetCmd);
            jumped.add(selected.size());
        });
        try {
            AlbumGalleryActivity gallery = open(AlbumGalleryActivity.class, false, 9, "post_topic");
            // Checks a single picture, realItems index 1, so the handler should see a count of 1.
            check(gallery, positionOf(gallery, realItems(gallery.photoAdapter).get(1)));
            gallery.titleRightText.performClick();
            await(gallery::isFinishing);

            // Instead of returning a result, the gallery starts AlbumCrossProcessJumpActivity,
            // which is expected to call the handler and finish during setup.
            Intent intent = shadowOf(gallery).getNextStartedActivity();
            assertEquals(AlbumCrossProcessJumpActivity.class.getName(), intent.getComponent().getClassName());
            AlbumCrossProcessJumpActivity jump = Robolectric.buildActivity(AlbumCrossProcessJumpActivity.class, intent).setup().get();
            assertTrue(jump.isFinishing());
            assertEquals("post_topic", jumped.get(0));
            assertEquals(1, jumped.get(1));
        } finally {
            AlbumManager.getInstance().setJumpHandler(null);
        }
    }
}
