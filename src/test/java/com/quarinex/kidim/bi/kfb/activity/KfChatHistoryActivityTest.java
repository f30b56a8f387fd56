/*
 * Tests the chat history and customer profile screens of the customer-service box. It reuses
 * KfMainActivityTest's helpers to open the box, switch tabs and collect started screens. Setup
 * seeds a customer record and starts a chat with three messages: two from the customer and one
 * answer from the agent. One test finishes the chat and searches its history. Another reaches the
 * profile from the open chat and checks which chat and customer ids it passes to the history. A
 * third checks that the profile's loading view is hidden once the customer is loaded.
 */
package com.quarinex.kidim.bi.kfb.activity;

import static com.quarinex.kidim.bi.kfb.activity.KfMainActivityTest.open;
import static com.quarinex.kidim.bi.kfb.activity.KfMainActivityTest.shows;
import static com.quarinex.kidim.bi.kfb.activity.KfMainActivityTest.started;
import static com.quarinex.kidim.bi.kfb.activity.KfMainActivityTest.tab;
import static com.quarinex.kidim.ui.ChatTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.alibaba.fastjson.JSONObject;
import com.quarinex.kidim.R;
import com.quarinex.kidim.bi.kfb.fragment.ChatKfHisChatFragment;
import com.quarinex.kidim.bi.kfb.fragment.ChatKfSessionFragment;
import com.quarinex.kidim.msg.model.ChatMsg;
import com.quarinex.kidim.ui.ChatTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.ImKf;
import imserver.ImServer;

/**
 * A finished chat's history, opened from the box's history tab, searched by a word; and the
 * customer's profile, opened from the customer's message in the chat, which leads to the same
 * history.
 */
@RunWith(RobolectricTestRunner.class)
public class KfChatHistoryActivityTest {

    private Activity host;
    /**
     * The chat object returned by the first consultation; its chatId and businessKey link the
     * screens checked below.
     */
    private JSONObject chat;

    @Before
    public void setUp() throws Exception {
        host = ChatTestSupport.signInAndStartIm();
        // The profile data the info screen is expected to show for customer imK-h1.
        Backend.table("kfCustomers").add(new JSONObject().fluentPut("customerId", "imK-h1")
                .fluentPut("phone", "13900000001").fluentPut("customerLevel", "V2")
                .fluentPut("source", "小程序").fluentPut("terminalType", "iOS"));
        chat = ImKf.consult("imK-h1", "顾客小周", "E10001", "请问有童装吗");
        // The agent's answer goes into the same session, keyed by the chat's businessKey, so the
        // history holds three messages in this order.
        ImServer.send(chat.getString("businessKey"), ChatTestSupport.me(), null, "APP", 100, "{\"message\":\"有的\"}");
        ImKf.consult("imK-h1", "顾客小周", "E10001", "童装有哪些尺码");
    }

    @Test
    public void theHistoryOfAFinishedChatIsSearched() throws Exception {
        // The history tab then lists this chat, so setting outTime on this object marks the chat
        // finished in what the box reads.
        chat.put("outTime", "2026-12-01 10:00:00");
        KfMainActivity box = open(host);
        ChatKfHisChatFragment finished = tab(box, ChatKfHisChatFragment.class);
        await(() -> finished.adapter != null && finished.adapter.getCount() == 1);
        finished.listView.performItemClick(null, 0, 0);
        KfChatHistoryActivity history = Robolectric.buildActivity(KfChatHistoryActivity.class,
                started(box, KfChatHistoryActivity.class)).setup().get();
        // All three messages: the customer's question, the answer, and the second question.
        await(() -> history.adapter.getCount() == 3);
        // the customer's on the left, the agent's on the right
        assertEquals(0, history.adapter.getDatas().get(0).msgChannel);
        assertEquals(1, history.adapter.getDatas().get(1).msgChannel);

        history.searchEditText.setText("童装");
        history.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Only messages containing "童装" stay: "请问有童装吗" and "童装有哪些尺码", two of the three.
        await(() -> history.adapter.getCount() == 2);
        assertEquals(2, history.adapter.getCount());
    }

    @Test
    public void theCustomerOfAChatIsShown() throws Exception {
        KfMainActivity box = open(host);
        ChatKfSessionFragment sessions = tab(box, ChatKfSessionFragment.class);
        await(() -> sessions.adapter != null && sessions.adapter.getCount() == 1);
        sessions.listView.performItemClick(null, 0, 0);
        KfChatActivity talk = Robolectric.buildActivity(KfChatActivity.class,
                started(box, KfChatActivity.class)).setup().get();
        // The second question is the latest one, so waiting for it means the chat has loaded.
        await(() -> shows(talk, "童装有哪些尺码"));

        // a tap on the customer's message
        talk.onItemClick(talk.chatAdapter.getDatas().get(0));
        KfCustomerInfoActivity info = Robolectric.buildActivity(KfCustomerInfoActivity.class,
                started(talk, KfCustomerInfoActivity.class)).setup().get();
        // customerInfo stays null until the profile request returns.
        await(() -> info.customerInfo != null);
        assertEquals("顾客小周", info.nickView.getText().toString());
        assertEquals("13900000001", info.phoneView.getText().toString());
        assertEquals("V2", info.levelView.getText().toString());

        info.findViewById(R.id.kf_history_detail_rl).performClick();
        Intent history = started(info, KfChatHistoryActivity.class);
        // The history gets both the customer's id and the chat's session key from the profile.
        assertEquals("imK-h1", history.getStringExtra(KfChatHistoryActivity.EXTRA_CUSTOMER_ID));
        assertEquals(chat.getString("businessKey"), history.getStringExtra(KfChatHistoryActivity.EXTRA_BUSINESS_KEY));
    }

    @Test
    public void theLoadedCustomerIsNotLeftUnderTheLoading() throws Exception {
        // Only the chat id is given; the profile has to load the customer from it.
        Intent intent = new Intent(host, KfCustomerInfoActivity.class)
                .putExtra(KfCustomerInfoActivity.chatIdKey, chat.getString("chatId"));
        KfCustomerInfoActivity info = Robolectric.buildActivity(KfCustomerInfoActivity.class, intent).setup().get();
        await(() -> info.customerInfo != null);
        // Once the customer has loaded, the loading view must be hidden, not left over the data.
        assertEquals(View.GONE, info.loadingView.getVisibility());
    }
}
