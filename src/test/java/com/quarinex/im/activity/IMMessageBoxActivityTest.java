/*
 * Checks the IM message box reached from the main screen's workbench. Each test signs in, empties
 * the msgbox table and builds MainActivity. openBox clicks the workbench's message icon, builds
 * the box from the started intent and waits until the message fragment's adapter has items. It
 * then measures and lays out the list at 1080 by 1920 so its rows exist as child views. Notices
 * are seeded through ImMsgBox.post for the signed-in user and the chat app code.
 */
package com.quarinex.im.activity;

import static com.quarinex.im.ImTesting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.im.ImTesting;
import com.quarinex.im.R;
import com.quarinex.im.fragment.LSImFragmentNew;
import com.quarinex.im.fragment.LSMessageFragment;
import com.quarinex.im.presenter.LSMessagePresenter;
import com.quarinex.kidim.ui.ktailnoticemsg.ui.KWIMNoticeMsgDetailActivity;
import com.quarinex.main.main.activity.MainActivity;
import com.quarinex.tool.fragment.LSB2BToolsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.chat.ChatSdk;
import backend.Backend;
import backend.ImMsgBox;
import util.SpUtil;

@RunWith(RobolectricTestRunner.class)
public class IMMessageBoxActivityTest {

    private MainActivity main;
    private IMMessageBoxActivity box;

    @Before
    public void openMain() throws Exception {
        // Sign-in comes before the msgbox table is cleared and the main screen is built.
        ImTesting.signIn();
        Backend.table("msgbox").clear();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The workbench's message icon opens the message box, which lists the notices by type. */
    private RecyclerView openBox() throws Exception {
        // babyhome is the tab key under which the workbench fragment is registered.
        LSB2BToolsFragment workbench = (LSB2BToolsFragment) main.tabManager.getFragmentRegisterMap().get("babyhome").getFragment();
        workbench.titleMessage.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(IMMessageBoxActivity.class.getName(), next.getComponent().getClassName());
        box = Robolectric.buildActivity(IMMessageBoxActivity.class, next).setup().get();
        LSImFragmentNew page = (LSImFragmentNew) box.getSupportFragmentManager().getFragments().get(0);
        // messageFragment and its adapter appear asynchronously, so each is null-checked before
        // the count is read.
        await(() -> page.messageFragment != null && ((LSMessageFragment) page.messageFragment).adapter != null
                && ((LSMessageFragment) page.messageFragment).adapter.getItemCount() > 0);
        RecyclerView list = ((LSMessageFragment) page.messageFragment).recyclerView;
        // Without measure and layout a RecyclerView creates no children, and getChildAt(0) would
        // return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void theMessageBoxListsANoticeAndOpensItsDetail() throws Exception {
        String me = ImTesting.me();
        String appCode = ChatSdk.getInstance().getAppCode();
        // Two type-3 notices for the same user.
        ImMsgBox.post(me, appCode, "3", "订单通知", "订单 1001 已发货");
        ImMsgBox.post(me, appCode, "3", "订单通知", "订单 1002 已发货");

        RecyclerView list = openBox();
        // Notices of one type collapse into one row that shows the latest content and an unread
        // count of 2.
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("订单通知", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("订单 1002 已发货", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.tv_unread_count)).getText().toString());

        row.performClick();
        Intent detail = shadowOf(box).getNextStartedActivity();
        assertNotNull(detail);
        assertEquals(KWIMNoticeMsgDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the type and its name through the msgType and typeName
        // extras.
        assertEquals("3", detail.getStringExtra("msgType"));
        assertEquals("订单通知", detail.getStringExtra("typeName"));
    }

    @Test
    public void aBrokenCachedListIsIgnoredAndTheServersListShows() throws Exception {
        // An unparseable cache under the presenter's key must not block the list; the server's
        // notice still shows with its unread badge.
        SpUtil.put(LSMessagePresenter.CACHE_KEY, "[{not json");
        ImMsgBox.post(ImTesting.me(), ChatSdk.getInstance().getAppCode(), "5", "系统通知", "今晚维护");

        RecyclerView list = openBox();
        View row = list.getChildAt(0);
        assertEquals("系统通知", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_unread_count).getVisibility());
    }
}
