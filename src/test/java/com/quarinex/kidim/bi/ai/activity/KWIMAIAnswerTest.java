/*
 * Types questions into the AI assistant chat and reads the answers from the chat adapter's
 * messages. A question with a stored answer comes back as a content-type 401 message holding a
 * keyWord payload. A question without one gets a 401 message holding one of the activity's default
 * tips, and the question itself ends with send status 2. Each test signs in, starts the IM, opens
 * the robot chat by router, and waits for the session before typing.
 */
package com.quarinex.kidim.bi.ai.activity;

import static com.quarinex.kidim.ui.ChatTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.quarinex.kidim.R;
import com.quarinex.kidim.msg.model.ChatMsg;
import com.quarinex.kidim.ui.ChatTestSupport;
import com.quarinex.router.Router;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A question typed in the AI assistant goes to the robot service (AppContext's AiApi, set when the
 * IM starts) and each row of its answer comes back as an incoming message.
 */
@RunWith(RobolectricTestRunner.class)
public class KWIMAIAnswerTest {

    /**
     * Returns only after both the action detail and the session's business key are set, so a send
     * has a session behind it.
     */
    private KWIMAIChatActivity open() throws Exception {
        Activity host = ChatTestSupport.signInAndStartIm();
        Bundle extras = new Bundle();
        extras.putString(KWIMAIChatActivity.userIdKey, "R90001");
        Router.getInstance().build("imairobot").with(extras).navigation(host);
        Intent next = shadowOf(host).getNextStartedActivity();
        KWIMAIChatActivity chat = Robolectric.buildActivity(KWIMAIChatActivity.class, next).setup().get();
        await(() -> chat.actionDetail != null && chat.businessKey != null);
        return chat;
    }

    /**
     * Returns the first message whose content holds the keyWord marker, so it finds the answer and
     * not the typed question; null keeps await polling.
     */
    private static ChatMsg answer(KWIMAIChatActivity chat) {
        for (ChatMsg m : chat.chatAdapter.getDatas()) {
            if (m.msgContent != null && m.msgContent.contains("keyWord")) {
                return m;
            }
        }
        return null;
    }

    @Test
    public void aQuestionGetsTheStoredAnswer() throws Exception {
        KWIMAIChatActivity chat = open();
        ((EditText) chat.findViewById(R.id.chat_edittext)).setText("门店营业时间是几点");
        chat.findViewById(R.id.chat_btn_send).performClick();
        await(() -> answer(chat) != null);

        ChatMsg reply = answer(chat);
        // The answer's own text is the failure message, so a mismatch prints what actually came
        // back.
        assertTrue(reply.msgContent, reply.msgContent.contains("9:00-21:00"));
        assertEquals(401, reply.contentType);
    }

    /** A question nothing stored answers is marked failed and one of the default tips comes back instead. */
    @Test
    public void anUnansweredQuestionGetsADefaultTip() throws Exception {
        KWIMAIChatActivity chat = open();
        ((EditText) chat.findViewById(R.id.chat_edittext)).setText("今天天气怎么样");
        chat.findViewById(R.id.chat_btn_send).performClick();
        // The tips are read from the app's string array, so any one of them counts as the reply.
        List<String> tips = Arrays.asList(chat.getResources().getStringArray(R.array.im_ai_defaulttips));
        await(() -> tip(chat, tips) != null);

        assertEquals(401, tip(chat, tips).contentType);
        // Every message holding the question text is checked, so each copy must have send status
        // 2.
        for (ChatMsg m : chat.chatAdapter.getDatas()) {
            if (m.msgContent != null && m.msgContent.contains("今天天气怎么样")) {
                assertEquals(2, m.msgSendStatus);
            }
        }
    }

    /**
     * Scans the messages in order and checks each tip against each message; the first message
     * holding any tip is returned, and null means none has arrived yet.
     */
    private static ChatMsg tip(KWIMAIChatActivity chat, List<String> tips) {
        for (ChatMsg m : chat.chatAdapter.getDatas()) {
            for (String t : tips) {
                if (m.msgContent != null && m.msgContent.contains(t)) {
                    return m;
                }
            }
        }
        return null;
    }
}
