/*
 * Drives the material library screens through Robolectric against the Backend tables. Each test
 * seeds categories and materials, then routes to a screen by its path. It waits for the screen's
 * asynchronous loads by polling and draining the main looper, then clicks through views and checks
 * both screen fields and backend rows. A pick comes back either through a ResultReceiver placed in
 * the route extras or through the callback given to MaterialApi.chooseMaterial. The backend is
 * started once for the class, and seed() empties the material tables before each test.
 */
package com.quarinex.material.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quarinex.basic.view.empty.StateLayout;
import com.quarinex.material.fragment.MaterialCategoryItemFragment;
import com.quarinex.material.model.Material;
import com.quarinex.material.model.MaterialHomeModel;
import com.quarinex.material.model.MaterialPicContent;
import com.quarinex.material.model.MaterialProductContent;
import com.quarinex.material.view.MaterialProductView;
import com.quarinex.router.Router;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * The material library: picking a material from a category, the material area's home, a
 * product's share materials and the preview of one material, all against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MaterialLibraryTest {

    /**
     * Runs once for the whole class, so every test talks to the same backend and relies on seed()
     * to reset its rows.
     */
    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void seed() {
        // Emptying these four tables first keeps rows added by one test, such as a privilege or an
        // extra category, from leaking into the next.
        for (String table : new String[]{"materialCategory", "material", "materialPrivilege", "materialViews"}) {
            Backend.table(table).clear();
        }
        // Category 10 is a root with two children, 11 and 12, which become its tabs. Category 20
        // is a root with no children and no materials, used by the retry and home tests.
        category("10", null, "节日海报", "1001");
        category("11", "10", "春节", "1001");
        category("12", "10", "中秋", "1001");
        category("20", null, "空分类", "1001");
        // Five picture materials, m1 to m5, all in category 11, so the first tab of category 10
        // lists five items.
        for (int i = 1; i <= 5; i++) {
            Backend.table("material").add(new JSONObject().fluentPut("id", "m" + i).fluentPut("name", "春节海报" + i)
                    .fluentPut("type", "pic").fluentPut("image", "http://127.0.0.1/p" + i + ".png")
                    .fluentPut("product_id", "P" + i).fluentPut("categoryId", "11"));
        }
        // Three product materials, s1 to s3, all tied to SKU9 and each with one image. These feed
        // the product list count and the preview tests.
        for (int i = 1; i <= 3; i++) {
            JSONArray images = new JSONArray();
            images.add(new JSONObject().fluentPut("image", "http://127.0.0.1/s" + i + ".png"));
            Backend.table("material").add(new JSONObject().fluentPut("id", "s" + i).fluentPut("name", "卖点" + i)
                    .fluentPut("type", "product").fluentPut("title", "好货" + i).fluentPut("desc", "描述" + i)
                    .fluentPut("images", images).fluentPut("product_id", "SKU9").fluentPut("skuId", "SKU9"));
        }
    }

    /**
     * Adds one category row; a null pid makes it top-level, and type is stored as given.
     */
    private static void category(String id, String pid, String name, String type) {
        Backend.table("materialCategory").add(new JSONObject().fluentPut("element_id", id).fluentPut("pid", pid)
                .fluentPut("name", name).fluentPut("type", type));
    }

    /**
     * Polls the condition for up to 5000 ms, sleeping 20 ms between checks and idling the main
     * looper each time so posted UI callbacks run. On timeout it returns quietly, leaving the next
     * assertion to report the failure.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A final idle runs callbacks posted just as the condition became true, so the views are
        // settled before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Navigates through the Router from the application context and returns the Intent it started.
     * The caller then builds the Activity from that Intent, so the route's mapping and extras are
     * tested too.
     */
    private static Intent route(String path, Bundle extras) {
        Application app = RuntimeEnvironment.getApplication();
        Router.getInstance().build(path).with(extras).navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen for " + path, intent);
        return intent;
    }

    /**
     * Covers the full category pick: tabs for the children of category 10, a list of five, the
     * detail screen, and the result handed back through key_finisher.
     */
    @Test
    public void aMaterialPickedInACategoryGoesBackToTheCaller() throws Exception {
        final Bundle[] result = new Bundle[1];
        Bundle extras = new Bundle();
        extras.putString("key_pid", "10");
        // The receiver's handler is bound to the main looper, so onReceiveResult only runs when
        // that looper is idled after the confirm click.
        extras.putParcelable("key_finisher", new ResultReceiver(new Handler(Looper.getMainLooper())) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                result[0] = resultData;
            }
        });
        MaterialCategoryActivity page = Robolectric.buildActivity(MaterialCategoryActivity.class,
                route("resourse_shop_home", extras)).setup().get();
        waitFor(() -> page.tabs != null);
        // Two tabs, for children 11 and 12; tab 0 is category 11, whose title is checked next.
        assertEquals(2, page.tabs.size());
        assertEquals("春节", page.pagerAdapter.getPageTitle(0));

        MaterialCategoryItemFragment tab = (MaterialCategoryItemFragment) page.pagerAdapter.getCurrentFragment();
        assertNotNull(tab);
        waitFor(() -> tab.materials.size() == 5);
        assertEquals(5, tab.materials.size());
        // Measuring and laying out at 1080x1920 makes the RecyclerView create its child views;
        // without it getChildAt(0) would be null and nothing could be clicked.
        tab.recyclerView.measure(0, 0);
        tab.recyclerView.layout(0, 0, 1080, 1920);
        // Child 0 is the first seeded material, m1, which is why the detail title and the returned
        // id are checked against m1.
        tab.recyclerView.getChildAt(0).performClick();
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(MaterialDetailActivity.class.getName(), detail.getComponent().getClassName());

        MaterialDetailActivity detailPage = Robolectric.buildActivity(MaterialDetailActivity.class, detail).setup().get();
        assertEquals("春节海报1", detailPage.mTitleBarLayout.getTitle().toString());
        detailPage.findViewById(com.quarinex.material.R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(result[0]);
        Material picked = result[0].getParcelable("KEY_MATERIAL");
        assertEquals("m1", picked.id);
        // The category page finishes itself once the pick is delivered.
        assertTrue(page.isFinishing());
        // the category's list stayed cached while the page was open
        assertNotNull(cache.CacheManager.getInstance().get(page.provideId() + "_11"));
    }

    /**
     * Checks the home's list layout: a section head followed by its materials, newest first.
     */
    @Test
    public void theHomeShowsEachCategoryWithItsNewestMaterials() throws Exception {
        MaterialMainActivity home = Robolectric.buildActivity(MaterialMainActivity.class,
                route("material_main", new Bundle())).setup().get();
        waitFor(() -> home.homeAdapter.getItemCount() > 0);
        List<Object> datas = home.homeAdapter.getDatas();
        // one head (the empty category is left out) and its four newest materials
        assertEquals(5, datas.size());
        assertEquals("节日海报", ((MaterialHomeModel.Section) datas.get(0)).name);
        // Index 1 holds m5 and index 4 holds m2, so the list is in reverse insertion order and m1,
        // the oldest of the five, is cut.
        assertEquals("m5", ((Material) datas.get(1)).id);
        assertEquals("m2", ((Material) datas.get(4)).id);
    }

    @Test
    public void aPickAskedByAnotherScreenComesBackFromTheLibrary() throws Exception {
        final Material[] chosen = new Material[1];
        android.app.Activity asker = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // Starts the pick from a plain Activity; chooseMaterial launches the library home, and the
        // lambda receives the chosen material.
        com.quarinex.material.api.MaterialApi.chooseMaterial(asker, "4", material -> chosen[0] = material);
        Intent homeIntent = shadowOf(asker).getNextStartedActivity();
        MaterialMainActivity home = Robolectric.buildActivity(MaterialMainActivity.class, homeIntent).setup().get();
        waitFor(() -> home.homeAdapter.getItemCount() > 0);
        home.rvContent.measure(0, 0);
        home.rvContent.layout(0, 0, 1080, 1920);
        // the section head opens its category page
        home.rvContent.getChildAt(0).performClick();
        MaterialCategoryActivity page = Robolectric.buildActivity(MaterialCategoryActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        waitFor(() -> page.tabs != null);
        MaterialCategoryItemFragment tab = (MaterialCategoryItemFragment) page.pagerAdapter.getCurrentFragment();
        waitFor(() -> tab.materials.size() == 5);
        tab.recyclerView.measure(0, 0);
        tab.recyclerView.layout(0, 0, 1080, 1920);
        // Child 2 is the third material, m3, which must reach the callback through the home and
        // category screens.
        tab.recyclerView.getChildAt(2).performClick();
        MaterialDetailActivity detail = Robolectric.buildActivity(MaterialDetailActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        detail.findViewById(com.quarinex.material.R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(chosen[0]);
        assertEquals("m3", chosen[0].id);
    }

    /**
     * Checks that once the library home is closed, a later pick event does not reach the callback.
     */
    @Test
    public void aPickLeftWithoutChoosingGoesNowhere() throws Exception {
        final Material[] chosen = new Material[1];
        android.app.Activity asker = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        com.quarinex.material.api.MaterialApi.chooseMaterial(asker, "4", material -> chosen[0] = material);
        org.robolectric.android.controller.ActivityController<MaterialMainActivity> home =
                Robolectric.buildActivity(MaterialMainActivity.class, shadowOf(asker).getNextStartedActivity()).setup();
        // Finishing and then destroying the home comes before the event is posted, so the callback
        // registered for this pick is already torn down.
        home.get().finish();
        home.pause().stop().destroy();
        // A MaterialEvent with result code 0 and an empty Material, posted on the event bus.
        app.event.EventBusHelper.post(new com.quarinex.material.event.MaterialEvent(0, new Material()));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(chosen[0]);
    }

    @Test
    public void aProductsMaterialsAreCountedAndEditableOnlyWithTheRight() throws Exception {
        // A row with code "create" grants the right to add materials, which drives the add button
        // and canCreateMaterial.
        Backend.table("materialPrivilege").add(new JSONObject().fluentPut("code", "create"));
        Bundle extras = new Bundle();
        extras.putString("skuId", "SKU9");
        extras.putString("skuName", "好货");
        MaterialProductDetailActivity page = Robolectric.buildActivity(MaterialProductDetailActivity.class,
                route("product_material_list", extras)).setup().get();
        // The list only loads when refreshed, so the test triggers it by hand.
        page.bbsRecyclerView.onRefresh();
        waitFor(() -> page.adapter.getItemCount() == 3);
        // The count in the header matches the three seeded materials for SKU9.
        assertEquals("分享素材(3)", page.tvMaterialCount.getText().toString());
        assertEquals(View.VISIBLE, page.tvAddMaterial.getVisibility());
        assertEquals(View.VISIBLE, page.appBarLayout.getVisibility());
        assertTrue(page.adapter.canCreateMaterial);
    }

    /**
     * Loads s2 by id and checks its product content, its share text, and a view count recorded
     * against its product.
     */
    @Test
    public void aPreviewLoadsItsMaterialAndCountsTheProductsView() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("key_material_id", "s2");
        MaterialProductPreviewActivity page = Robolectric.buildActivity(MaterialProductPreviewActivity.class,
                route("product_material_preview", extras)).setup().get();
        waitFor(() -> page.material != null);
        assertTrue(page.material.getMaterialContent() instanceof MaterialProductContent);
        assertEquals("描述2", ((MaterialProductContent) page.material.getMaterialContent()).desc);
        assertNotNull(page.productView);
        assertTrue(page.productView.getShareText(nr.ShareHelper.ShareType.singlePic).contains("好货2"));
        // The view is recorded asynchronously, so the test waits for the materialViews row for
        // SKU9 before checking that it holds 1.
        waitFor(() -> Backend.find("materialViews", v -> "SKU9".equals(v.getString("product_id"))) != null);
        assertEquals(1, Backend.find("materialViews", v -> "SKU9".equals(v.getString("product_id"))).getIntValue("views"));
    }

    /**
     * Checks that sharing from the preview opens the store product list, and that the product
     * picked there becomes the one shared.
     */
    @Test
    public void sharingAProductMaterialWithoutAProductPicksOneFromTheStore() throws Exception {
        // The goods table is not among those cleared in seed(), so this row is added here and is
        // the only product the list is expected to show.
        Backend.table("goods").add(new JSONObject().fluentPut("skuId", "G9").fluentPut("skuName", "儿童雨靴")
                .fluentPut("skuReferPrice", "59.00").fluentPut("skuPicUrl", ""));
        Bundle extras = new Bundle();
        extras.putString("key_material_id", "s2");
        MaterialProductPreviewActivity page = Robolectric.buildActivity(MaterialProductPreviewActivity.class,
                route("product_material_preview", extras)).setup().get();
        waitFor(() -> page.productView != null);
        // The share button opens the store product list instead of sharing at once.
        page.productView.shareView.performClick();
        MaterialStoreProductListActivity products = Robolectric.buildActivity(MaterialStoreProductListActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        waitFor(() -> products.adapter.getCount() == 1);
        // Clicking row 0 picks G9, closes the list, and hands the product back to the preview's
        // product view.
        products.lvProducts.performItemClick(null, 0, 0);
        assertTrue(products.isFinishing());
        // The share text now carries the picked product's name and its price as given.
        assertEquals("G9", page.productView.goodsModel.getSkuId());
        assertTrue(page.productView.getShareText(nr.ShareHelper.ShareType.singlePic).contains("儿童雨靴 ￥59.00"));
    }

    @Test
    public void anUnknownMaterialShowsTheEmptyState() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("key_material_id", "nope");
        MaterialProductPreviewActivity page = Robolectric.buildActivity(MaterialProductPreviewActivity.class,
                route("product_material_preview", extras)).setup().get();
        // An id with no material row ends in the empty state, and no material is set.
        waitFor(() -> page.mStateLayout.getState() == StateLayout.STATE_EMPTY);
        assertEquals(StateLayout.STATE_EMPTY, page.mStateLayout.getState());
        assertNull(page.material);
    }

    /**
     * Category 20 has no children, so the category page shows an error with a retry instead of
     * tabs.
     */
    @Test
    public void aCategoryWithoutTabsOffersARetry() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("key_pid", "20");
        MaterialCategoryActivity page = Robolectric.buildActivity(MaterialCategoryActivity.class,
                route("resourse_shop_home", extras)).setup().get();
        // The page stays open on the error state rather than finishing.
        waitFor(() -> page.stStateLayout.getVisibility() == View.VISIBLE);
        assertEquals(StateLayout.STATE_ERROR, page.stStateLayout.getState());
        assertFalse(page.isFinishing());
        // a category gets tabs; the retry now shows them
        category("21", "20", "新品", "1001");
        // Clicking the state layout's message reloads the categories, which now include the newly
        // added child 21.
        page.stStateLayout.messageView.performClick();
        waitFor(() -> page.tabs != null);
        assertEquals(1, page.tabs.size());
        assertEquals(View.GONE, page.stStateLayout.getVisibility());
    }

    /**
     * Checks the model conversion alone, with no screen: the type string decides the content
     * class.
     */
    @Test
    public void materialsBecomePicturesOrProductMaterialsByType() {
        com.quarinex.material.model.MaterialBean bean = new com.quarinex.material.model.MaterialBean();
        bean.type = "pic";
        bean.image = "a.png";
        assertTrue(bean.toMaterial().getMaterialContent() instanceof MaterialPicContent);
        bean.type = "product";
        assertTrue(bean.toMaterial().getMaterialContent() instanceof MaterialProductContent);
        // A product-type material also gives a MaterialProductView as its view.
        assertTrue(bean.toMaterial().getMaterialView(RuntimeEnvironment.getApplication()) instanceof MaterialProductView);
    }
}
