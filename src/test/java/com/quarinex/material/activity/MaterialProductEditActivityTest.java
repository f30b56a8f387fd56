/*
 * Drives adding a product's share material, starting from the product's material list for SKU7.
 * The editor is opened from the list's add button and fed an album picture through
 * onActivityResult. Publishing uploads the file and saves the material, then the test checks the
 * Backend rows. The list screen stays alive through the test and must reload by itself to show the
 * new material.
 */
package com.quarinex.material.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.quarinex.album.model.Photo;
import com.quarinex.material.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * Adding a product's share material: from the product's material list, through the editor
 * (album picture, upload, save) and back to the list, which shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class MaterialProductEditActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /**
     * Clears the material, privilege and file tables before each test. The "create" privilege
     * makes the add button usable, and s1 gives the list one existing item for SKU7.
     */
    @Before
    public void seed() {
        for (String table : new String[]{"material", "materialPrivilege", "materialFiles"}) {
            Backend.table(table).clear();
        }
        Backend.table("materialPrivilege").add(new JSONObject().fluentPut("code", "create"));
        Backend.table("material").add(new JSONObject().fluentPut("id", "s1").fluentPut("name", "旧素材")
                .fluentPut("type", "product").fluentPut("title", "旧素材").fluentPut("skuId", "SKU7"));
    }

    /**
     * Polls for up to 5000 ms, idling the main looper every 20 ms, and returns quietly on timeout
     * so the next assertion reports the failure.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Routes to the SKU7 material list and refreshes it by hand, since the list loads only on
     * refresh. It waits until the seeded s1 is shown.
     */
    private static MaterialProductDetailActivity openList() throws InterruptedException {
        Bundle extras = new Bundle();
        extras.putString("skuId", "SKU7");
        extras.putString("skuName", "童装");
        extras.putString("skuPrice", "99");
        com.quarinex.router.Router.getInstance().build("product_material_list").with(extras)
                .navigation(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MaterialProductDetailActivity list = Robolectric.buildActivity(MaterialProductDetailActivity.class, intent)
                .setup().get();
        list.bbsRecyclerView.onRefresh();
        waitFor(() -> list.adapter.getItemCount() == 1);
        return list;
    }

    /**
     * The add button must open MaterialProductEditActivity; the class name is checked before the
     * editor is built from that Intent.
     */
    private static MaterialProductEditActivity openEditor(MaterialProductDetailActivity list) {
        list.tvAddMaterial.performClick();
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals(MaterialProductEditActivity.class.getName(), edit.getComponent().getClassName());
        return Robolectric.buildActivity(MaterialProductEditActivity.class, edit).setup().get();
    }

    @Test
    public void aNewMaterialIsUploadedSavedAndListed() throws Exception {
        MaterialProductDetailActivity list = openList();
        MaterialProductEditActivity editor = openEditor(list);
        // The picture counter starts at 0 out of a limit of 9.
        assertEquals("0/9", editor.tvPicNum.getText().toString());

        editor.mTitleEditText.setText("夏季新款");
        editor.mEditText.setText("清凉一夏");
        // The remaining-character counter reacts once the texts are set.
        assertEquals("296", editor.tvLastWordCount.getText().toString());
        // A real file with four bytes gives the upload something to send; its name starts with
        // "summer", which shows up in the stored URL.
        File picture = File.createTempFile("summer", ".jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        Photo photo = new Photo();
        photo.path = picture.getAbsolutePath();
        ArrayList<Photo> media = new ArrayList<>();
        media.add(photo);
        // Stands in for the album screen's answer: a list under "data_album_media", returned with
        // REQUEST_ALBUM and RESULT_OK.
        editor.onActivityResult(MaterialProductEditActivity.REQUEST_ALBUM, android.app.Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("data_album_media", media));
        assertEquals("1/9", editor.tvPicNum.getText().toString());

        // Publishing uploads the picture and saves the material; the editor finishes only when
        // that is done, so the test waits on isFinishing.
        editor.findViewById(R.id.cv_publish).performClick();
        waitFor(editor::isFinishing);
        assertTrue(editor.isFinishing());
        JSONObject saved = Backend.find("material", m -> "夏季新款".equals(m.getString("title")));
        assertNotNull(saved);
        // The saved row takes its skuId from the list's extras, passed through the editor.
        assertEquals("SKU7", saved.getString("skuId"));
        String url = saved.getJSONArray("images").getJSONObject(0).getString("image");
        // The image URL is the uploaded file's address, so its path carries the temp file's name
        // prefix.
        assertTrue(url, url.startsWith("http://127.0.0.1/material/1/summer"));
        assertEquals(1, Backend.table("materialFiles").size());

        // the list heard of the new material and reloaded
        waitFor(() -> list.adapter.getItemCount() == 2);
        // The header count moves from 1 to 2 without a manual refresh.
        assertEquals("分享素材(2)", list.tvMaterialCount.getText().toString());
    }

    /**
     * A missing title stops publishing before anything is saved.
     */
    @Test
    public void aMaterialWithoutTitleIsNotPublished() throws Exception {
        MaterialProductEditActivity editor = openEditor(openList());
        editor.mEditText.setText("只有描述");
        editor.findViewById(R.id.cv_publish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入素材标题", ShadowToast.getTextOfLatestToast());
        // The editor stays open, and the material table still holds only the seeded s1.
        assertFalse(editor.isFinishing());
        assertEquals(1, Backend.table("material").size());
    }
}
