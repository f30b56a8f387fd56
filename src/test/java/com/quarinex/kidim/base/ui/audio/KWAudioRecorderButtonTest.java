/*
 * Tests voice recording in a single chat through the recorder button, in three cases. A full hold
 * records, uploads and sends; a release under one second sends nothing; a press without the
 * microphone permission requests it. Each case signs in, routes to a single chat with its own peer
 * id, and builds the chat activity from the started intent. The recorder's current file is filled
 * with written bytes, and a recursive view search finds the audio row.
 */
package com.quarinex.kidim.base.ui.audio;

import static com.quarinex.kidim.ui.ChatTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.alibaba.fastjson.JSONObject;
import com.quarinex.kidim.R;
import com.quarinex.kidim.ui.ChatTestSupport;
import com.quarinex.kidim.ui.SingleChatActivity;
import com.quarinex.kidim.ui.chat.ChatAudioView;
import com.quarinex.router.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

import imserver.ImServer;

/** Voice in a single chat: hold the button, speak, let go: the recording is uploaded and sent. */
@RunWith(RobolectricTestRunner.class)
public class KWAudioRecorderButtonTest {

    @Test
    public void holdingRecordsAndSendsAVoiceMessage() throws Exception {
        Activity host = ChatTestSupport.signInAndStartIm();
        // The permission is granted on the application shadow before the chat opens, so the button
        // is allowed to start recording.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Router.getInstance().build("https://m.example/im?cmd=imconversation&userid=imV-peer1&scenetype=11").navigation(host);
        Intent next = shadowOf(host).getNextStartedActivity();
        SingleChatActivity chat = Robolectric.buildActivity(SingleChatActivity.class, next).setup().get();
        // The button is touched only once businessKey is set and isFlushingPending holds, and that
        // key is then used to fetch the server session.
        await(() -> chat.businessKey != null && chat.isFlushingPending);
        ImServer.Session session = ImServer.session(chat.businessKey);

        KWAudioRecorderButton button = chat.findViewById(R.id.id_recorder_button);
        long down = SystemClock.uptimeMillis();
        // ACTION_DOWN comes first, so the later ACTION_UP, which carries the same down time, ends
        // the same gesture. The long click is what starts recording.
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        button.performLongClick();
        await(() -> button.isPrepared);
        // the microphone: what the device's recorder would have written
        try (FileOutputStream out = new FileOutputStream(button.audioRecorder.getCurrentFilePath())) {
            out.write(new byte[2048]);
        }
        // The release waits until recordTime reaches 1.2f, and the body's length is later asserted
        // as exactly 1200.
        await(() -> button.recordTime >= 1.2f);
        button.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));

        await(() -> !session.messages.isEmpty());
        assertEquals(1, session.messages.size());
        JSONObject stored = session.messages.get(0);
        assertEquals(ChatTestSupport.me(), stored.getString("fromUserId"));
        assertEquals(501, stored.getIntValue("msgType"));
        JSONObject body = JSONObject.parseObject(stored.getString("msgContent"));
        // An audio_url that starts with http, rather than a local file path, is what the upload
        // step has to produce.
        assertTrue(body.getString("audio_url").startsWith("http"));
        assertEquals(1200, body.getIntValue("length"));

        // its row plays the recording through the chat's playback controller
        android.view.ViewGroup list = chat.findViewById(android.R.id.content);
        // The last adapter row is the message just sent, and its freshly built view is searched
        // for the audio view.
        ChatAudioView row = find(chat.chatAdapter.getView(chat.chatAdapter.getCount() - 1, null, list));
        assertNotNull(row);
        // one tap plays it (app.device.OnContentClickListener hands the first tap to onContentRightClick)
        row.contentContainer.performClick();
        assertTrue(chat.chatAdapter.getAudioPlayManager().isPlaying(row.message));
    }

    /** Let go before a second has passed: "too short", and nothing is sent. */
    @Test
    public void aTooShortPressSendsNothing() throws Exception {
        // The setup matches the first test with another peer, but there is no wait on recordTime,
        // so ACTION_UP follows right after recording starts.
        Activity host = ChatTestSupport.signInAndStartIm();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Router.getInstance().build("https://m.example/im?cmd=imconversation&userid=imV-peer2&scenetype=11").navigation(host);
        SingleChatActivity chat = Robolectric.buildActivity(SingleChatActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        await(() -> chat.businessKey != null && chat.isFlushingPending);
        KWAudioRecorderButton button = chat.findViewById(R.id.id_recorder_button);
        long down = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        button.performLongClick();
        await(() -> button.isPrepared);
        try (FileOutputStream out = new FileOutputStream(button.audioRecorder.getCurrentFilePath())) {
            out.write(new byte[2048]);
        }
        button.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        // The test waits 1.5 s of real time and then idles the main looper, so any delayed send or
        // reset has run before the checks.
        Thread.sleep(1500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(ImServer.session(chat.businessKey).messages.isEmpty());
        // After a too-short release the button must be back in STATE_NORMAL as well as having sent
        // nothing.
        assertEquals(KWAudioRecorderButton.STATE_NORMAL, button.state);
    }

    /** Without the permission the microphone can't be opened. */
    @org.robolectric.annotation.Implements(permission.PermissionUtils.class)
    public static class NoMicrophone {
        /**
         * In the test that names this shadow, Robolectric calls this in place of
         * PermissionUtils.isHasPermission and it always reports the permission as missing. The
         * permission package is listed as instrumented so that the shadow can take effect.
         */
        @org.robolectric.annotation.Implementation
        public static boolean isHasPermission() {
            return false;
        }
    }

    /** The first long press without the microphone permission asks for it. */
    @Test
    @org.robolectric.annotation.Config(shadows = NoMicrophone.class, instrumentedPackages = "permission")
    public void aFirstPressWithoutThePermissionAsksForIt() throws Exception {
        Activity host = ChatTestSupport.signInAndStartIm();
        Router.getInstance().build("https://m.example/im?cmd=imconversation&userid=imV-peer3&scenetype=11").navigation(host);
        SingleChatActivity chat = Robolectric.buildActivity(SingleChatActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        KWAudioRecorderButton button = chat.findViewById(R.id.id_recorder_button);
        // Only a long click is performed, with no touch down, and with the permission reported
        // missing the request lands on the activity's shadow.
        button.performLongClick();
        assertNotNull(shadowOf(chat).getLastRequestedPermission());
        // requestedPermissions[0] is the first permission of the most recent request.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(chat).getLastRequestedPermission().requestedPermissions[0]);
    }

    /**
     * Depth-first search for the first ChatAudioView at or below v, returning null if there is
     * none. A match is returned as soon as it is met, without searching inside it.
     */
    private static ChatAudioView find(android.view.View v) {
        if (v instanceof ChatAudioView) {
            return (ChatAudioView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                ChatAudioView found = find(g.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
