/*
 * Each test opens the share poster page through the router with a set of extras. It polls the main
 * looper while the page loads its picture, share key, style and mini-program code from the
 * in-process Backend, then checks the views, the backend rows written, and what the share buttons
 * do. The posterStyle and wxaCodes tables are emptied after each test. The shareKeys and
 * miniPrograms tables are not emptied, so the tests compare counts, match rows by key, or put the
 * old rows back.
 */
package com.daldenia.onlineops.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.quarinex.common.function.model.LSLoginInfoModel;
import com.quarinex.router.Router;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import login.LoginManager;
import share.ShareBuilder;
import util.money.MoneyFormatter;

/**
 * The share poster page ("sharepostpage"): it lays out the card of its share type, styles the
 * poster as the backend says, asks the one-key service for a share key of what it shares, and
 * lets no share run before the picture and the mini-program code are both there. With both there,
 * a share hands the composed poster to the share dialog; without a mini-program for the platform
 * no code is asked for and no share runs.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineOpsShareActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @After
    public void clearStyle() {
        Backend.table("posterStyle").clear();
        Backend.table("wxaCodes").clear();
    }

    /**
     * Sets up what the page reads at start: a logged-in user with id 10001, storage permissions,
     * and a 40 by 40 PNG in the cache passed as picUrl. It navigates to sharepostpage and takes
     * the Intent the router started. setup then builds the activity, so creation through resume
     * has run when it returns.
     */
    private static OnlineOpsShareActivity open(Bundle extras) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The user id later appears as the uid parameter of the share key, and the name appears in
        // the sharer's line.
        LoginManager.getInstance().setLsLoginInfoModel(new Gson().fromJson("{\"userId\":\"10001\",\"name\":\"小王\"}", LSLoginInfoModel.class));
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File pic = new File(app.getCacheDir(), "goods.png");
        try (FileOutputStream out = new FileOutputStream(pic)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        extras.putString("picUrl", pic.getAbsolutePath());
        Router.getInstance().build("sharepostpage").with(extras).navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("sharepostpage opened no screen", intent);
        return Robolectric.buildActivity(OnlineOpsShareActivity.class, intent).setup().get();
    }

    /**
     * Polls every 50 ms for up to 20 seconds of wall-clock time, idling the main looper after each
     * sleep so callbacks from background loads run. It returns on timeout without failing.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void aProductShareGetsAKeyForItsSkuOnAPriceCard() throws Exception {
        // The style row asks for the top layout with the logo shown and the sharer's name hidden.
        // showLogo is given as a boolean and showShareName as a string.
        Backend.table("posterStyle").add(new JSONObject().fluentPut("posterStyle", "top")
                .fluentPut("showLogo", true).fluentPut("showShareName", "false"));
        Bundle extras = new Bundle();
        extras.putString("shareType", "3");
        extras.putString("desc", "新品连衣裙");
        // The price goes in as the string 1990. The assertion compares against
        // MoneyFormatter.format of the same string rather than a fixed display text.
        extras.putString("price", "1990");
        extras.putString("skuid", "SKU1");
        extras.putString("spuid", "SPU1");
        OnlineOpsShareActivity activity = open(extras);

        // Waits for both the key and the top logo, because both depend on asynchronous backend
        // replies.
        waitFor(() -> activity.shareKey != null && activity.topLogoLayout.getVisibility() == View.VISIBLE);
        JSONObject key = Backend.find("shareKeys", row -> row.getString("key").equals(activity.shareKey));
        assertNotNull("no share key was made", key);
        // Share type 3 yields key type 0013. The key's params carry the SKU id under SKUID and the
        // logged-in uid.
        assertEquals("0013", key.getString("type"));
        assertEquals("SKU1", key.getJSONObject("params").getString("SKUID"));
        assertEquals("10001", key.getJSONObject("params").getString("uid"));

        // shareType 3: the price card, no deadline or avatar
        assertEquals(View.VISIBLE, activity.priceView.getVisibility());
        assertEquals(MoneyFormatter.format("1990"), activity.priceView.getText().toString());
        assertEquals(View.GONE, activity.deadlineView.getVisibility());
        assertEquals("新品连衣裙", activity.descView.getText().toString());
        // style "top" with the logo and without the sharer's name
        assertEquals(View.GONE, activity.middleLogoView.getVisibility());
        assertEquals(View.GONE, activity.topShareView.getVisibility());
        // The top share view is hidden, yet the sharer's line still carries the user's name.
        assertEquals("来自小王的分享", activity.userShareView.getText().toString());
    }

    @Test
    public void anUnknownShareTypeGetsNoKeyAndNoShareRuns() throws Exception {
        // shareKeys is shared with the other tests, so the count is taken first; an unchanged
        // count means no key was made.
        int keys = Backend.table("shareKeys").size();
        Bundle extras = new Bundle();
        extras.putString("shareType", "9");
        OnlineOpsShareActivity activity = open(extras);
        // Only the picture load is awaited here, because qrState is expected to stay at
        // STATE_LOADING.
        waitFor(() -> activity.imageState == activity.STATE_LOADED);

        // no key type for 9: the one-key service refuses, the mini-program code is never asked for
        assertEquals(keys, Backend.table("shareKeys").size());
        assertNull(activity.shareKey);
        assertEquals(activity.STATE_LOADING, activity.qrState);
        // the default style: logo and sharer's line in the middle
        assertEquals(View.GONE, activity.topLogoLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.userShareView.getVisibility());

        // share_wx is refused while qrState is still loading, and the page reports the refusal
        // with a toast.
        activity.findViewById(com.daldenia.onlineops.R.id.share_wx).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("海报正在加载中，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    /** The text the code's 4-pixel cells spell, black 1, row by row. */
    private static String spelled(Bitmap code) {
        // Reads the code as a square grid of 4-pixel cells and samples pixel (1,1) of each cell. A
        // blue channel below 128 counts as a 1 bit. Bits run left to right and top to bottom,
        // filling each byte from the most significant bit, and the bytes are decoded as UTF-8.
        // Example: a 160-pixel-wide code gives cells = 40 and 40*40/8 = 200 bytes; bit 45 samples
        // x = 45%40*4+1 = 21 and y = 45/40*4+1 = 5.
        int cells = code.getWidth() / 4;
        byte[] bytes = new byte[cells * cells / 8];
        for (int bit = 0; bit < bytes.length * 8; bit++) {
            if ((code.getPixel(bit % cells * 4 + 1, bit / cells * 4 + 1) & 0xff) < 128) {
                bytes[bit / 8] |= 1 << (7 - bit % 8);
            }
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * A product share for SKU7 and SPU7 without a price or description, used by the code and
     * sharing tests.
     */
    private static Bundle productShare() {
        Bundle extras = new Bundle();
        extras.putString("shareType", "3");
        extras.putString("skuid", "SKU7");
        extras.putString("spuid", "SPU7");
        return extras;
    }

    @Test
    public void aProductShareGetsItsCodeAndHandsThePosterToWeChat() throws Exception {
        OnlineOpsShareActivity activity = open(productShare());
        // Waits for both the loaded state and the bitmap itself before reading the code.
        waitFor(() -> activity.qrState == activity.STATE_LOADED && activity.qrBitmap != null);
        assertEquals(activity.STATE_LOADED, activity.qrState);
        // the code asked for this share (a code of the class's earlier share may still be stored)
        String scene = Backend.table("wxaCodes").stream().map(row -> row.getString("scene"))
                .filter(text -> text.contains("bsharekey=" + activity.shareKey + "&")).findFirst().orElse(null);
        assertNotNull(scene);
        // The scene ends with the product command, both ids and isshare=1.
        assertTrue(scene, scene.endsWith("&cmd=kwproduct&skuid=SKU7&spuid=SPU7&isshare=1"));
        // the code on the poster is the one made for this share
        assertTrue(spelled(activity.qrBitmap).startsWith(scene));

        // lastShown is static, so it is cleared before the click; a non-null value afterwards then
        // comes from this share.
        ShareBuilder.lastShown = null;
        activity.findViewById(com.daldenia.onlineops.R.id.share_wx).performClick();
        waitFor(() -> ShareBuilder.lastShown != null);
        ShareBuilder shown = ShareBuilder.lastShown;
        assertNotNull("no share dialog", shown);
        // The dialog is given share type 5, not the page's own share type 3.
        assertEquals("5", shown.shareType);
        Bitmap poster = BitmapFactory.decodeByteArray(shown.imageBytes, 0, shown.imageBytes.length);
        // The poster is drawn from posterContentView, so the decoded image has that view's pixel
        // size.
        assertEquals(activity.posterContentView.getWidth(), poster.getWidth());
        assertEquals(activity.posterContentView.getHeight(), poster.getHeight());

        // The result of saving to the gallery is read from the latest toast, so the test waits
        // until one appears.
        activity.findViewById(com.daldenia.onlineops.R.id.share_save_pic).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("成功保存到相册", ShadowToast.getTextOfLatestToast());
    }

    /** The parameters of the mini-program code asked for with the share's key. */
    private static JSONObject codeQuery(OnlineOpsShareActivity activity) throws Exception {
        // Waits for the code, then finds the wxaCodes row whose query carries this page's key. The
        // null check keeps the lambda from throwing while no key exists.
        waitFor(() -> activity.qrState == activity.STATE_LOADED);
        JSONObject code = Backend.find("wxaCodes", row -> activity.shareKey != null
                && activity.shareKey.equals(row.getJSONObject("query").getString("bsharekey")));
        assertNotNull("no mini-program code was asked for", code);
        return code.getJSONObject("query");
    }

    @Test
    public void anActivityShareCarriesTheWholeActivityLinkInItsCode() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("shareType", "0");
        extras.putString("activeId", "A1");
        // startTime and time are epoch milliseconds passed as strings.
        extras.putString("startTime", "1714521600000");
        extras.putString("time", "1716134400000");
        extras.putString("activeUrl", "https://mini.shop.example/activity/detail?activityId=A1&from=app");
        JSONObject query = codeQuery(open(extras));
        assertEquals("activity", query.getString("cmd"));
        // The activity link is carried whole as src, query string included, instead of being split
        // into the code's own parameters.
        assertEquals("https://mini.shop.example/activity/detail?activityId=A1&from=app", query.getString("src"));
    }

    @Test
    public void aOneDayActivityShowsItsDayAsStartAndEnd() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("shareType", "0");
        // Both times fall on the same day, so the deadline line shows that day, formatted by
        // DateUtils, as both start and end.
        extras.putString("startTime", "1714528800000");
        extras.putString("time", "1714557600000");
        OnlineOpsShareActivity activity = open(extras);
        String day = utils.DateUtils.formatDate(1714528800000L);
        assertEquals("活动时间：" + day + "-" + day, activity.deadlineView.getText().toString());
        // codeQuery also checks that a code was requested with the share's key.
        codeQuery(activity);
    }

    @Test
    public void anArticleShareCarriesTheWholeArticleLinkInItsCode() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("shareType", "2");
        extras.putString("articleId", "AR5");
        extras.putString("columnId", "C3");
        JSONObject query = codeQuery(open(extras));
        assertEquals("h5page", query.getString("cmd"));
        // For an article share the page builds src from articleId and columnId and adds
        // miniShare=1 and shareType=article.
        assertEquals("https://mini.shop.example/common/m/module/articles-m/detail?articleId=AR5&columnId=C3&miniShare=1&shareType=article",
                query.getString("src"));
    }

    @Test
    public void withoutAMiniProgramForThePlatformNoCodeIsMadeAndNoShareRuns() throws Exception {
        // Copies the miniPrograms rows before clearing them and puts them back in finally, since
        // later tests need the table filled.
        List<JSONObject> apps = new ArrayList<>(Backend.table("miniPrograms"));
        Backend.table("miniPrograms").clear();
        try {
            OnlineOpsShareActivity activity = open(productShare());
            // With no mini-program, the code request ends in STATE_FAILED, and the next assertion
            // checks that no wxaCodes row was written.
            waitFor(() -> activity.qrState == activity.STATE_FAILED && activity.imageState == activity.STATE_LOADED);
            assertEquals(activity.STATE_FAILED, activity.qrState);
            assertTrue(Backend.table("wxaCodes").isEmpty());

            ShareBuilder.lastShown = null;
            activity.findViewById(com.daldenia.onlineops.R.id.share_wx).performClick();
            ShadowLooper.idleMainLooper();
            // A share is refused with a toast when the code failed, and no dialog is shown.
            assertEquals("小程序码加载失败", ShadowToast.getTextOfLatestToast());
            assertNull(ShareBuilder.lastShown);
        } finally {
            Backend.table("miniPrograms").addAll(apps);
        }
    }
}
