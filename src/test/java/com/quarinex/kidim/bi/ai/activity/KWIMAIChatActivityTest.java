/*
 * Covers the AI assistant chat screen and its card adapter. The tests open a robot session by
 * router and read its quick actions, keep a draft across reopening, and lay out the quick-action
 * card row. They also bind vaccine and store cards in the group card adapter, refuse to open a
 * chat without a robot id, and turn a held voice button into a message. Before each test it signs
 * in and registers the default content provider at a fixed authority. Most tests wait on state the
 * activity sets later by idling the main looper; the two card tests work on a bare adapter with no
 * chat opened.
 */
package com.quarinex.kidim.bi.ai.activity;

import static com.quarinex.kidim.ui.ChatTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.quarinex.kidim.R;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.kidim.base.ui.audio.KWAudioRecorderButton;
import com.quarinex.kidim.bi.ai.adapter.KWAIGroupMsgTabAdapter;
import com.quarinex.kidim.bi.ai.robotitem.itemview.KWAIAssistantViewHolder;
import com.quarinex.kidim.bi.ai.robotitem.robotsubmodule.KWIMStoreMsgBody;
import com.quarinex.kidim.bi.ai.robotitem.robotsubmodule.KWIMVaccineMsgBody;
import com.quarinex.kidim.db.KWDefaultContentProvider;
import com.quarinex.kidim.msg.model.ChatMsg;
import com.quarinex.kidim.ui.ChatTestSupport;
import com.quarinex.router.Router;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import app.audio.SpeechRecognizer;

/**
 * The AI assistant ("imairobot"): it opens a chat session with the robot and loads the
 * assistant's greeting and its quick actions.
 */
@RunWith(RobolectricTestRunner.class)
public class KWIMAIChatActivityTest {

    private Activity host;

    @Before
    public void signIn() throws Exception {
        host = ChatTestSupport.signInAndStartSdk();
        Robolectric.setupContentProvider(KWDefaultContentProvider.class, "com.quarinex.shell.kwim.provider");
    }

    /**
     * Polls up to 2000 rounds of idling the main looper and sleeping 10 ms; on timeout it returns
     * without failing, so the asserts report the problem.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Passes R90001 as the robot user id; the business key asserted in the first test ends with
     * it.
     */
    private KWIMAIChatActivity open() throws InterruptedException {
        Bundle extras = new Bundle();
        extras.putString(KWIMAIChatActivity.userIdKey, "R90001");
        Router.getInstance().build("imairobot").with(extras).navigation(host);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(KWIMAIChatActivity.class.getName(), next.getComponent().getClassName());
        KWIMAIChatActivity chat = Robolectric.buildActivity(KWIMAIChatActivity.class, next).setup().get();
        // Both fields are filled by the session request after setup, so callers get a chat with
        // its session and quick actions loaded.
        await(() -> chat.actionDetail != null && chat.businessKey != null);
        return chat;
    }

    @Test
    public void theAssistantOpensASessionWithItsQuickActions() throws Exception {
        KWIMAIChatActivity chat = open();

        assertEquals("17_M10001_R90001", chat.businessKey);
        assertEquals(2, chat.actionDetail.getContent().getResult().getAiActionList().size());
        assertEquals("查询订单", chat.actionDetail.getContent().getResult().getAiActionList().get(0).getTitle());
        assertEquals("您好，我是店铺助手，有什么可以帮您？", chat.actionDetail.getContent().getResult().getGreetingMsg());
    }

    /** A draft restored into the input is still there when the chat is opened again without leaving it by back. */
    @Test
    public void aRestoredDraftIsKept() throws Exception {
        KWIMAIChatActivity first = open();
        first.editView.setText("明天再问");
        // exitChat keeps the typed text as a draft, and the second open must restore it. The third
        // open checks that a restored draft never left by back is still kept.
        first.exitChat();
        KWIMAIChatActivity second = open();
        await(() -> "明天再问".equals(second.editView.getText().toString()));
        // opened again while the restored draft was never left by back
        KWIMAIChatActivity third = open();
        await(() -> "明天再问".equals(third.editView.getText().toString()));

        assertEquals("明天再问", third.editView.getText().toString());
    }

    /** The quick actions arrive as a chat message; its row in the chat shows a card per action, with room and its title. */
    @Test
    public void theQuickActionCardsShowInTheChat() throws Exception {
        KWIMAIChatActivity chat = open();
        // the greeting and the quick actions come in as messages a moment later
        for (int i = 0; i < 100 && menuRow(chat) < 0; i++) {
            SystemClock.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The row is measured at an exact width of 320 with unbounded height and then laid out, so
        // the card found by its title has a real size.
        View row = chat.chatAdapter.getView(menuRow(chat), null, chat.listView);
        row.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, 320, row.getMeasuredHeight());

        View card = withText(row, "查询订单");
        assertTrue(card.getWidth() > 0 && card.getHeight() > 0);
    }

    /**
     * Returns the index of the message holding the local action-menu marker, or -1 until it
     * arrives, which keeps the loop above waiting.
     */
    private static int menuRow(KWIMAIChatActivity chat) {
        for (int i = 0; i < chat.chatAdapter.getCount(); i++) {
            ChatMsg m = (ChatMsg) chat.chatAdapter.getItem(i);
            if (m.msgContent != null && m.msgContent.contains("local_robot_actionmenu")) {
                return i;
            }
        }
        return -1;
    }

    /** An answer with several vaccine cards: each card after the first has a gap, and a card rebound first has none. */
    @Test
    public void vaccineCardsAfterTheFirstHaveAGap() throws Exception {
        // Two vaccine items on one page. The holder is made for position 1's view type and bound
        // there, then rebound to position 0 reusing the same card view, so the margin must change
        // back.
        KWAIGroupMsgTabAdapter<KWIMVaccineMsgBody.VaccineItem> cards = new KWAIGroupMsgTabAdapter<>(host);
        cards.setDataWithPaging(new ArrayList<>(Arrays.asList(new KWIMVaccineMsgBody.VaccineItem(), new KWIMVaccineMsgBody.VaccineItem())), "vaccine", 2, "疫苗");
        KWAIAssistantViewHolder second = cards.onCreateViewHolder(new RecyclerView(host), cards.getItemViewType(1));
        cards.onBindViewHolder(second, 1);
        View card = second.itemView.findViewById(R.id.rl_kidim_assistant_vaccine_img_card);
        assertEquals(10, ((ViewGroup.MarginLayoutParams) card.getLayoutParams()).leftMargin);

        cards.onBindViewHolder(second, 0);
        assertEquals(0, ((ViewGroup.MarginLayoutParams) card.getLayoutParams()).leftMargin);
    }

    /** A store card reused for a store without facilities shows no tags of the store bound before. */
    @Test
    public void aReusedStoreCardDropsTheEarlierStoresTags() throws Exception {
        // The first store has one facility tag and the second has none; binding the second into
        // the holder that showed the first must empty the tag row.
        KWIMStoreMsgBody.StoreInfo2 withTags = new KWIMStoreMsgBody.StoreInfo2();
        KWIMStoreMsgBody.StoreFacility parking = new KWIMStoreMsgBody.StoreFacility();
        parking.setTitle("停车场");
        withTags.setFacilitys(new ArrayList<>(Arrays.asList(parking)));
        KWAIGroupMsgTabAdapter<KWIMStoreMsgBody.StoreInfo2> cards = new KWAIGroupMsgTabAdapter<>(host);
        cards.setDataWithPaging(new ArrayList<>(Arrays.asList(withTags, new KWIMStoreMsgBody.StoreInfo2())), "store", 2, "门店");
        KWAIAssistantViewHolder card = cards.onCreateViewHolder(new RecyclerView(host), cards.getItemViewType(0));
        cards.onBindViewHolder(card, 0);
        ViewGroup tags = card.itemView.findViewById(R.id.ll_kidim_assistant_store_tags);
        assertEquals(1, tags.getChildCount());

        cards.onBindViewHolder(card, 1);
        assertEquals(0, tags.getChildCount());
    }

    @Test
    public void withoutARobotIdTheChatDoesNotOpen() throws Exception {
        // No extras are passed, so the chat has no robot user id to open a session with.
        Router.getInstance().build("imairobot").navigation(host);
        Intent next = shadowOf(host).getNextStartedActivity();
        KWIMAIChatActivity chat = Robolectric.buildActivity(KWIMAIChatActivity.class, next).setup().get();
        // the session request for no robot is refused
        await(chat::isFinishing);

        // This toast text is what the activity shows for an invalid chat target.
        assertTrue(ShadowToast.showedToast("无效聊天对象标识"));
        assertTrue(chat.isFinishing());
    }

    /**
     * Holding the voice button asks the speech service for text; the stand-in hears nothing, so the
     * chat shows its "didn't catch that" line itself instead of sending the robot anything.
     */
    @Test
    public void holdingTheVoiceButtonWithNothingHeardSaysSo() throws Exception {
        KWIMAIChatActivity chat = open();
        // Recording permission is granted before switching to voice input, so the recorder button
        // can prepare.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        chat.findViewById(R.id.chat_add_audio).performClick();
        KWAudioRecorderButton button = chat.findViewById(R.id.id_recorder_button_fromactivity);
        assertEquals("按住 说话", button.getText().toString());

        // The down event and the long click start recording. The test waits until the button is
        // prepared and has counted at least 1.2 seconds. The up event reuses the same down time,
        // so both events form one gesture.
        long down = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        button.performLongClick();
        await(() -> button.isPrepared);
        await(() -> button.recordTime >= 1.2f);
        button.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));

        // the chat shows a message a moment after it comes in
        for (int i = 0; i < 20 && heard(chat) == null; i++) {
            SystemClock.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ChatMsg said = heard(chat);
        assertEquals(401, said.contentType);
        assertTrue(said.msgContent.contains(SpeechRecognizer.EMPTY_RESULT_TEXT));
    }

    /**
     * Returns the first message holding the recogniser's empty-result text, or null while none has
     * arrived.
     */
    private static ChatMsg heard(KWIMAIChatActivity chat) {
        for (int i = 0; i < chat.chatAdapter.getCount(); i++) {
            ChatMsg m = (ChatMsg) chat.chatAdapter.getItem(i);
            if (m.msgContent != null && m.msgContent.contains(SpeechRecognizer.EMPTY_RESULT_TEXT)) {
                return m;
            }
        }
        return null;
    }
}
