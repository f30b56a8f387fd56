/*
 * Posts one imA-public notice and one notice of another type for the signed-in user, then opens
 * the list through the bimpubliclist route. It checks three things: the title comes from msgTitle
 * rather than the notice's own type name, only the matching notice is listed, and the backend ends
 * with no unread imA-public entry.
 */
package com.quarinex.kidim.ui.ktailnoticemsg.ui;

import static com.quarinex.kidim.ui.ChatTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.quarinex.kidim.ui.ChatTestSupport;
import com.quarinex.router.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.chat.ChatSdk;
import app.chat.notice.NoticeMessage;
import backend.Backend;
import backend.ImMsgBox;

/**
 * The public notice list (cmd bimpubliclist): it lists the notices of its type under the title it
 * is given, and opening it marks them read on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class KWIMNoticeMsgDetailActivityWithLSGCTest {

    @Test
    public void listsItsNoticesAndMarksThemRead() throws Exception {
        Activity host = ChatTestSupport.signInAndStartIm();
        // The user id is read from the chat params, and that is the id the notices are posted
        // under.
        String me = ChatSdk.getInstance().getChatParams().getUserId();
        String app = ChatSdk.getInstance().getAppCode();
        ImMsgBox.post(me, app, "imA-public", "公告", "门店周日闭店盘点");
        ImMsgBox.post(me, app, "imA-other", "其他", "not this type");

        // msgTitle here differs from the type name the notice was posted with, so the title
        // assertion shows which one the screen uses.
        Router.getInstance().build("https://m.example/im?cmd=bimpubliclist&msgType=imA-public&msgTitle=门店公告").navigation(host);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(KWIMNoticeMsgDetailActivityWithLSGC.class.getName(), next.getComponent().getClassName());
        KWIMNoticeMsgDetailActivityWithLSGC list = Robolectric.buildActivity(KWIMNoticeMsgDetailActivityWithLSGC.class, next).setup().get();
        await(() -> list.adapter.getDataSize() > 0);

        assertEquals("门店公告", list.title);
        assertEquals(1, list.adapter.getDataSize());
        assertEquals("门店周日闭店盘点", ((NoticeMessage) list.adapter.getData().get(0)).getMsgContent());
        // Marking as read happens after the list loads, so the test waits until the backend has no
        // unread imA-public row; the imA-other notice is outside this predicate.
        await(() -> Backend.find("msgbox", n -> "imA-public".equals(n.getString("msgType")) && n.getIntValue("isRead") == 0) == null);
        assertNull(Backend.find("msgbox", n -> "imA-public".equals(n.getString("msgType")) && n.getIntValue("isRead") == 0));
    }
}
