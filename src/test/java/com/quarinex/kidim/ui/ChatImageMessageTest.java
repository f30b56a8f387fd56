/*
 * Sends album media into a one-to-one chat and checks what reaches the fake IM server. Each test
 * opens the chat on its own peer id and waits until it has a business key and isFlushingPending is
 * set. The album is driven by handing results back with receiveResult: the picture test builds the
 * album's answer itself, while the video test runs the gallery and editor screens and passes each
 * result up one level. Both then poll the server session named by the chat's business key for the
 * first sent message.
 */
package com.quarinex.kidim.ui;

import static com.quarinex.kidim.ui.ChatTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quarinex.album.AlbumGalleryActivity;
import com.quarinex.album.AlbumTesting;
import com.quarinex.album.model.Photo;
import com.quarinex.universalmedia.video.ui.KWUniversalVideoEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import album.sdk.AlbumManager;
import app.chat.util.AlbumHelper;
import imserver.ImServer;

/**
 * A picture sent from the album: the chat opens the album for a result, the picked picture is
 * compressed, uploaded to the file store, and sent as an image message with its web address.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatImageMessageTest {

    @Test
    public void aPickedPictureIsUploadedAndSent() throws Exception {
        SingleChatActivity chat = SingleChatActivityTest.open(ChatTestSupport.signInAndStartIm(), "imT-peer6");
        // businessKey names the server session read later, so it must be set before
        // ImServer.session is called.
        await(() -> chat.businessKey != null && chat.isFlushingPending);

        File picture = new File(chat.getCacheDir(), "pick.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 40×30 JPEG is written so the compression step has a decodable file to read.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // what the chat's panel item does
        AlbumHelper.openPreview(chat);
        // openPreview starts the album for a result; the recorded request is the one the answer
        // must be delivered against.
        ShadowActivity.IntentForResult album = shadowOf(chat).getNextStartedActivityForResult();
        assertNotNull(album);
        Photo photo = new Photo("", picture.getAbsolutePath(), 0);
        // The Photo carries the same file both as a path and as a mediaUri.
        photo.mediaUri = Uri.fromFile(picture);
        ArrayList<Photo> picked = new ArrayList<>();
        picked.add(photo);
        // Delivers RESULT_OK with the picked list under AlbumManager.EXTRA_ALBUM_MEDIA to the
        // chat, as the album would on returning.
        shadowOf(chat).receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(AlbumManager.EXTRA_ALBUM_MEDIA, picked));

        ImServer.Session session = ImServer.session(chat.businessKey);
        // Compression, upload and send run asynchronously, so the test polls until the session has
        // a message.
        await(() -> !session.messages.isEmpty());
        JSONObject sent = session.messages.get(0);
        JSONObject body = JSON.parseObject(sent.getString("msgContent"));
        assertTrue(sent.toJSONString(), String.valueOf(body).contains("http://"));
        // The chat's adapter holds exactly one row for the sent picture.
        assertEquals(1, chat.chatAdapter.getCount());
    }

    /** A video tapped in the chat's album opens the trimming screen, and the trimmed part is sent. */
    @Test
    public void anAlbumVideoIsTrimmedAndSent() throws Exception {
        SingleChatActivity chat = SingleChatActivityTest.open(ChatTestSupport.signInAndStartIm(), "imT-peer7");
        await(() -> chat.businessKey != null && chat.isFlushingPending);
        // The permissions are granted before the gallery is created, so its setup runs with them
        // already held.
        shadowOf(chat.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        AlbumTesting.storeVideo("clip.mp4");
        AlbumHelper.openPreview(chat);
        ShadowActivity.IntentForResult album = shadowOf(chat).getNextStartedActivityForResult();
        AlbumGalleryActivity gallery = Robolectric.buildActivity(AlbumGalleryActivity.class, album.intent).setup().get();
        // The gallery loads its media later; the test waits until a video is among the loaded
        // items.
        AlbumTesting.await(() -> gallery.photoAdapter.getDatas().stream().anyMatch(Photo::isVideo));
        RecyclerView grid = gallery.gridGallery;
        grid.measure(1080, 1920);
        // A RecyclerView creates its row views only after measure and layout; without them
        // findViewHolderForAdapterPosition finds no holder.
        grid.layout(0, 0, 1080, 1920);
        // The first video's index in the adapter data is used as its adapter position.
        int video = gallery.photoAdapter.getDatas().indexOf(gallery.photoAdapter.getDatas().stream().filter(Photo::isVideo).findFirst().get());
        grid.findViewHolderForAdapterPosition(video).itemView.performClick();

        ShadowActivity.IntentForResult trim = shadowOf(gallery).getNextStartedActivityForResult();
        KWUniversalVideoEditActivity editor = Robolectric.buildActivity(KWUniversalVideoEditActivity.class, trim.intent).setup().get();
        editor.findViewById(com.quarinex.universalmedia.R.id.finish_video).performClick();
        // Up to 300 rounds, each moving the looper's clock by 50 ms, so the editor gets up to 15 s
        // of looper time to finish trimming.
        for (int i = 0; i < 300 && !editor.isFinishing(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        // The editor's result is handed to the gallery, which then finishes; the gallery's result
        // is in turn handed to the chat.
        shadowOf(gallery).receiveResult(trim.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        AlbumTesting.await(gallery::isFinishing);
        shadowOf(chat).receiveResult(album.intent, Activity.RESULT_OK, shadowOf(gallery).getResultIntent());

        ImServer.Session session = ImServer.session(chat.businessKey);
        await(() -> !session.messages.isEmpty());
        // The check is only that the sent content contains video_crop; the content is also the
        // failure message.
        assertTrue(session.messages.get(0).getString("msgContent"), session.messages.get(0).getString("msgContent").contains("video_crop"));
    }
}
