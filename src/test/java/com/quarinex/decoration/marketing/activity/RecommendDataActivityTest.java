/*
 * Starts the local backend, gives the signed-in account a head picture, then routes from the main
 * screen to the recommendation screen. The test then feeds the screen's result handler a picked
 * album photo. The presenter's data is polled twice: first until its avatar equals the account's
 * head picture, then until it changes. After the change, exactly one upload must be recorded.
 */
package com.quarinex.decoration.marketing.activity;

import static com.quarinex.album.AlbumTesting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;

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

import java.util.ArrayList;

import backend.Backend;

/**
 * The shop manager's recommendation (route "recommend_data"), opened from the signed-in main
 * screen: it shows the user's head picture, and a picked picture goes through the uploader and
 * becomes the recommendation's avatar.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendDataActivityTest {

    /**
     * Built in setup; the router navigates from it, so the started intent can be read from its
     * shadow.
     */
    private MainActivity main;

    @Before
    public void signInAndOpenMain() throws Exception {
        Backend.start();
        // Cleared so that the single-upload assertion counts only this test's upload.
        Backend.table("uploads").clear();
        LoginTesting.signIn();
        // Finds the signed-in account by its mobile and gives it a head picture URL, which the
        // screen is expected to show as its first avatar.
        Backend.find("accounts", a -> "13800000000".equals(a.getString("mobile"))).put("headPicUrl", "http://127.0.0.1/head/boss.png");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void aPickedPictureIsUploadedAndBecomesTheAvatar() throws Exception {
        Router.getInstance().build("recommend_data").navigation(main);
        // The router only starts the screen and Robolectric records the intent, so the activity is
        // built from that intent below.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull("recommend_data opened no screen", intent);
        RecommendDataActivity screen = Robolectric.buildActivity(RecommendDataActivity.class, intent).setup().get();
        // The avatar is filled in after the data loads, so it is polled instead of read once.
        await(() -> screen.presenter.getRecommendData().getAvatar() != null);
        assertEquals("http://127.0.0.1/head/boss.png", screen.presenter.getRecommendData().getAvatar());

        ArrayList<Photo> media = new ArrayList<>();
        media.add(AlbumTesting.photo("boss.jpg", 40, 40, Color.RED));
        // Calls the result handler directly with the screen's own request code and the album's
        // extra key, as if the album returned one 40 by 40 red picture.
        screen.onActivityResult(screen.requestPic, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("data_album_media", media));
        // Waits for any change rather than a set value, since the uploaded URL is not known in
        // advance.
        await(() -> !"http://127.0.0.1/head/boss.png".equals(screen.presenter.getRecommendData().getAvatar()));

        assertEquals(1, Backend.table("uploads").size());
        String avatar = screen.presenter.getRecommendData().getAvatar();
        assertNotNull(avatar);
        // Only the scheme is checked; the avatar is passed as the failure message, so a failure
        // shows what came back.
        assertTrue(avatar, avatar.startsWith("http"));
    }
}
