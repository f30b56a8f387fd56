/*
 * Opens a shop chat through the router and has the in-process IM server deliver a type 100 message
 * whose body carries controlType 1. That message's row is then inflated from the chat adapter, and
 * tapping its dislike icon shows the reason dialog. One test picks the third of the four reasons
 * and commits; it expects a level 0 evaluation with that reason and the chat's businessKey in the
 * backend table, plus a thank-you toast. The other cancels and expects the table to stay empty.
 * The evaluations table is cleared first so that its first row belongs to this test.
 */
package com.quarinex.kidim.bi.kfc.dialog;

import static com.quarinex.kidim.ui.ChatTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.quarinex.kidim.R;
import com.quarinex.kidim.msg.model.ChatMsg;
import com.quarinex.kidim.ui.ChatTestSupport;
import com.quarinex.kidim.ui.KTalkChatActivity;
import com.quarinex.router.Router;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import imserver.ImServer;

/**
 * A robot answer in a shop chat carries like and dislike; dislike asks for a reason, and the
 * reason chosen is sent to the robot's evaluation with level 0.
 */
@RunWith(RobolectricTestRunner.class)
public class KWIMRobotCommentDialogTest {

    private KTalkChatActivity chat;
    private View answer;

    @Before
    public void aRobotAnswerArrives() throws Exception {
        android.app.Activity host = ChatTestSupport.signInAndStartIm();
        Backend.table("imRobotEvaluations").clear();
        // Router navigation only records the chat as the host's next started activity. The test
        // then builds that activity itself from the recorded intent.
        Router.getInstance().build("https://m.example/im?cmd=imktalk&targetId=imT-shop9").navigation(host);
        chat = Robolectric.buildActivity(KTalkChatActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // Waits for the chat to have its businessKey and to be flushing pending messages before
        // the server sends into it.
        await(() -> chat.businessKey != null && chat.isFlushingPending);
        ImServer.send(chat.businessKey, "imT-shop9", "Shop", "APP", 100,
                "{\"message\":\"七天无理由退货\",\"controlType\":\"1\"}");
        // position() stays at -1 until a message with controlType 1 is in the adapter's data.
        await(() -> position() >= 0);
        // The row is built straight from the adapter with a throwaway ListView parent, since no
        // list lays it out here.
        answer = chat.chatAdapter.getView(position(), null, new ListView(chat));
    }

    /**
     * Linear scan that returns the first index whose body has controlType "1", or -1 if there is
     * none. Calling equals on the literal means a null controlType compares false instead of
     * throwing.
     */
    private int position() {
        for (int i = 0; i < chat.chatAdapter.getDatas().size(); i++) {
            ChatMsg m = chat.chatAdapter.getDatas().get(i);
            if ("1".equals(m.getChatMsgBody().controlType)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void theReasonChosenForADislikeIsSent() throws Exception {
        answer.findViewById(R.id.ivDiscontent).performClick();
        KWIMRobotCommentDialog dialog = (KWIMRobotCommentDialog) ShadowDialog.getLatestDialog();
        RecyclerView reasons = dialog.recyclerView;
        assertEquals(4, reasons.getAdapter().getItemCount());
        // the dialog's list as a screen lays it out
        reasons.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        // Measuring and laying out makes the RecyclerView create its child views. Without this,
        // getChildAt(2) below would have no child to return.
        reasons.layout(0, 0, 720, reasons.getMeasuredHeight());
        // Child index 2 is the third reason; its text is what the stored evaluation's reason is
        // expected to hold.
        reasons.getChildAt(2).findViewById(R.id.ll_item).performClick();
        dialog.commitButton.performClick();

        // Waits on the backend table rather than the dialog, because the evaluation reaches the
        // table only on a later pass of the loop.
        await(() -> !Backend.table("imRobotEvaluations").isEmpty());
        JSONObject sent = Backend.table("imRobotEvaluations").get(0);
        assertEquals("0", sent.getString("level"));
        assertEquals("内容看不懂", sent.getString("reason"));
        assertEquals(chat.businessKey, sent.getString("businessKey"));
        assertFalse(dialog.isShowing());
        await(() -> "感谢您的评价".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("感谢您的评价", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closingTheReasonsSendsNothing() throws Exception {
        answer.findViewById(R.id.ivDiscontent).performClick();
        KWIMRobotCommentDialog dialog = (KWIMRobotCommentDialog) ShadowDialog.getLatestDialog();
        dialog.cancelButton.performClick();
        // Idles the main looper so the dismissal and anything the cancel posted have run before
        // the checks.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        assertTrue(Backend.table("imRobotEvaluations").isEmpty());
    }
}
