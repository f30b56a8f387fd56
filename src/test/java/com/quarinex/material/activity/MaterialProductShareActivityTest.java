/*
 * Drives the product material share page opened from a signed-in MainActivity, with a goods row
 * and one product material for SKU8. Once loaded, the page fills in the product name, price and
 * description. Its picture grid takes an album picture through the menu dialog and
 * onActivityResult, and the picture is uploaded to the uploads table. Sharing goes through a data
 * hint dialog and ends in ShareBuilder.lastShown, which the test reads to check the text, store
 * code and pictures sent.
 */
package com.quarinex.material.activity;

import static com.quarinex.album.AlbumTesting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quarinex.album.AlbumGalleryActivity;
import com.quarinex.album.AlbumTesting;
import com.quarinex.album.model.Photo;
import com.quarinex.login.activity.LoginTesting;
import com.quarinex.main.main.activity.MainActivity;
import com.quarinex.material.dialog.MaterialMenuDialog;
import com.quarinex.material.model.MaterialPicContent;
import com.quarinex.material.model.MaterialProductContent;
import com.quarinex.router.Router;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import backend.Backend;
import picture.PicUploadItem;
import share.ShareBuilder;

/**
 * The product material share page (route "product_material_share"): from the signed-in main
 * screen it shows the product and its material, a picture added from the album is uploaded to the
 * file store, and the share carries the material's text and every picture.
 */
@RunWith(RobolectricTestRunner.class)
public class MaterialProductShareActivityTest {

    /**
     * The signed-in main screen; each test routes from it so the share page opens the way the app
     * opens it.
     */
    private MainActivity main;

    /**
     * Runs before each test: starts the backend and resets goods, material and uploads. It seeds
     * SKU8 with a price of "1999" and a material with one 400x400 picture, then signs in.
     */
    @Before
    public void signInAndOpenMain() throws Exception {
        Backend.start();
        for (String table : new String[]{"goods", "material", "uploads"}) {
            Backend.table(table).clear();
        }
        Backend.table("goods").add(new JSONObject().fluentPut("skuId", "SKU8").fluentPut("skuName", "儿童雨靴")
                .fluentPut("skuPicUrl", "http://127.0.0.1/boots.png").fluentPut("skuReferPrice", "1999"));
        Backend.table("material").add(new JSONObject().fluentPut("id", "pm1").fluentPut("type", "product")
                .fluentPut("title", "儿童雨靴").fluentPut("desc", "雨天也能踩水").fluentPut("skuId", "SKU8")
                .fluentPut("product_id", "SKU8").fluentPut("images", new JSONArray().fluentAdd(new JSONObject()
                        .fluentPut("image", "http://127.0.0.1/boots-1.png").fluentPut("width", 400).fluentPut("height", 400))));
        LoginTesting.signIn();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * A null skuId also makes goodsCode null, which models a link missing its product.
     */
    private MaterialProductShareActivity open(String skuId) {
        Bundle extras = new Bundle();
        extras.putString("storeCode", "S001");
        extras.putString("skuId", skuId);
        extras.putString("goodsCode", skuId == null ? null : "G-" + skuId);
        Router.getInstance().build("product_material_share").with(extras).navigation(main);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull("product_material_share opened no screen", intent);
        return Robolectric.buildActivity(MaterialProductShareActivity.class, intent).setup().get();
    }

    @Test
    public void anAlbumPictureIsUploadedAndSharedWithTheMaterial() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granting storage permission up front keeps the album path from stopping at a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MaterialProductShareActivity page = open("SKU8");
        await(() -> page.picAdapter != null);
        // The state layout being gone means the page loaded its data.
        assertEquals(View.GONE, page.mStateLayoutView.getVisibility());
        assertEquals("儿童雨靴", page.mProductNameTextView.getText().toString());
        // The stored price "1999" is shown as "￥19.99", so the page divides the value by 100.
        assertEquals("￥19.99", page.mPriceTextView.getText().toString());
        assertEquals("雨天也能踩水", page.mEditText.getText().toString());
        // the material's picture, the QR code cell and the add cell
        assertEquals(3, page.picAdapter.getCount());

        // the add cell offers the album
        page.mGridView.performItemClick(null, 2, 2);
        // Showing the dialog fragment is posted, so the looper must run before it can be found by
        // tag.
        ShadowLooper.idleMainLooper();
        MaterialMenuDialog menu = (MaterialMenuDialog) page.getSupportFragmentManager().findFragmentByTag("edit_dialog");
        assertNotNull(menu);
        // The first menu item opens the album gallery; the Intent is checked but not run, and its
        // result is fed in directly below.
        menu.items.get(0).onClick();
        Intent album = shadowOf(page).getNextStartedActivity();
        assertEquals(AlbumGalleryActivity.class.getName(), album.getComponent().getClassName());

        ArrayList<Photo> media = new ArrayList<>();
        media.add(AlbumTesting.photo("puddle.jpg", 30, 40, Color.GREEN));
        // Request code 1001 must be the one the page used to start the album, or the result is
        // ignored. The 30x40 photo sets the width checked at the end.
        page.onActivityResult(1001, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("data_album_media", media));
        // The new picture lands at index 1, after the material's picture and before the QR and add
        // cells, and starts uploading at once.
        PicUploadItem added = (PicUploadItem) page.picAdapter.getDataList().get(1);
        await(added::isSuccess);
        assertTrue("the picture was not uploaded", added.isSuccess());
        assertEquals(1, Backend.table("uploads").size());
        assertEquals(View.VISIBLE, page.mMoreShareView.getVisibility());

        // Clearing the last share first means the await below can only succeed on this test's
        // share.
        ShareBuilder.lastShown = null;
        page.mMoreShareView.performClick();
        ShadowLooper.idleMainLooper();
        // no network seen yet: the data hint asks first
        AlertDialog hint = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(hint);
        // Accepting the hint lets the share go on.
        hint.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> ShareBuilder.lastShown != null);
        ShareBuilder shared = ShareBuilder.lastShown;
        assertNotNull("nothing was shared", shared);
        assertEquals(ShareBuilder.ShareType.morePic, shared.picType);
        assertEquals("S001", shared.storeCode);
        MaterialProductContent content = (MaterialProductContent) shared.materialContent;
        assertEquals("雨天也能踩水", content.desc);
        // Two images: the material's picture and the uploaded one; the QR code cell is not among
        // them.
        assertEquals(2, content.images.size());
        MaterialPicContent uploaded = content.images.get(1);
        String storedId = Backend.table("uploads").get(0).getString("id");
        // The uploaded picture is referred to by the id the file store gave it, not by its local
        // path.
        assertTrue(uploaded.image, uploaded.image.contains("/appdata/file.do?id=" + storedId));
        assertEquals(30, uploaded.width);
    }

    /** An emoji that no longer fits the description's 2000 characters is left out whole, not cut in half. */
    @Test
    public void anEmojiPastTheDescriptionLimitIsLeftOutWhole() throws Exception {
        MaterialProductShareActivity page = open("SKU8");
        await(() -> page.picAdapter != null);
        // 1999 copies of one character, one short of the 2000 limit.
        String full = new String(new char[1999]).replace('\0', '雨');
        // The emoji is a surrogate pair of two chars, giving 2001 in all; keeping only its first
        // half would fit, so the check below needs the whole pair dropped.
        page.mEditText.setText(full + "\uD83D\uDE00");

        assertEquals(full, page.mEditText.getText().toString());
    }

    @Test
    public void aLinkWithoutItsSkuClosesThePage() {
        // Without a skuId the page shows a toast and finishes.
        MaterialProductShareActivity page = open(null);
        ShadowLooper.idleMainLooper();
        assertEquals("数据不全", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }
}
