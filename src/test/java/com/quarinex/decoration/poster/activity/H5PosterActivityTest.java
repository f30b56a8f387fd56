/*
 * Robolectric tests open H5PosterActivity through the router, give it a shareInfo JSON extra, and
 * run it against the local backend. A solid red PNG written to the cache serves as the theme
 * picture. poster() signs in a user, builds the screen from the routed intent, and waits for the
 * five laid-out views. The tests check the drawn layout and the picture shared through
 * ShareBuilder.lastShown, and they feed picked covers through onActivityResult. They also parse
 * layout documents with PosterCreatPresenter.parsePoster and check that the screen closes without
 * share parameters.
 */
package com.quarinex.decoration.poster.activity;

import static com.quarinex.decoration.editer.activity.DecorationRoutes.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.quarinex.common.function.model.LSLoginInfoModel;
import com.quarinex.component.base.KidBaseActivity;
import com.quarinex.decoration.poster.presenter.PosterCreatPresenter;
import com.quarinex.decoration.poster.view.BasePosterView;
import com.quarinex.decoration.poster.view.PosterPicView;
import com.quarinex.decoration.poster.view.PosterQCodeView;
import com.quarinex.decoration.poster.view.PosterTextView;
import com.quarinex.router.Router;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import app.zensalia.FileUpDownloadApi;
import backend.Backend;
import login.LoginManager;
import share.ShareBuilder;

/**
 * The H5 poster: an H5 page opens "posteredith5" with its share parameters; the page measures the
 * theme picture, lays the backend's poster layout over it (texts filled from the parameters and
 * the sharer, the QR code of the share link) and shares a picture of the whole poster.
 */
@RunWith(RobolectricTestRunner.class)
public class H5PosterActivityTest {

    @BeforeClass
    public static void startBackend() {
        // The backend is started once for the whole class; the test further down calls start again
        // only to get its port.
        Backend.start();
    }

    private static Intent open(Bundle extras) {
        Application app = RuntimeEnvironment.getApplication();
        // Navigation from the application context only records the intent; the test then builds
        // the activity from that recorded intent itself.
        Router.getInstance().build("posteredith5").with(extras).navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("posteredith5 opened no screen", intent);
        return intent;
    }

    private static String themePicture(int width, int height) throws Exception {
        // A plain red bitmap of the asked size is enough, since the tests depend only on its
        // dimensions.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // Every call writes the same file, theme.png, so a later picture replaces the earlier one.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "theme.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    @Test
    public void drawsTheLayoutOverTheThemeAndSharesThePoster() throws Exception {
        H5PosterActivity activity = poster(new JSONObject());
        // the theme picture first (all elements are of layer "1"), then title, avatar, nickname, QR code
        assertEquals(5, activity.posterViews.size());
        assertEquals(5, activity.frameLayout.getChildCount());
        assertTrue(activity.posterViews.get(0) instanceof PosterPicView);
        // The theme picture is 300 by 600, so the poster keeps its aspect ratio and comes out
        // twice as high as it is wide.
        assertEquals(activity.posterWidth * 2, activity.posterHeight);
        BasePosterView title = activity.posterViews.get(1);
        BasePosterView nickname = activity.posterViews.get(3);
        // The title text comes from shareInfo's "title"; the nickname at index 3 comes from the
        // signed-in user's name.
        assertEquals("春季上新", ((PosterTextView) title).getText());
        assertEquals("小王", ((PosterTextView) nickname).getText());
        PosterQCodeView qr = (PosterQCodeView) activity.posterViews.get(4);
        assertNotNull("no QR code drawn", qr.getBitmap());
        // The QR code is drawn as a bitmap 160 pixels wide.
        assertEquals(160, qr.getBitmap().getWidth());

        // lastShown is reset so that the wait below can only be ended by this click's share.
        ShareBuilder.lastShown = null;
        activity.tvWeixin.performClick();
        await(() -> ShareBuilder.lastShown != null);
        assertNotNull("the poster was not shared", ShareBuilder.lastShown);
        // A shared poster picture goes out with shareType "5" and non-empty image bytes.
        assertEquals("5", ShareBuilder.lastShown.shareType);
        assertTrue(ShareBuilder.lastShown.imageBytes.length > 0);
    }

    /** The poster of the share parameters, its layout drawn. */
    private static H5PosterActivity poster(JSONObject shareInfo) throws Exception {
        // The login model supplies the name 小王 that fills the nickname view.
        LoginManager.getInstance().setLsLoginInfoModel(new Gson().fromJson("{\"userId\":\"10001\",\"name\":\"小王\"}", LSLoginInfoModel.class));
        // The uploader gets its context where the IM starts (UploadHelper.setupUploader); the IM
        // is not joined, so the test hands it the application.
        FileUpDownloadApi.getInstance().setContext(RuntimeEnvironment.getApplication());
        Bundle extras = new Bundle();
        // posterId "100" selects the layout, shareThemeURL points at the local picture file, and
        // shareCodeURL is the link behind the QR code.
        extras.putString("shareInfo", shareInfo.fluentPut("title", "春季上新").fluentPut("posterId", "100")
                .fluentPut("shareThemeURL", themePicture(300, 600)).fluentPut("shareCodeURL", "http://127.0.0.1/p?id=1").toJSONString());
        // setup runs the activity through create, start and resume with the routed intent.
        H5PosterActivity activity = Robolectric.buildActivity(H5PosterActivity.class, open(extras)).setup().get();
        // Five views means the theme plus the four layout elements have all been drawn.
        await(() -> activity.posterViews.size() == 5);
        return activity;
    }

    /** Picks a cover picture (by its address) for the poster's first picture. */
    private static void pickCover(H5PosterActivity activity, String cover) {
        // Request code 100 with a "cover" extra is delivered directly, as a cover picker would
        // return it.
        activity.onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("cover", cover));
    }

    @Test
    public void aPickedCoverIsCroppedFromTheDownloadedPicture() throws Exception {
        H5PosterActivity activity = poster(new JSONObject());
        pickCover(activity, themePicture(200, 200));

        // A crop URI appearing shows that the crop step started after the picture was written.
        await(() -> activity.cropUri != null);
        assertNotNull("the crop was not started", activity.cropUri);
        // photoUri points at the local copy of the picked picture that the crop works on.
        assertTrue("the picture to crop was not written", new File(activity.photoUri.getPath()).exists());
    }

    @Test
    public void aCoverThatFailsToDownloadIsUsedAsItsAddressAndTheSpinnerGoes() throws Exception {
        H5PosterActivity activity = poster(new JSONObject());
        // The port that Backend.start returns makes the address local; the path does not exist, so
        // the download fails.
        pickCover(activity, "http://127.0.0.1:" + Backend.start() + "/no/such/cover.jpg");

        // A pendingPicId of -1 shows that the pending cover pick has been cleared after the failed
        // download.
        await(() -> activity.pendingPicId == -1);
        assertEquals(-1, activity.pendingPicId);
        // The loading fragment is gone, so the spinner was dismissed on failure.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(KidBaseActivity.TAG_LOADING));
    }

    @Test
    public void aMiniProgramShareWithoutItsTypeIsSharedAsTheReleasedOne() throws Exception {
        // The share parameters carry a mini-program path and userName, but no type.
        H5PosterActivity activity = poster(new JSONObject().fluentPut("path", "pages/index").fluentPut("userName", "gh_1"));
        ShareBuilder.lastShown = null;
        activity.tvWeixin.performClick();

        await(() -> ShareBuilder.lastShown != null);
        assertNotNull("the poster was not shared", ShareBuilder.lastShown);
        assertEquals("pages/index", ShareBuilder.lastShown.path);
        // Without a type the mini program is shared with mpType 0.
        assertEquals(0, ShareBuilder.lastShown.mpType);
    }

    @Test
    public void aPosterTypeTheDocumentLacksShowsTheThemeAlone() {
        // The document maps poster id "100" to one element of type "1", and its size is written as
        // strings.
        String doc = "{\"data\":{\"100\":[{\"type\":\"1\",\"layer\":\"1\",\"size\":{\"width\":\"10\",\"height\":\"20\"}}]}}";
        assertEquals(1, PosterCreatPresenter.parsePoster(doc, "100").size());
        // The height string "20" is parsed into the int 20.
        assertEquals(20, PosterCreatPresenter.parsePoster(doc, "100").get(0).getSize().getHeight());
        // Id "200" has no entry in the document, so parsing gives an empty list.
        assertTrue(PosterCreatPresenter.parsePoster(doc, "200").isEmpty());
    }

    @Test
    public void withoutShareParametersThePageCloses() {
        // The intent carries no extras, so shareInfo is missing.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5PosterActivity.class);
        // Only create is run; the screen is already finishing by then.
        H5PosterActivity activity = Robolectric.buildActivity(H5PosterActivity.class, intent).create().get();
        assertTrue(activity.isFinishing());
    }
}
