/*
 * Drives a customer-service agent's session list end to end against the in-process IM server and
 * backend. Two customers consult the same agent. The agent opens the transfer screen for one of
 * those chats, fills in a target company, group and note, and submits. The test then waits for the
 * session list adapter to drop to the one remaining chat and checks that it belongs to the other
 * customer.
 */
package com.quarinex.kidim.bi.kfb.fragment;

import static com.quarinex.kidim.ui.ChatTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.quarinex.kidim.R;
import com.quarinex.kidim.bi.kfb.activity.KfMainActivity;
import com.quarinex.kidim.bi.kfb.activity.KfMainActivityTest;
import com.quarinex.kidim.bi.kfb.module.ChatKfSessionMsg;
import com.quarinex.kidim.ui.ChatTestSupport;
import com.quarinex.kidim.ui.KWTransferChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.ImKf;

/**
 * A chat the agent hands to a colleague's group leaves the agent's session list (the list is
 * reloaded from the service after the transfer), while the other chats stay.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatKfSessionFragmentTest {

    @Test
    public void aTransferredChatLeavesTheAgentsList() throws Exception {
        Activity host = ChatTestSupport.signInAndStartIm();
        // Only the first consultation's returned record is kept, because its chatId picks the row
        // to transfer. Both consultations go to agent code E10001.
        JSONObject moved = ImKf.consult("imP-c1", "顾客小赵", "E10001", "想换货");
        ImKf.consult("imP-c2", "顾客小钱", "E10001", "有优惠吗");
        KfMainActivity box = KfMainActivityTest.open(host);
        ChatKfSessionFragment sessions = KfMainActivityTest.tab(box, ChatKfSessionFragment.class);
        // Waits until the adapter exists and both chats are loaded, so the loop below can read
        // exactly two rows.
        await(() -> sessions.adapter != null && sessions.adapter.getCount() == 2);
        ChatKfSessionMsg row = null;
        // The loop doesn't rely on adapter order: each of the two rows is compared by chatId and
        // the match is kept. If neither matched, row would stay null.
        for (int i = 0; i < 2; i++) {
            ChatKfSessionMsg r = (ChatKfSessionMsg) sessions.adapter.getItem(i);
            row = moved.getString("chatId").equals(r.getChatId()) ? r : row;
        }

        sessions.openTransfer(row);
        Intent next = shadowOf(box).getNextStartedActivity();
        KWTransferChatActivity transfer = Robolectric.buildActivity(KWTransferChatActivity.class, next).setup().get();
        await(() -> transfer.companies != null);
        // The tags, not the shown text, carry the chosen company and group codes. Setting them
        // picks a target without going through the selectors.
        transfer.companyNameView.setTag("C01");
        transfer.groupNameView.setTag("P12");
        ((EditText) transfer.findViewById(R.id.et_kidim_note)).setText("换货请售后处理");
        // The first child of the title bar's right layout acts as the submit button. The activity
        // finishing is what marks the transfer as done.
        transfer.titleBar.rightLayout.getChildAt(0).performClick();
        await(transfer::isFinishing);

        // The count drops only after the list is reloaded, so it is awaited before the assertions.
        await(() -> sessions.adapter.getCount() == 1);
        assertEquals(1, sessions.adapter.getCount());
        assertEquals("顾客小钱", ((ChatKfSessionMsg) sessions.adapter.getItem(0)).getCustomerName());
    }
}
