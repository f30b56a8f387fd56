/*
 * Checks routes that open pages inside FragmentHostActivity. The router is called from a signed-in
 * activity, host builds the host activity from the intent that call started, and the test reads
 * the hosted page. The tools table is seeded with two tools in two groups and the custom menu
 * table is emptied, so every page loads the same catalogue and starts with no chosen tools. The
 * edit-page tests go from the main screen's workbench tab to its edit page, change the custom menu
 * by tapping tool cells, save through the title bar and check the rows stored in the backend.
 */
package com.quarinex.common.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.daldenia.app.activitybar.ui.fragment.ActiveBarFragment;
import com.quarinex.home.activity.LSAddMenuActivity;
import com.quarinex.login.activity.LoginTesting;
import com.quarinex.main.main.activity.MainActivity;
import com.quarinex.router.Router;
import com.quarinex.tool.adapter.LSB2BToolsAdapter;
import com.quarinex.tool.fragment.LSB2BToolsEditFragment;
import com.quarinex.tool.fragment.LSB2BToolsFragment;
import com.quarinex.tool.fragment.LSSMToolsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * Fragment routes: a link opens its page in FragmentHostActivity with the link's extras as the
 * page's arguments.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentRouteTest {

    /**
     * The signed-in activity that routes are navigated from.
     */
    private Activity from;
    private LSB2BToolsFragment workbench;

    @Before
    public void signIn() throws Exception {
        from = LoginTesting.signIn();
        Backend.table("tools").clear();
        Backend.table("toolCustomMenu").clear();
        Backend.table("tools").add(tool("营销", "coupon"));
        Backend.table("tools").add(tool("商品", "goods"));
    }

    /**
     * The id serves as both the label text and the limitId, which is what the cell labels and the
     * asserts show.
     */
    private static JSONObject tool(String group, String id) {
        return new JSONObject().fluentPut("group", group).fluentPut("text", id).fluentPut("limitId", id)
                .fluentPut("link", "tool_" + id).fluentPut("privilegeType", "0");
    }

    /**
     * Idles the main looper up to 500 times with 10 ms sleeps, about five seconds at most, then
     * idles once more. It never fails on timeout, so the assert after it is what reports a
     * condition that was not met.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The host screen the activity's last started intent opens. */
    private static FragmentHostActivity host(Activity opener) {
        // Takes the next started intent, so each navigation must be followed by exactly one host
        // call.
        Intent intent = shadowOf(opener).getNextStartedActivity();
        return Robolectric.buildActivity(FragmentHostActivity.class, intent).setup().get();
    }

    @Test
    public void homeToolsLinkShowsTheMenusSavedOnMyMenus() throws Exception {
        // The query parameter becomes the hosted page's argument.
        Router.getInstance().build("apphomepage?key_appTabCodes=home").navigation(from);
        LSSMToolsFragment page = (LSSMToolsFragment) host(from).page;
        assertEquals("home", page.getArguments().getString("key_appTabCodes"));
        await(() -> page.toolsModel != null);
        assertEquals(0, page.toolsModel.getCustomMenu().size());

        Router.getInstance().build("lsaddmodel").navigation(from);
        LSAddMenuActivity myMenus = Robolectric.buildActivity(LSAddMenuActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        // Waits until the menu list has loaded its two entries.
        await(() -> myMenus.presenter.getAdapterList().size() == 2);
        myMenus.editView.performClick();
        // With edit mode on, this update followed by the title-bar action saves the menu; the home
        // page opened earlier is expected to show goods as its only custom tool.
        myMenus.onMenuItemUpdate(1, 0, true);
        myMenus.titleBar.getActionView(myMenus.tb_d).performClick();
        await(() -> page.toolsModel.getCustomMenu().size() == 1);
        assertEquals("goods", page.toolsModel.getCustomMenu().get(0).getLimitId());
    }

    /** The workbench's edit page, opened by the 编辑 of its custom menu row, its tools loaded and laid out. */
    private LSB2BToolsEditFragment openEditPage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The workbench is the fragment registered under tab code babyhome, the same code its
        // saved menu rows carry.
        workbench = (LSB2BToolsFragment) main.tabManager.getFragmentRegisterMap().get("babyhome").getFragment();
        await(() -> workbench.model != null);
        // Laying out the list creates the row holders; position 0 is the custom-menu row with the
        // edit button.
        workbench.rvContent.measure(0, 0);
        workbench.rvContent.layout(0, 0, 1080, 1920);
        LSB2BToolsAdapter.RowHolder custom = (LSB2BToolsAdapter.RowHolder) workbench.rvContent.findViewHolderForAdapterPosition(0);
        custom.edit.performClick();

        LSB2BToolsEditFragment edit = (LSB2BToolsEditFragment) host(main).page;
        assertTrue(edit.editState);
        // The edit page loads its tools asynchronously, and it is laid out again once they are in.
        await(() -> edit.dataLoaded);
        edit.rvContent.measure(0, 0);
        edit.rvContent.layout(0, 0, 1080, 1920);
        return edit;
    }

    private static void save(LSB2BToolsEditFragment edit) {
        // The save button is taken to be the last view in the title bar's right layout.
        edit.titleBar.rightLayout.getChildAt(edit.titleBar.rightLayout.getChildCount() - 1).performClick();
    }

    /** The first tool cell of the edit page's row at position (0: the home row). */
    private static ViewGroup firstTool(LSB2BToolsEditFragment edit, int position) {
        // Runs pending updates and lays the list out again, so a cell read after a tap shows the
        // new state.
        shadowOf(Looper.getMainLooper()).idle();
        edit.rvContent.layout(0, 0, 1080, 1920);
        LSB2BToolsAdapter.RowHolder row = (LSB2BToolsAdapter.RowHolder) edit.rvContent.findViewHolderForAdapterPosition(position);
        // The first child of the first child of the row's menu layout, which these tests treat as
        // the row's first tool cell.
        return (ViewGroup) ((ViewGroup) row.menuLayout.getChildAt(0)).getChildAt(0);
    }

    private static String label(ViewGroup cell) {
        // The label is the cell's second child; its "- " or "+ " prefix shows whether the tool is
        // on the menu, as the asserts rely on.
        return ((TextView) cell.getChildAt(1)).getText().toString();
    }

    @Test
    public void workbenchEditPageSavesTheCustomMenuUnderItsTabCodes() throws Exception {
        LSB2BToolsEditFragment edit = openEditPage();
        // "goods" joins the empty custom menu, then the save button
        edit.toggleCustomMenu(edit.toolsModel.getMenu().get(1).getList().get(0));
        save(edit);
        // The workbench model refreshing to one custom tool shows the save went through before the
        // backend row is checked.
        await(() -> workbench.model.getCustomMenu().size() == 1);
        assertEquals("goods", Backend.find("toolCustomMenu",
                r -> "babyhome".equals(r.getString("appTabCodes")) && "goods".equals(r.getString("limitId"))).getString("limitId"));
    }

    @Test
    public void editPageHomeRowShowsItsToolsChosenAndATapTakesOneOff() throws Exception {
        // coupon starts on the menu, so the home row and coupon's own group both show it with a
        // minus.
        Backend.table("toolCustomMenu").add(new JSONObject().fluentPut("appTabCodes", "babyhome").fluentPut("limitId", "coupon"));
        LSB2BToolsEditFragment edit = openEditPage();
        assertEquals("- coupon", label(firstTool(edit, 0)));
        assertEquals("- coupon", label(firstTool(edit, 1)));

        // Tapping it in the home row takes it off the menu, and its group cell turns to a plus.
        firstTool(edit, 0).performClick();
        assertEquals(0, edit.toolsModel.getCustomMenu().size());
        assertEquals("+ coupon", label(firstTool(edit, 1)));
        // put back from its group, it is on the menu once
        firstTool(edit, 1).performClick();
        assertEquals("- coupon", label(firstTool(edit, 0)));
        save(edit);
        await(() -> edit.getActivity() == null || edit.getActivity().isFinishing());
        // Adding it back from the group after removing it must leave exactly one saved row for
        // babyhome, not a duplicate.
        assertEquals(1, Backend.table("toolCustomMenu").stream().filter(r -> "babyhome".equals(r.getString("appTabCodes"))).count());
    }

    @Test
    public void activityBarLinkOpensTheActivityBar() throws Exception {
        Router.getInstance().build("activebar").navigation(from);
        ActiveBarFragment bar = (ActiveBarFragment) host(from).page;
        // The type list loads asynchronously; its first entry must carry the name asserted here.
        await(() -> bar.typeList != null);
        assertEquals("全部", bar.typeList.get(0).getName());
    }
}
