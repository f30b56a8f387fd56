/*
 * Runs the mass-send flow through real screens under Robolectric, building each activity from the
 * intent the previous one started. Each test starts the fake backend, empties its group-send table
 * and signs in. compose feeds the H5 JSON to the JS handler and builds the compose screen. send
 * then sends a text, waits for that screen to finish and opens the mass list. Because the table is
 * emptied before every test, the remaining-sends counter starts from the same value each time: the
 * assertions expect 2 left after one send and 0 after three.
 */
package com.quarinex.kidim.bi.renlaza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.quarinex.kidim.base.bridge.web.KWIMJsHandler;
import com.quarinex.kidim.bi.renlaza.fragment.KWMassContactPersonListFragment;
import com.quarinex.kidim.bi.renlaza.model.KWMassChatMsg;
import com.quarinex.kidim.db.KWDefaultContentProvider;
import com.quarinex.kidim.ui.ChatTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import backend.Backend;
import renlaza.ContactUser;

/**
 * Mass send: the H5 page hands the chosen users to the compose screen, the text goes to all of them
 * at once, and the mass list shows what was sent with the day's remaining sends.
 */
@RunWith(RobolectricTestRunner.class)
public class KWMassSendTest {

    /**
     * Two users in a fixed order; the tests expect both the stored ids ("40001,40002") and the
     * shown names to be joined in this same order.
     */
    private static final String USERS = "{\"sceneType\":\"1\",\"broadcastUsers\":[{\"userId\":\"40001\",\"userName\":\"小明妈妈\"},"
            + "{\"userId\":\"40002\",\"userName\":\"朵朵妈妈\"}]}";

    /**
     * The login screen from signing in; the JS handler starts the compose screen from it, so its
     * next started intent is the one to build.
     */
    private Activity host;

    @Before
    public void signIn() throws Exception {
        Backend.start();
        // Emptying the table keeps earlier tests' sends from lowering the day's count, and lets
        // the no-users test assert that nothing at all was stored.
        Backend.table("imGroupSends").clear();
        host = ChatTestSupport.signInAndStartSdk();
        // Needed here because signInAndStartSdk, unlike ChatTestSupport.signInAndStartIm, does not
        // set up the content provider.
        Robolectric.setupContentProvider(KWDefaultContentProvider.class, "com.quarinex.shell.kwim.provider");
    }

    /**
     * Polls up to 2000 times with a 10 ms sleep, so at most about 20 s of wall time; it never
     * fails on timeout, leaving the assertions that follow to fail. It calls idle() rather than
     * idleFor, so the wait itself does not move the looper's clock.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The H5 page's "broadcast message" call opens the compose screen with its users. */
    private KWRenlazaActivity compose(String json) {
        Bundle data = new Bundle();
        data.putString("data", json);
        // The handler reads the JSON from the bundle's "data" key and starts the compose screen
        // from host.
        new KWIMJsHandler().kwIMBroadcastMessage(host, data);
        Intent next = shadowOf(host).getNextStartedActivity();
        // setup() runs the whole create-to-resume lifecycle, so the screen has taken in the users
        // before it is returned.
        return Robolectric.buildActivity(KWRenlazaActivity.class, next).setup().get();
    }

    private KWMassListActivity send(String text) throws InterruptedException {
        KWRenlazaActivity screen = compose(USERS);
        screen.onSendText(text);
        // The compose screen finishes only after the send went through and it started the mass
        // list; the intent read next is that start.
        await(screen::isFinishing);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(KWMassListActivity.class.getName(), next.getComponent().getClassName());
        KWMassListActivity list = Robolectric.buildActivity(KWMassListActivity.class, next).setup().get();
        // Both must hold: the list has the new message, and the button text carries "次", which
        // appears once the remaining count has been filled in, e.g. "今日还可群发2次".
        await(() -> list.messageAdapter.getCount() > 0 && list.sendButton.getText().toString().contains("次"));
        return list;
    }

    @Test
    public void aTextGoesToEveryChosenUserAndShowsInTheMassList() throws Exception {
        KWMassListActivity list = send("周末会员日，全场八折");

        // find returns the first stored group send matching the predicate, here the one whose
        // fromUserId is M10001.
        JSONObject sent = Backend.find("imGroupSends", g -> "M10001".equals(g.getString("fromUserId")));
        assertEquals("40001,40002", sent.getString("toUserIds"));
        KWMassChatMsg shown = (KWMassChatMsg) list.messageAdapter.getItem(0);
        assertEquals(2, shown.getContactNum());
        assertEquals("小明妈妈,朵朵妈妈", shown.getToUserNames());
        assertEquals("今日还可群发2次", list.sendButton.getText().toString());
        assertTrue(list.sendButton.isEnabled());
    }

    @Test
    public void theDaysLastSendTurnsSendingOff() throws Exception {
        send("一");
        send("二");
        KWMassListActivity list = send("三");
        // send() stops waiting at the first count text, so the test waits again until the count
        // reaches 0.
        await(() -> list.sendButton.getText().toString().contains("0"));

        assertEquals("今日还可群发0次", list.sendButton.getText().toString());
        assertFalse(list.sendButton.isEnabled());
    }

    @Test
    public void withoutChosenUsersNothingIsSent() throws Exception {
        // The JSON has a scene type but no broadcastUsers.
        KWRenlazaActivity screen = compose("{\"sceneType\":\"1\"}");
        screen.onSendText("没有对象");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("请输入群发内容", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // With a predicate that matches every row, a null result means the table holds no group
        // send at all.
        assertNull(Backend.find("imGroupSends", g -> true));
    }

    /** The compose screen opened again from the H5 page takes the users of the new call. */
    @Test
    public void aNewCallToTheOpenScreenTakesItsUsers() throws Exception {
        KWRenlazaActivity screen = compose("{\"sceneType\":\"1\"}");
        Bundle data = new Bundle();
        data.putString("data", USERS);
        new KWIMJsHandler().kwIMBroadcastMessage(host, data);
        // The second handler call's intent goes to the already open screen through onNewIntent
        // rather than building a new activity.
        screen.onNewIntent(shadowOf(host).getNextStartedActivity());

        assertEquals(2, KWRenlazaActivity.getRenlazaModelOf(screen).getBroadcastUsers().size());
    }

    @Test
    public void theUsersOfOneMassSendAreListed() throws Exception {
        KWMassListActivity list = send("新品到店");
        KWMassChatMsg shown = (KWMassChatMsg) list.messageAdapter.getItem(0);
        // what tapping the message's contact line does
        KWMassContactPersonListActivity.launchContactList(list, shown.getId(), shown.getGroupSendId(), shown.sceneType);
        Intent next = shadowOf(list).getNextStartedActivity();
        // The contact list screen hosts a fragment; the first fragment in its manager is that
        // list.
        KWMassContactPersonListActivity people = Robolectric.buildActivity(KWMassContactPersonListActivity.class, next).setup().get();
        KWMassContactPersonListFragment fragment = (KWMassContactPersonListFragment)
                people.getSupportFragmentManager().getFragments().get(0);
        // The fragment fills its adapter later, so the test waits until the adapter exists and
        // holds both users.
        await(() -> fragment.getAdapter() != null && fragment.getAdapter().getItemCount() == 2);

        // Rows follow the order of USERS: 40001 first, 朵朵妈妈 second.
        assertEquals("40001", ((ContactUser) fragment.getAdapter().getItem(0)).uid);
        assertEquals("朵朵妈妈", ((ContactUser) fragment.getAdapter().getItem(1)).nickName);
    }
}
