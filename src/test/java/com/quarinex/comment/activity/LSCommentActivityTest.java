/*
 * Opens the comment screen through the router from a signed-in main screen, with the page title
 * and link as extras, and drives it against the test backend. An album result is uploaded into the
 * uploads table, and submitting posts a feedback row carrying the text, the uploaded picture's web
 * URL and a title built from the module list saved in SpUtil. The feedback and uploads tables are
 * emptied first, so each test sees only its own rows.
 */
package com.quarinex.comment.activity;

import static com.quarinex.album.AlbumTesting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quarinex.album.AlbumGalleryActivity;
import com.quarinex.album.AlbumTesting;
import com.quarinex.album.model.Photo;
import com.quarinex.login.activity.LoginTesting;
import com.quarinex.main.main.activity.MainActivity;
import com.quarinex.router.Router;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import backend.Backend;
import util.SpUtil;

/**
 * The comment screen (route "comment"): from the signed-in main screen, a picture picked in the
 * album goes through the uploader to the file store, and the comment is posted with its web URL
 * and the page's module title.
 */
@RunWith(RobolectricTestRunner.class)
public class LSCommentActivityTest {

    /**
     * The screen the router navigates from; its next started intent is the comment screen.
     */
    private MainActivity main;

    @Before
    public void signInAndOpenMain() throws Exception {
        Backend.start();
        Backend.table("feedback").clear();
        Backend.table("uploads").clear();
        LoginTesting.signIn();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Null title and link are allowed; the blank-comment test opens the page with both null.
     */
    private LSCommentActivity open(String title, String link) {
        Bundle extras = new Bundle();
        extras.putString("title", title);
        extras.putString("link", link);
        Router.getInstance().build("comment").with(extras).navigation(main);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull("comment opened no screen", intent);
        return Robolectric.buildActivity(LSCommentActivity.class, intent).setup().get();
    }

    @Test
    public void aPickedPictureIsUploadedAndPostedWithTheComment() throws Exception {
        // One module whose link, /marketing/, is contained in the page link below, so its title is
        // expected to prefix the page title.
        SpUtil.put("module_name", "{\"data\":{\"content\":[{\"title\":\"营销\",\"link\":\"/marketing/\"}]}}");
        LSCommentActivity page = open("拼团", "http://127.0.0.1/marketing/group.html");
        // Before any picture is picked, the list holds only the add tile.
        assertEquals(1, page.adapter.getItemCount());

        // the add tile opens the album
        page.recyclerView.measure(0, 0);
        // Measuring and laying out give the list child views, without which there is no tile to
        // click.
        page.recyclerView.layout(0, 0, 1080, 1920);
        page.recyclerView.getChildAt(0).performClick();
        Intent album = shadowOf(page).getNextStartedActivity();
        assertEquals(AlbumGalleryActivity.class.getName(), album.getComponent().getClassName());

        ArrayList<Photo> media = new ArrayList<>();
        media.add(AlbumTesting.photo("shelf.jpg", 40, 30, Color.BLUE));
        // Feeds the album's result back directly, under the request code and extra key the screen
        // reads, as the album screen would.
        page.onActivityResult(LSCommentActivity.REQ_ALBUM, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("data_album_media", media));
        // The upload runs asynchronously, so the test waits until the entry reports success.
        await(() -> !page.entries.isEmpty() && page.entries.get(0).uploadSuccess());
        assertTrue("the picture was not uploaded", page.entries.get(0).uploadSuccess());
        assertEquals(1, Backend.table("uploads").size());
        // The picture adds a second item next to the add tile.
        assertEquals(2, page.adapter.getItemCount());

        page.content.setText("货架照片有点暗");
        page.commit.performClick();
        await(page::isFinishing);
        assertTrue(page.isFinishing());
        JSONObject posted = Backend.find("feedback", r -> true);
        assertNotNull(posted);
        assertEquals("货架照片有点暗", posted.getString("content"));
        assertEquals(page.entries.get(0).picWebUrl, posted.getString("image_urls"));
        // the module whose link the page's link contains names the title
        assertEquals("营销_拼团", JSON.parseObject(posted.getString("extend")).getString("title"));
    }

    @Test
    public void aBlankCommentIsNotPosted() throws Exception {
        LSCommentActivity page = open(null, null);
        // Whitespace alone counts as blank: a toast asks for content, the screen stays open and
        // nothing is posted.
        page.content.setText("   ");
        page.commit.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        assertNull(Backend.find("feedback", r -> true));
    }
}
