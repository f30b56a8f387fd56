/*
 * Tests handing a customer-service chat to another group. open() signs in, starts the transfer
 * screen for a session message whose chat id is KF-CHAT-1, and waits until the company list has
 * loaded. The main test picks a company on the search screen, a group in a bottom dialog and a
 * note, then submits through the title bar and reads the transfer record stored by the backend.
 * The other tests cover a cleared search and submitting without a group.
 */
package com.quarinex.kidim.ui;

import static com.quarinex.kidim.ui.ChatTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.quarinex.kidim.R;
import com.quarinex.kidim.bi.kfb.module.ChatKfSessionMsg;
import com.quarinex.kidim.ui.dialog.KWBottomDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/**
 * A customer-service chat handed to a colleague (the kf chat's menu item "3"): the company is
 * picked from the searched company list, the group from the company's groups, and the switch is
 * recorded by the service.
 */
@RunWith(RobolectricTestRunner.class)
public class KWTransferChatActivityTest {

    private KWTransferChatActivity open() throws Exception {
        Activity host = ChatTestSupport.signInAndStartIm();
        ChatKfSessionMsg sessionMsg = new ChatKfSessionMsg();
        sessionMsg.setChatId("KF-CHAT-1");
        KWTransferChatActivity.start(host, sessionMsg);
        Intent next = shadowOf(host).getNextStartedActivity();
        KWTransferChatActivity transfer = Robolectric.buildActivity(KWTransferChatActivity.class, next).setup().get();
        // companies stays null until the list has been loaded, so its being set marks the screen
        // as ready.
        await(() -> transfer.companies != null);
        return transfer;
    }

    /**
     * Measures and lays out the list so it creates its row views, then clicks the view with the
     * given id in the first row only; callers rely on the row they want being first.
     */
    private static void clickRow(RecyclerView list, int id) {
        // A measure spec of 0 is UNSPECIFIED mode, letting the list size itself.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).findViewById(id).performClick();
    }

    @Test
    public void aChatIsHandedToTheGroupPicked() throws Exception {
        KWTransferChatActivity transfer = open();
        // Before any search, the screen holds both companies.
        assertEquals(2, transfer.companies.size());

        transfer.findViewById(R.id.rl_kidim_company_select).performClick();
        Intent pick = shadowOf(transfer).getNextStartedActivity();
        assertEquals(KWCompanySelectActivity.class.getName(), pick.getComponent().getClassName());
        KWCompanySelectActivity select = Robolectric.buildActivity(KWCompanySelectActivity.class, pick).setup().get();
        ((EditText) select.findViewById(R.id.et_kidim_search)).setText("华南");
        select.findViewById(R.id.btn_kidim_search).performClick();
        // The keyword narrows the list to one company, which clickRow then picks.
        assertEquals(1, select.adapter.getItemCount());
        clickRow(select.companyList, R.id.cb_kidim_name);
        assertTrue(select.isFinishing());
        // No activity result is handed back here, yet the transfer screen already shows the picked
        // company's name.
        assertEquals("华南母婴", transfer.companyNameView.getText().toString());

        transfer.findViewById(R.id.rl_kidim_group_select).performClick();
        // The group dialog is shown as a fragment, possibly after a load, so the test waits until
        // it is attached under its tag.
        await(() -> transfer.getSupportFragmentManager().findFragmentByTag(KWBottomDialogFragment.TAG) != null);
        KWBottomDialogFragment groups = (KWBottomDialogFragment) transfer.getSupportFragmentManager().findFragmentByTag(KWBottomDialogFragment.TAG);
        clickRow(groups.getDialog().findViewById(R.id.rlv_kidim), R.id.tv_kidim_item_buttom);
        // The first group row is checked, then confirmed with the dialog's OK.
        groups.getDialog().findViewById(R.id.tv_kidim_ok).performClick();
        assertEquals("会员服务组", transfer.groupNameView.getText().toString());

        ((EditText) transfer.findViewById(R.id.et_kidim_note)).setText("会员积分问题");
        // The first child of the title bar's right layout is the submit action.
        transfer.titleBar.rightLayout.getChildAt(0).performClick();
        // The screen finishes once the transfer has been recorded, and only then is the toast and
        // backend record checked.
        await(transfer::isFinishing);
        assertTrue(ShadowToast.showedToast(transfer.getString(R.string.im_tip_transfer_success)));
        // The stored record for KF-CHAT-1 carries toUid K2003 and the note as its remark.
        JSONObject done = Backend.find("kfTransfers", t -> "KF-CHAT-1".equals(t.getString("chatId")));
        assertEquals("K2003", done.getString("toUid"));
        assertEquals("会员积分问题", done.getString("remark"));
    }

    /** A search cleared again lists every company by its plain name, no longer marking the old keyword. */
    @Test
    public void aClearedSearchShowsTheNamesWithoutTheOldMark() throws Exception {
        KWTransferChatActivity transfer = open();
        transfer.findViewById(R.id.rl_kidim_company_select).performClick();
        Intent pick = shadowOf(transfer).getNextStartedActivity();
        KWCompanySelectActivity select = Robolectric.buildActivity(KWCompanySelectActivity.class, pick).setup().get();
        EditText search = select.findViewById(R.id.et_kidim_search);
        search.setText("华南");
        select.findViewById(R.id.btn_kidim_search).performClick();
        assertEquals(1, select.adapter.getItemCount());

        // An empty keyword brings back both companies.
        search.setText("");
        select.findViewById(R.id.btn_kidim_search).performClick();
        assertEquals(2, select.adapter.getItemCount());
        select.companyList.measure(0, 0);
        select.companyList.layout(0, 0, 1080, 1920);
        // Each laid-out name may be a plain String, which passes, or a Spanned, which passes only
        // if it has no ForegroundColorSpan left over from the earlier search.
        for (int i = 0; i < select.companyList.getChildCount(); i++) {
            CharSequence name = ((TextView) select.companyList.getChildAt(i).findViewById(R.id.cb_kidim_name)).getText();
            assertFalse(name.toString(), name instanceof Spanned
                    && ((Spanned) name).getSpans(0, name.length(), ForegroundColorSpan.class).length > 0);
        }
    }

    /** Without a group the transfer is not sent: the page says to pick one and stays open. */
    @Test
    public void withoutAGroupNothingIsSent() throws Exception {
        KWTransferChatActivity transfer = open();
        // The company is set only through the name view's tag, so the group is the one input
        // missing at submit.
        transfer.companyNameView.setTag("C01");
        transfer.titleBar.rightLayout.getChildAt(0).performClick();

        assertTrue(ShadowToast.showedToast(transfer.getString(R.string.im_tip_no_group)));
        assertFalse(transfer.isFinishing());
        // The status stays STATUS_IDLE, so no transfer request was started.
        assertEquals(KWTransferChatActivity.STATUS_IDLE, transfer.transferStatus);
    }
}
