/*
 * Checks the find-adviser command end to end. After sign-in, routing the command from the host
 * must start KWIMConsultantActivity. The test then builds that screen from the started intent and
 * waits until its consult row is visible. It checks the adviser's name and that the call button
 * starts a single chat with the adviser's user id.
 */
package com.quarinex.kidim.bi.connmap.activity;

import static com.quarinex.kidim.ui.ChatTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quarinex.kidim.ui.ChatTestSupport;
import com.quarinex.kidim.ui.SingleChatActivity;
import com.quarinex.router.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * "找顾问" (imfindadviser): the user's own parenting adviser is shown on top, and its call button
 * opens a chat with the adviser.
 */
@RunWith(RobolectricTestRunner.class)
public class KWIMConsultantActivityTest {

    @Test
    public void theUsersAdviserIsShownAndCanBeChatted() throws Exception {
        Activity host = ChatTestSupport.signInAndStartIm();
        // The command is read from the address's cmd query parameter, so a web-style address is
        // routed here, not a bare route name.
        Router.getInstance().build("https://cms.example/im?cmd=imfindadviser").navigation(host);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(KWIMConsultantActivity.class.getName(), next.getComponent().getClassName());
        KWIMConsultantActivity screen = Robolectric.buildActivity(KWIMConsultantActivity.class, next).setup().get();
        await(() -> screen.consultRow.getVisibility() == View.VISIBLE);

        assertEquals("李育儿", screen.nameView.getText().toString());
        // Drains every intent already queued on the screen, so the next read after the click can
        // only be the one the call button starts.
        while (shadowOf(screen).getNextStartedActivity() != null) {
        }
        screen.callView.performClick();
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals(SingleChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat screen gets the adviser's id under the "userid" extra; "20001" is the id this
        // test expects for the adviser shown.
        assertEquals("20001", chat.getStringExtra("userid"));
    }
}
