/*
 * Drives the decoration theme screens under Robolectric against an in-process Backend. Each test
 * seeds its own tables, and they are emptied after every test. The template helper writes a
 * template row plus its page JSON, keyed by template id. templateInfo reads that row back as the
 * serializable info the screens take as their "info" extra. openStorePage adds a store copy, a
 * pool mapping and a current-template record before opening the page editor. Tests then click
 * views, wait with await or idle the main looper, and check Backend tables, SpUtil keys, started
 * intents and toasts.
 */
package com.quarinex.decoration.theme.activity;

import static com.quarinex.decoration.editer.activity.DecorationRoutes.await;
import static com.quarinex.decoration.editer.activity.DecorationRoutes.open;
import static com.quarinex.decoration.editer.activity.DecorationRoutes.rows;
import static com.quarinex.decoration.editer.activity.DecorationRoutes.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quarinex.decoration.R;
import com.quarinex.decoration.editer.activity.DecorationSearchProductPoolActivity;
import com.quarinex.decoration.editer.activity.DecorationTitleEditActivity;
import com.quarinex.decoration.theme.model.DecorationTemplatesInfo;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import app.event.EventBusHelper;
import backend.Backend;
import login.LoginManager;
import shop.ShopSelectEvent;
import store.StoreUtils;
import util.SpUtil;

/**
 * The theme screens: the home lists the templates and marks the applied one; choosing a store
 * leads to the template's pages; publishing a template applies it to the store and sets its
 * colours; the page editor switches modules, opens their editors and saves the page over the
 * store's copy.
 */
@RunWith(RobolectricTestRunner.class)
public class DecorationThemeTest {

    /**
     * Page JSON shared by the tests: a title plus two enabled modules, m1 (code 31001, carrying
     * template pool tp1) and m2 (code 36012). Variants are made by string replace, so the
     * substrings the tests match must stay exactly as written: the enable flag before the 轮播图 data
     * and the closing ]}}.
     */
    private static final String PAGE = "{\"title\":\"店铺首页\",\"data\":{\"title\":\"店铺首页\",\"content\":["
            + "{\"_id\":\"m1\",\"meta\":{\"_id\":\"m1\",\"code\":\"31001\"},\"enable\":true,\"data\":{\"title\":\"热销商品\",\"poolId\":\"tp1\"}},"
            + "{\"_id\":\"m2\",\"meta\":{\"_id\":\"m2\",\"code\":\"36012\"},\"enable\":true,\"data\":{\"title\":\"轮播图\"}}]}}";

    /**
     * Backend is started once for the class; between tests its tables are cleared rather than
     * restarted.
     */
    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @After
    public void clear() {
        // Every table any test seeds is listed here. A table seeded but missing from this list
        // would carry rows into the next test, and several lookups use r -> true and assume a
        // single row.
        for (String table : Arrays.asList("decorationTemplates", "decorationPages", "decorationCurrent", "shopPages", "productPoolMap", "productPools")) {
            Backend.table(table).clear();
        }
        // The applied template id and template kept in SpUtil are reset, so no screen starts from
        // an earlier test's choice.
        SpUtil.put("current_id", "");
        SpUtil.put("current_template", "");
    }

    /**
     * Seeds one template with a single page whose effect_subpath is wx/shop, and stores PAGE under
     * the key template/<id>/wx/shop, which templateInfo points the page address at. use_count 3
     * and browse_count 10 are the baselines that publishing and browsing count up from, to 4 and
     * 11.
     */
    private static void template(String id, String name, String themeColor) {
        JSONArray pages = new JSONArray();
        pages.add(new JSONObject().fluentPut("name", "店铺首页").fluentPut("effect_subpath", "wx/shop"));
        Backend.table("decorationTemplates").add(new JSONObject().fluentPut("id", id).fluentPut("name", name)
                .fluentPut("desc", name + "风格").fluentPut("use_count", 3).fluentPut("browse_count", 10)
                .fluentPut("theme_color", themeColor).fluentPut("tabbar_color", "#FFFFFF").fluentPut("navi_color", "#000000")
                .fluentPut("pages", pages));
        Backend.table("decorationPages").add(new JSONObject().fluentPut("key", "template/" + id + "/wx/shop").fluentPut("json", PAGE));
    }

    @Test
    public void homeTurnsToTheAppliedTemplateAndLeadsToItsPages() throws Exception {
        template("t1", "简约", "#FF0000");
        template("t2", "时尚", "#00FF00");
        // t2 is recorded as applied for the signed-in platform, so with t1 and t2 seeded the home
        // should land on index 1.
        Backend.table("decorationCurrent").add(new JSONObject().fluentPut("platformNum", LoginManager.getInstance().getPlatformNum())
                .fluentPut("current_template_id", "t2"));
        DecorationHomeActivity home = open("decoration_home", new Bundle());
        // Knowing currentTemplateIndex is not yet enough to assert the pager position, hence the
        // timed idle that follows.
        await(() -> home.currentTemplateIndex == 1);
        // the home turns to the applied template shortly after it is known
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertEquals(1, home.viewpager.getCurrentItem());

        assertEquals(2, home.viewpager.getAdapter().getCount());
        assertEquals("t2", SpUtil.get("current_id"));
        // A ViewPager adapter builds pages only on demand, so page 1 is instantiated by hand
        // before its texts are read. The joined text includes the counts 3 and 10 and the applied
        // marker.
        home.viewpager.getAdapter().instantiateItem(home.viewpager, 1);
        assertTrue(texts(home.viewpager).contains("时尚|时尚风格|使用 |3|  浏览 |10|当前使用"));

        // Edit first routes to the store picker. The chosen store then arrives as a
        // ShopSelectEvent over the event bus, not as an activity result.
        home.edit.performClick();
        idle();
        assertEquals("com.quarinex.setstore.activity.ChoseStoreActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        ShopSelectEvent chosen = new ShopSelectEvent();
        chosen.setCode("store1");
        EventBusHelper.post(chosen);
        Intent[] next = new Intent[1];
        // The one-slot array lets the lambda keep the intent it polled, because
        // getNextStartedActivity removes the intent it returns.
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(DecorationChoiceListNewActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("t2", ((DecorationTemplatesInfo) next[0].getSerializableExtra("info")).getId());
        // The chosen store code becomes the current store.
        assertEquals("store1", StoreUtils.getCurrentStoreId());
    }

    @Test
    public void publishingAppliesTheTemplateToTheStore() throws Exception {
        template("t1", "简约", "#FF0000");
        StoreUtils.setCurrentStoreId("store1");
        Bundle extras = new Bundle();
        extras.putSerializable("info", templateInfo("t1"));
        DecorationChoiceListNewActivity choice = open("decoration_choice", extras);
        // Opening the choice screen counts one browse: the seeded 10 plus one gives 11.
        await(() -> Backend.find("decorationTemplates", r -> true).getIntValue("browse_count") == 11);
        assertEquals(1, choice.viewpager.getAdapter().getCount());
        View pageItem = (View) choice.viewpager.getAdapter().instantiateItem(choice.viewpager, 0);
        assertEquals("店铺首页|编辑页面", texts(pageItem));
        pageItem.findViewById(R.id.ll_template_page_edit).performClick();
        Intent editPage = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DecorationEditActivity.class.getName(), editPage.getComponent().getClassName());
        // The page index travels under the extra key postion. The default of -1 makes a missing
        // extra fail the check.
        assertEquals(0, editPage.getIntExtra("postion", -1));

        choice.findViewById(R.id.tv_page_edit).performClick();
        // Publishing completes asynchronously, so both the saved id and the theme record must
        // exist before the rest is checked.
        await(() -> "t1".equals(SpUtil.get("current_id")) && Backend.find("decorationCurrent", r -> r.containsKey("theme")) != null);

        JSONObject current = Backend.find("decorationCurrent", r -> true);
        assertEquals("t1", current.getString("current_template_id"));
        // theme_color_template carries the template's theme_color, #FF0000 here.
        assertEquals("#FF0000", current.getJSONObject("theme").getString("theme_color_template"));
        // use_count goes from the seeded 3 to 4.
        assertEquals(4, Backend.find("decorationTemplates", r -> true).getIntValue("use_count"));
        // Publishing also creates a shopPages record for store1.
        assertNotNull(Backend.find("shopPages", r -> "store1".equals(r.getString("storeId"))));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    }

    /** Opened without a template, the edit button does nothing. */
    @Test
    public void theEditButtonWithoutATemplateDoesNothing() throws Exception {
        // With no info extra, the click must neither throw nor close the screen.
        DecorationChoiceListNewActivity choice = open("decoration_choice", new Bundle());
        choice.findViewById(R.id.tv_page_edit).performClick();
        idle();
        assertFalse(choice.isFinishing());
    }

    /** Opens the page editor on the applied template's page of store1, stored as json. */
    private static DecorationEditFragment openStorePage(String json) throws Exception {
        template("t1", "简约", "#FF0000");
        // Maps template pool tp1 to the shop's pool9. The applied-template tests check that tp1 is
        // kept, while the unapplied test checks that it is swapped for pool9.
        Backend.table("productPoolMap").add(new JSONObject().fluentPut("templatePoolId", "tp1").fluentPut("shopPoolId", "pool9"));
        // The current record for the platform carries no template id.
        Backend.table("decorationCurrent").add(new JSONObject().fluentPut("platformNum", LoginManager.getInstance().getPlatformNum()));
        // The store copy is PAGE with siteId and pageId inserted at every object that starts with
        // a title key, module data included. Its key matches the shopPages row below.
        Backend.table("decorationPages").add(new JSONObject().fluentPut("key", "store/store1/t1/wx/shop")
                .fluentPut("json", json.replace("{\"title\"", "{\"siteId\":\"site-store1\",\"pageId\":\"t1-0\",\"title\"")));
        // Links store1 and t1 to the same siteId, pageId and key as the store copy above.
        Backend.table("shopPages").add(new JSONObject().fluentPut("storeId", "store1").fluentPut("templateId", "t1")
                .fluentPut("siteId", "site-store1").fluentPut("pageId", "t1-0").fluentPut("effect_subpath", "wx/shop")
                .fluentPut("key", "store/store1/t1/wx/shop"));
        StoreUtils.setCurrentStoreId("store1");
        // current_id t1 marks t1 as the applied template.
        SpUtil.put("current_id", "t1");
        DecorationTemplatesInfo info = templateInfo("t1");
        DecorationTemplatesInfo.TemplatePageInfo page = info.getPages().get(0);
        // templateInfo pointed the page address at the template copy; this view address points at
        // the store copy instead.
        page.setAppShopPageViewAddress("http://" + System.getProperty("appconfig.BASE_HOST")
                + "/store/api/decoration/page?key=store/store1/t1/wx/shop");
        Bundle extras = new Bundle();
        extras.putSerializable("info", info);
        extras.putInt("postion", 0);
        DecorationEditActivity host = open("decoration_cms_edit", extras);
        // The editor is the host's first fragment.
        DecorationEditFragment fragment = (DecorationEditFragment) host.getSupportFragmentManager().getFragments().get(0);
        // The adapter fills only after the page has loaded.
        await(() -> fragment.getAdapter().getItemCount() > 0);
        return fragment;
    }

    @Test
    public void pageEditorSwitchesModulesAndSavesTheStoreCopy() throws Exception {
        DecorationEditFragment fragment = openStorePage(PAGE);
        DecorationEditActivity host = (DecorationEditActivity) fragment.getActivity();
        // The title row comes first, then one row per module in page order.
        assertEquals(Arrays.asList("标题栏：店铺首页|显示|编辑", "热销商品|显示|编辑", "轮播图|显示|编辑"), rows(fragment.rvContent));
        // the applied template's page keeps its own pools
        assertTrue(SpUtil.get("wx/shop").contains("\"tp1\""));

        ((CheckBox) fragment.rvContent.getChildAt(2).findViewById(R.id.cb_module_enable)).setChecked(false);
        // Unticking the third row (m2) marks the adapter as changed before anything is saved.
        assertTrue(fragment.getAdapter().getIsChange());
        // Row 1 is m1. Its editor gets the module id and the SpUtil key wx/shop, under which the
        // page being edited is kept.
        fragment.rvContent.getChildAt(1).findViewById(R.id.tv_module_edit).performClick();
        Intent editor = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.quarinex.decoration.editer.activity.DecorationProductPoolEditActivity", editor.getComponent().getClassName());
        assertEquals("m1", editor.getStringExtra("decoration_edit_module_id"));
        assertEquals("wx/shop", editor.getStringExtra("decoration_edit_logic_data_key"));

        // Commit saves over the store copy. Afterwards m2, at content index 1, is stored disabled
        // and the change flag is reset.
        host.findViewById(R.id.commit).performClick();
        idle();
        await(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        // Only the store copy's key starts with store/; the template copy's key starts with
        // template/.
        JSONObject saved = JSON.parseObject(Backend.find("decorationPages", r -> r.getString("key").startsWith("store/")).getString("json"));
        assertFalse(saved.getJSONObject("data").getJSONArray("content").getJSONObject(1).getBooleanValue("enable"));
        assertFalse(fragment.getAdapter().getIsChange());
    }

    /** A switched-off module stays in the editor and can be switched back on. */
    @Test
    public void aHiddenModuleCanBeSwitchedBackOn() throws Exception {
        // The replaced substring occurs once, so only m2's enable flag becomes false.
        DecorationEditFragment fragment = openStorePage(PAGE.replace("true,\"data\":{\"title\":\"轮播图", "false,\"data\":{\"title\":\"轮播图"));
        // A disabled module is still listed with the same row text.
        assertEquals("轮播图|显示|编辑", rows(fragment.rvContent).get(2));
        CheckBox enable = fragment.rvContent.getChildAt(2).findViewById(R.id.cb_module_enable);
        assertFalse(enable.isChecked());
        enable.setChecked(true);
        // Ticking the box writes enable into the page kept under wx/shop at once, without a
        // commit.
        assertTrue(JSON.parseObject(SpUtil.get("wx/shop")).getJSONObject("data").getJSONArray("content").getJSONObject(1).getBooleanValue("enable"));
    }

    /** The title saved in the title bar's editor shows in the editor's 标题栏 row. */
    @Test
    public void aChangedTitleShowsInTheEditor() throws Exception {
        DecorationEditFragment fragment = openStorePage(PAGE);
        // rows is called before children are reached by index, as in the other tests that use
        // getChildAt.
        rows(fragment.rvContent);
        // Row 0 is the title bar. Its editor is only started as an intent, so the activity is
        // built here by hand from that intent.
        fragment.rvContent.getChildAt(0).findViewById(R.id.tv_module_edit).performClick();
        DecorationTitleEditActivity editor = Robolectric.buildActivity(DecorationTitleEditActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        editor.etText.setText("老街咖啡");
        editor.findViewById(R.id.tv_save).performClick();
        // The new title reaches the row asynchronously.
        await(() -> rows(fragment.rvContent).get(0).startsWith("标题栏：老街咖啡"));
        assertEquals("标题栏：老街咖啡|显示|编辑", rows(fragment.rvContent).get(0));
    }

    /** The pool chosen in poolView goes into the 31203 module whose editor opened it. */
    @Test
    public void aPoolChosenInPoolViewReachesItsModule() throws Exception {
        // One pool, p1, for the pool search to list.
        Backend.table("productPools").add(new JSONObject().fluentPut("id", "p1").fluentPut("poolName", "春季新品"));
        // Inserts m3 (code 31203) before the closing ]}}, so it sits at content index 2 and at row
        // 3 after the title row.
        DecorationEditFragment fragment = openStorePage(PAGE.replace("]}}", ",{\"_id\":\"m3\",\"meta\":{\"_id\":\"m3\",\"code\":\"31203\"},\"enable\":true,\"data\":{\"title\":\"好物推荐\"}}]}}"));
        rows(fragment.rvContent);
        fragment.rvContent.getChildAt(3).findViewById(R.id.tv_module_edit).performClick();
        DecorationSearchProductPoolActivity pools = Robolectric.buildActivity(DecorationSearchProductPoolActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        await(() -> pools.getRecyclerAdapter().getItemCount() == 1);
        rows(pools.getRvContent());
        // Tapping the only pool writes p1 and its name into m3's data in the wx/shop page, and
        // sets the fragment's needReload.
        pools.getRvContent().getChildAt(0).performClick();
        idle();
        JSONObject pool = JSON.parseObject(SpUtil.get("wx/shop")).getJSONObject("data").getJSONArray("content").getJSONObject(2).getJSONObject("data");
        assertEquals("p1", pool.getString("poolId"));
        assertEquals("春季新品", pool.getString("poolName"));
        assertTrue(fragment.needReload);
    }

    /** The choice screen's preview shows the template's page as the shop will. */
    @Test
    public void thePreviewShowsTheTemplate() throws Exception {
        template("t1", "简约", "#FF0000");
        Bundle extras = new Bundle();
        extras.putSerializable("info", templateInfo("t1"));
        DecorationChoiceListNewActivity choice = open("decoration_choice", extras);
        // The preview lists the page title, then one row per module.
        choice.findViewById(R.id.tv_page_prev).performClick();
        DecorationCmsPreviewActivity preview = Robolectric.buildActivity(DecorationCmsPreviewActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        await(() -> preview.adapter.getItemCount() == 3);
        assertEquals(Arrays.asList("店铺首页", "热销商品", "轮播图"), rows(preview.rvContent));
        // The preview's title bar shows the template name.
        assertEquals("简约", preview.titleBar.getTitle().toString());
    }

    /** The editor's preview shows the page with its unsaved changes: a switched-off module is gone. */
    @Test
    public void theEditorsPreviewShowsThePage() throws Exception {
        DecorationEditFragment fragment = openStorePage(PAGE);
        rows(fragment.rvContent);
        ((CheckBox) fragment.rvContent.getChildAt(2).findViewById(R.id.cb_module_enable)).setChecked(false);
        // The first entry of actionViews, in iteration order, is taken as the preview action.
        fragment.titleBarLayout.actionViews.values().iterator().next().performClick();
        DecorationCmsSinglePreviewActivity preview = Robolectric.buildActivity(DecorationCmsSinglePreviewActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        assertEquals(Arrays.asList("店铺首页", "热销商品"), rows(preview.rvContent));
    }

    /**
     * A page of a template the shop does not use yet names the template's pools: they are swapped
     * for the shop's, and publishing applies the template and saves the page over the new copy.
     */
    @Test
    public void templateNotAppliedTakesTheShopsPools() throws Exception {
        template("t1", "简约", "#FF0000");
        Backend.table("productPoolMap").add(new JSONObject().fluentPut("templatePoolId", "tp1").fluentPut("shopPoolId", "pool9"));
        // store2 has no shopPages row and no store copy, so t1 is not applied there.
        StoreUtils.setCurrentStoreId("store2");
        Bundle extras = new Bundle();
        extras.putSerializable("info", templateInfo("t1"));
        extras.putInt("postion", 0);
        DecorationEditActivity host = open("decoration_cms_edit", extras);
        DecorationEditFragment fragment = (DecorationEditFragment) host.getSupportFragmentManager().getFragments().get(0);
        // Three rows: the title row and both modules.
        await(() -> fragment.getAdapter().getItemCount() == 3);
        // By the time the page has loaded, tp1 has already been swapped for pool9 through
        // productPoolMap.
        assertTrue(SpUtil.get("wx/shop").contains("\"pool9\""));

        host.findViewById(R.id.commit).performClick();
        await(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("t1", SpUtil.get("current_id"));
        // The new copy is stored under store2's key and carries store2's site id.
        JSONObject copy = JSON.parseObject(Backend.find("decorationPages", r -> "store/store2/t1/wx/shop".equals(r.getString("key"))).getString("json"));
        assertEquals("pool9", copy.getJSONObject("data").getJSONArray("content").getJSONObject(0).getJSONObject("data").getString("poolId"));
        assertEquals("site-store2", copy.getString("siteId"));
    }

    /** Started without the template, the page editor closes at once. */
    @Test
    public void pageEditorWithoutTemplateCloses() throws Exception {
        // With no extras at all, the editor finishes during setup.
        DecorationEditActivity host = open("decoration_cms_edit", new Bundle());
        assertTrue(host.isFinishing());
    }

    /**
     * Parses the seeded row into the info object and points its first page's address at the
     * template copy, on the host taken from the appconfig.BASE_HOST system property. If no
     * template with that id was seeded, template is null and the toJSONString call throws
     * NullPointerException.
     */
    private static DecorationTemplatesInfo templateInfo(String id) {
        JSONObject template = Backend.find("decorationTemplates", r -> id.equals(r.getString("id")));
        DecorationTemplatesInfo info = JSON.parseObject(template.toJSONString(), DecorationTemplatesInfo.class);
        info.getPages().get(0).setAddress("http://" + System.getProperty("appconfig.BASE_HOST")
                + "/store/api/decoration/page?key=template/" + id + "/wx/shop");
        return info;
    }

    @SuppressWarnings("unchecked")
    private static void idle() {
        // Runs every task queued on the main looper so far.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
