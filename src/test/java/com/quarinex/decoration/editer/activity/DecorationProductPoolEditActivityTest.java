/*
 * Covers three pool-editor routes that read their module from a page JSON cached in SpUtil under
 * one key and write it back there on save. Each test seeds that JSON, and the first also seeds
 * Backend goods and pool rows. It opens the route with a module id and the key as extras and feeds
 * picks in by posting product events on the bus. It then checks the list rows, the rewritten JSON
 * and any CmsDataKeyEvent. Idling the main looper after posts and taps lets the queued handling
 * run before each assertion.
 */
package com.quarinex.decoration.editer.activity;

import static com.quarinex.decoration.editer.activity.DecorationRoutes.await;
import static com.quarinex.decoration.editer.activity.DecorationRoutes.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quarinex.decoration.R;
import com.quarinex.decoration.editer.model.ProductInfo;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.event.EventBusHelper;
import backend.Backend;
import event.CmsDataKeyEvent;
import event.ProductEditEvent;
import event.ProductInfoEvent;
import store.StoreUtils;
import util.SpUtil;

/**
 * The product pool module editors ("decoration_product_pool_edit", "..._31202", "..._31202_content"):
 * the module comes from the cached page JSON, the pool's off-sale goods from the backend; picked
 * products join the list once, save writes the module back and posts the page's data key.
 */
@RunWith(RobolectricTestRunner.class)
public class DecorationProductPoolEditActivityTest {

    /**
     * The SpUtil key holding the cached page; every editor gets it as its logic data key, and it
     * is read back after save.
     */
    private static final String KEY = "decoration_test_page";

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @After
    public void clear() {
        Backend.table("goods").clear();
        Backend.table("poolGoods").clear();
    }

    public static class Saved {
        /**
         * Collects every CmsDataKeyEvent posted while registered, so a second post would show up
         * as a second key.
         */
        public final List<String> keys = new ArrayList<>();

        public void onEvent(CmsDataKeyEvent event) {
            keys.add(event.getCmsDataKey());
        }
    }

    @Test
    public void addsSticksAndSavesThePool() throws Exception {
        Backend.table("goods").add(new JSONObject().fluentPut("skuId", "s1").fluentPut("skuName", "拿铁咖啡")
                .fluentPut("skuReferPrice", "18"));
        // s1 is in pool1 for store1 with inCatalog 0, which is what makes the off-sale tips appear
        // once the editor's request returns.
        Backend.table("poolGoods").add(new JSONObject().fluentPut("poolId", "pool1").fluentPut("storeId", "store1")
                .fluentPut("skuId", "s1").fluentPut("inCatalog", 0));
        // The current store must match the pool row's storeId for that row to count.
        StoreUtils.setCurrentStoreId("store1");
        // Module m1 sits at index 1 of content, after a module with another _id, so the module is
        // found by the _id passed as module id.
        SpUtil.putString(KEY, "{\"data\":{\"content\":[{\"meta\":{\"_id\":\"other\"}},{\"meta\":{\"_id\":\"m1\"},"
                + "\"data\":{\"poolId\":\"pool1\",\"goods\":[{\"skuId\":\"s1\",\"skuName\":\"拿铁咖啡\",\"skuReferPrice\":\"18\"}]}}]}}");
        DecorationProductPoolEditActivity activity = open("decoration_product_pool_edit", "m1");

        // Rows come from the cached JSON at once, so they are checked without waiting, unlike the
        // tips, which depend on a request.
        assertEquals(Arrays.asList("拿铁咖啡|¥18|删除"), rows(activity.rvContent));
        await(() -> activity.rlProductPoolEditUnsaleTips.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.rlProductPoolEditUnsaleTips.getVisibility());

        ProductInfoEvent picked = new ProductInfoEvent();
        // s1 is already in the pool and s2 is new, so the list ends up with a single s1 and s2
        // appended.
        picked.setList(Arrays.asList(product("s1", "拿铁咖啡", "18"), product("s2", "美式咖啡", "15")));
        EventBusHelper.post(picked);
        idle();
        assertEquals(Arrays.asList("拿铁咖啡|¥18|删除", "美式咖啡|¥15|删除"), rows(activity.rvContent));

        // Sticking the second row moves it to the top.
        activity.rvContent.getChildAt(1).findViewById(R.id.iv_stick).performClick();
        assertEquals(Arrays.asList("美式咖啡|¥15|删除", "拿铁咖啡|¥18|删除"), rows(activity.rvContent));

        Saved saved = new Saved();
        EventBusHelper.register(saved);
        activity.findViewById(R.id.tv_save).performClick();
        idle();
        EventBusHelper.unregister(saved);

        // Index 1 again: the save rewrote m1 in place and left the first module where it was.
        JSONObject module = JSON.parseObject(SpUtil.getString(KEY)).getJSONObject("data").getJSONArray("content").getJSONObject(1);
        // The stored goods follow the on-screen order after sticking, s2 then s1.
        assertEquals("s2,s1", ids(module));
        // Fields of the module other than goods, such as poolId, survive the save.
        assertEquals("pool1", module.getJSONObject("data").getString("poolId"));
        // Exactly one key event was posted, and it names the cache key.
        assertEquals(Arrays.asList(KEY), saved.keys);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void titleTabEditsTheRootModule() throws Exception {
        // Here the module is the root data object itself, with no content array.
        SpUtil.putString(KEY, "{\"data\":{\"title\":\"新品\",\"goods\":[]}}");
        DecorationProductPoolEdit31202Activity activity = open("decoration_product_pool_edit_31202", "edit-31202");
        // The tips show while the first tab is selected.
        assertEquals(View.VISIBLE, activity.rlProductPoolEditTips.getVisibility());

        // Selecting the second tab hides those tips and shows the title-editing rows.
        activity.tabLayout.getTabAt(1).select();
        idle();
        assertEquals(View.GONE, activity.rlProductPoolEditTips.getVisibility());
        // Measured and laid out by hand so that the row holding et_text is bound before it is
        // typed into.
        activity.rvContent.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        activity.rvContent.layout(0, 0, 1080, 4000);
        ((EditText) activity.rvContent.getChildAt(0).findViewById(R.id.et_text)).setText("夏日特惠");
        activity.findViewById(R.id.tv_save).performClick();
        idle();

        // The text typed into the first row is stored as data.cover.
        assertEquals("夏日特惠", JSON.parseObject(SpUtil.getString(KEY)).getJSONObject("data").getString("cover"));
        assertTrue(activity.isFinishing());
    }

    /** Leaving the add-product screen without a pick closes an editor whose pool is still empty. */
    @Test
    public void emptyPoolClosesWhenAddingIsCancelled() throws Exception {
        // Starts with an empty goods list; this editor keeps its tab bar hidden.
        SpUtil.putString(KEY, "{\"data\":{\"goods\":[]}}");
        DecorationProductPoolEdit31202ContentActivity activity = open("decoration_product_pool_edit_31202_content", "edit-31202");
        assertEquals(View.GONE, activity.tabLayout.getVisibility());

        // Even with an empty pool, an OK result from the add screen without data leaves the editor
        // open; only a cancelled result closes it, as the end of the test shows.
        activity.onActivityResult(4, Activity.RESULT_OK, null);
        assertFalse(activity.isFinishing());

        // This editor takes its picks as a ProductEditEvent rather than a ProductInfoEvent.
        ProductEditEvent picked = new ProductEditEvent();
        picked.setList(Arrays.asList(product("s3", "抹茶蛋糕", "26")));
        EventBusHelper.post(picked);
        idle();
        assertEquals(Arrays.asList("抹茶蛋糕|¥26|删除"), rows(activity.rvContent));
        // with a product in the pool, a cancelled add keeps the editor, and back asks first
        activity.onActivityResult(4, Activity.RESULT_CANCELED, null);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        // Removing the only product empties the pool again, so the next cancelled add closes the
        // editor.
        activity.rvContent.getChildAt(0).findViewById(R.id.iv_remove).performClick();
        activity.onActivityResult(4, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
    }

    /**
     * Fills just the three fields the rows show: id, name and refer price.
     */
    private static ProductInfo product(String id, String name, String price) {
        ProductInfo info = new ProductInfo();
        info.setSkuId(id);
        info.setSkuName(name);
        info.setSkuReferPrice(price);
        return info;
    }

    /**
     * Joins the stored goods' skuIds with commas in stored order, for example s2,s1.
     */
    private static String ids(JSONObject module) {
        StringBuilder out = new StringBuilder();
        for (Object o : module.getJSONObject("data").getJSONArray("goods")) {
            out.append(out.length() > 0 ? "," : "").append(((JSONObject) o).getString("skuId"));
        }
        return out.toString();
    }

    /**
     * Puts the module id and the cache key under the extra names the editors read, then opens the
     * route through DecorationRoutes.
     */
    private static <T extends Activity> T open(String path, String moduleId) throws Exception {
        Bundle extras = new Bundle();
        extras.putString("decoration_edit_module_id", moduleId);
        extras.putString("decoration_edit_logic_data_key", KEY);
        return DecorationRoutes.open(path, extras);
    }

    private static void idle() {
        // Runs everything already queued on the main looper, such as bus deliveries and click
        // handlers; unlike DecorationRoutes.await it neither polls nor sleeps.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
