/*
 * Tests the notice detail activity in two ways. The first posts three notices to the signed-in
 * user's message box, two of them of type imV-order, and opens the list through the immsgboxdetail
 * route. It checks that only those two are listed, the later one first, under the typeName title.
 * The second starts the activity from a bare intent and checks the server's error toast, an empty
 * adapter and loadState 0.
 */
package com.quarinex.kidim.ui.ktailnoticemsg.ui;

import static com.quarinex.kidim.ui.ChatTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.quarinex.kidim.ui.ChatTestSupport;
import com.quarinex.router.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.chat.ChatSdk;
import app.chat.notice.NoticeMessage;
import backend.ImMsgBox;

/** The message box's detail page (immsgboxdetail): the notices of one type, newest first. */
@RunWith(RobolectricTestRunner.class)
public class KWIMNoticeMsgDetailActivityTest {

    @Test
    public void listsTheNoticesOfItsType() throws Exception {
        Activity host = ChatTestSupport.signInAndStartIm();
        String me = ChatSdk.getInstance().getUserId();
        String app = ChatSdk.getInstance().getAppCode();
        // Posting order matters: "order two" goes in last, so it is expected at index 0, and the
        // imV-other notice between them must be filtered out.
        ImMsgBox.post(me, app, "imV-order", "Orders", "order one");
        ImMsgBox.post(me, app, "imV-other", "Other", "not this type");
        ImMsgBox.post(me, app, "imV-order", "Orders", "order two");

        // as the message box opens it: by its command with msgType and typeName
        Router.getInstance().build("https://m.example/im?cmd=immsgboxdetail&msgType=imV-order&typeName=Orders").navigation(host);
        // Navigation only records the intent on the host; the activity is then built from it by
        // hand.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(KWIMNoticeMsgDetailActivity.class.getName(), next.getComponent().getClassName());
        KWIMNoticeMsgDetailActivity detail = Robolectric.buildActivity(KWIMNoticeMsgDetailActivity.class, next).setup().get();

        // Waits for the first page to load, then asserts the exact size, so a notice of the other
        // type would fail the count.
        await(() -> detail.adapter.getDataSize() > 0);
        assertEquals("Orders", detail.title);
        assertEquals(2, detail.adapter.getDataSize());
        assertEquals("order two", ((NoticeMessage) detail.adapter.getData().get(0)).getMsgContent());
        assertEquals("order one", ((NoticeMessage) detail.adapter.getData().get(1)).getMsgContent());
    }

    /** Opened without a type, the server refuses: its message is shown and the list stays empty, ready to load again. */
    @Test
    public void withoutATypeShowsTheServersMessage() throws Exception {
        ChatTestSupport.signInAndStartIm();
        // This intent carries no extras, so the activity asks the server without a msgType.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), KWIMNoticeMsgDetailActivity.class);
        KWIMNoticeMsgDetailActivity detail = Robolectric.buildActivity(KWIMNoticeMsgDetailActivity.class, intent).setup().get();

        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("uid and msgType are needed", ShadowToast.getTextOfLatestToast());
        assertEquals(0, detail.adapter.getDataSize());
        // After the refused request, loadState is back at 0 and the adapter holds nothing.
        assertEquals(0, detail.loadState);
    }
}
