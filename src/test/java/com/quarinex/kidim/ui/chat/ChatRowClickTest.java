/*
 * Drives the rows of an open chat under Robolectric: each test opens a chat for its own peer, has
 * that peer send one message through ImServer, finds the row view built for it, then taps or
 * long-presses it. Rows are found by rebuilding each adapter position with getView and searching
 * the tree for the wanted view class. As a result, the view a test presses is bound to the shown
 * message but is not the instance the list displays. Popup menus are looked up among the window
 * manager's views, links are clicked by calling the text's ClickableSpan, and started screens are
 * read from the activity's shadow. The preview tests build ChatMediaPreviewActivity from the
 * intent started by the picture row or by startPreview.
 */
package com.quarinex.kidim.ui.chat;

import static com.quarinex.kidim.ui.ChatTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quarinex.kidim.ui.ChatMediaPreviewActivity;
import com.quarinex.kidim.ui.ChatTestSupport;
import com.quarinex.kidim.ui.SingleChatActivity;
import com.quarinex.router.Router;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import app.chat.AudioDownloadTask2;
import app.chat.ChatSdk;
import chat.popup.SavePicDialog;
import imserver.ImServer;
import transfer.DownloadResult;

/**
 * The chat's rows, tapped and long-pressed: a voice row plays on one tap, a text row's menu copies
 * it, a picture row opens the preview, where a long press offers saving the picture. A voice
 * message whose download succeeds is marked downloaded with its file.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRowClickTest {

    /**
     * The signed-in activity from setUp that every chat is routed from.
     */
    private Activity host;

    @Before
    public void setUp() throws Exception {
        host = ChatTestSupport.signInAndStartIm();
    }

    private SingleChatActivity open(String peer) throws InterruptedException {
        Router.getInstance().build("https://m.example/im?cmd=imconversation&userid=" + peer + "&scenetype=11").navigation(host);
        // visible() attaches the activity's window, which the popup menus and the isShown checks
        // need.
        SingleChatActivity chat = Robolectric.buildActivity(SingleChatActivity.class, shadowOf(host).getNextStartedActivity()).setup().visible().get();
        // Returns only once the session key is set and the first history page is flushed, so later
        // messages land in a loaded list.
        await(() -> chat.businessKey != null && chat.isFlushingPending);
        return chat;
    }

    /** The peer sends a message; returns its row as the chat's list shows it. */
    private static <T extends View> T receive(SingleChatActivity chat, String peer, int msgType, String content, Class<T> rowType)
            throws InterruptedException {
        // The row is looked up by type, and each test uses its own peer, so the chat holds no
        // other row of that type to be found first.
        ImServer.send(chat.businessKey, peer, "Peer", "APP", msgType, content);
        await(() -> row(chat, rowType) != null);
        T row = row(chat, rowType);
        assertNotNull(row);
        return row;
    }

    @Test
    public void oneTapPlaysAVoiceMessageAndAQuickRepeatDoesNotStopIt() throws Exception {
        SingleChatActivity chat = open("imR-peer1");
        ChatAudioView row = receive(chat, "imR-peer1", 501, "{\"audio_url\":\"http://upload.example/a.amr\",\"length\":3000}", ChatAudioView.class);

        // Taps the row's content area, the part that handles playback.
        row.contentContainer.performClick();
        assertTrue(chat.chatAdapter.getAudioPlayManager().isPlaying(row.message));
        // marked played
        assertEquals(2, row.message.getMsgReceivedStatus());
        // a second tap within 500 ms is a repeat: it does not toggle playback off
        row.contentContainer.performClick();
        assertTrue(chat.chatAdapter.getAudioPlayManager().isPlaying(row.message));
        // Sleeps past the 500 ms repeat window, so the third tap counts as a new tap and stops
        // playback.
        Thread.sleep(600);
        row.contentContainer.performClick();
        assertFalse(chat.chatAdapter.getAudioPlayManager().isPlaying(row.message));
    }

    @Test
    public void aVoiceDownloadThatSucceedsMarksTheMessageDownloadedWithItsFile() throws Exception {
        SingleChatActivity chat = open("imR-peer8");
        ChatAudioView row = receive(chat, "imR-peer8", 501, "{\"audio_url\":\"http://upload.example/d.amr\",\"length\":3000}", ChatAudioView.class);
        // Builds a download task for the received message directly, instead of waiting for a real
        // download.
        AudioDownloadTask2 task = new AudioDownloadTask2(ChatSdk.getInstance().getDownloadManager(), row.message);
        DownloadResult result = new DownloadResult();
        result.localPath = "/voice/d.amr";

        // Reports success with the result's local path; afterwards the task must report status 3
        // and that same path.
        task.onDownloadSuccess(task.getUrl(), result, result.localPath);
        assertEquals(3, task.getDownloadStatus());
        assertEquals("/voice/d.amr", task.getFilePath());
    }

    @Test
    public void longPressingATextOffersCopyWhichCopiesIt() throws Exception {
        SingleChatActivity chat = open("imR-peer2");
        KWIMChatTextView row = receive(chat, "imR-peer2", 100, "{\"message\":\"copy me imR\"}", KWIMChatTextView.class);

        // The long press on the text opens the popup menu.
        row.messageText.performLongClick();
        ListView menu = null;
        // Popups are added to the window manager rather than the activity's view tree, so its
        // views are searched and the last shown list is kept.
        ShadowWindowManagerImpl windows = Shadow.extract(chat.getWindowManager());
        for (View window : windows.getViews()) {
            ListView list = window.findViewById(com.quarinex.kidim.R.id.lv_kidim_pop);
            if (list != null && list.isShown()) {
                menu = list;
            }
        }
        assertNotNull(menu);
        // The copy entry must come first and the forward entry last, so clicking position 0 below
        // copies.
        assertEquals("复制", menu.getAdapter().getItem(0));
        assertEquals("转发", menu.getAdapter().getItem(menu.getAdapter().getCount() - 1));
        menu.performItemClick(null, 0, 0);
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard must hold the message text itself, not the JSON content it was sent in.
        assertEquals("copy me imR", String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()));
    }

    @Test
    public void tappingAPictureOpensThePreview() throws Exception {
        SingleChatActivity chat = open("imR-peer3");
        ChatPictureView row = receive(chat, "imR-peer3", 200,
                "{\"message\":\"http://upload.example/p.jpg\",\"width\":40,\"height\":30}", ChatPictureView.class);

        // Tapping the picture's content area must start the preview screen.
        row.contentContainer.performClick();
        Intent next = shadowOf(chat).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ChatMediaPreviewActivity.class.getName(), next.getComponent().getClassName());
        ChatMediaPreviewActivity preview = Robolectric.buildActivity(ChatMediaPreviewActivity.class, next).setup().get();
        assertFalse(preview.isFinishing());
        // The preview holds the one picture message, whose body keeps the picture URL in its
        // message field.
        assertEquals(1, preview.items.size());
        assertEquals("http://upload.example/p.jpg",
                ((com.quarinex.kidim.msg.model.ChatPicMsgBody) preview.items.get(0).getChatMsgBody()).message);

        // a long press on the picture offers saving it; before the picture has loaded that fails
        ChatTestSupport.await(() -> preview.findViewById(com.quarinex.kidim.R.id.image) != null);
        // The image view is awaited first because it only exists once the preview has built its
        // page.
        preview.findViewById(com.quarinex.kidim.R.id.image).performLongClick();
        Dialog save = ShadowDialog.getLatestDialog();
        assertTrue(save instanceof SavePicDialog);
        // No picture has been loaded in the test, so saving must show the failure toast and close
        // the dialog.
        save.findViewById(com.quarinex.kidim.R.id.tv_save).performClick();
        assertEquals(preview.getString(com.quarinex.kidim.R.string.im_save_pic_fail_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(save.isShowing());
    }

    /** A preview opened with its pictures keeps them when the screen is turned. */
    @Test
    public void thePreviewKeepsItsPicturesWhenRecreated() throws Exception {
        // Builds a picture message by hand and starts the preview at index 0 with a one-item list.
        com.quarinex.kidim.msg.model.ChatPicMsgBody body = new com.quarinex.kidim.msg.model.ChatPicMsgBody();
        body.message = "http://upload.example/t.jpg";
        com.quarinex.kidim.msg.model.ChatMsg msg = new com.quarinex.kidim.msg.model.ChatMsg();
        msg.msgBody = body;
        ChatMediaPreviewActivity.startPreview(host, 0, new java.util.ArrayList<>(java.util.Collections.singletonList(msg)));
        ActivityController<ChatMediaPreviewActivity> preview = Robolectric.buildActivity(ChatMediaPreviewActivity.class, shadowOf(host).getNextStartedActivity()).setup();

        // recreate() destroys and rebuilds the activity as a configuration change does; afterwards
        // it must not finish and must still hold its one picture.
        preview.recreate();
        assertFalse(preview.get().isFinishing());
        assertEquals(1, preview.get().items.size());
    }

    @Test
    public void aLinkTappedAfterLongPressingItsTextOpens() throws Exception {
        SingleChatActivity chat = open("imR-peer5");
        KWIMChatTextView row = receive(chat, "imR-peer5", 100,
                "{\"message\":\"your order is ready, see http://shop.example/o/1\"}", KWIMChatTextView.class);
        TextView text = row.messageText;
        // Waits until the text holding the link has been set on the view.
        await(() -> text.getText().toString().contains("http"));

        // a long press on the words opens the menu; the finger lifts off there, on no link
        touch(text, MotionEvent.ACTION_DOWN);
        text.performLongClick();
        touch(text, MotionEvent.ACTION_UP);
        // Drains every start recorded so far, so the next started activity read belongs to the
        // link click.
        while (shadowOf(chat).getNextStartedActivity() != null) {
            // earlier starts are not this test's
        }

        // later, a tap on the link (as the text's link handling clicks the link under the finger)
        touch(text, MotionEvent.ACTION_DOWN);
        // The text must hold exactly one link, the URL inside it.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        // Clicks that link directly; the view must then start an ACTION_VIEW intent for exactly
        // that URL.
        links[0].onClick(text);
        Intent next = shadowOf(chat).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("http://shop.example/o/1", String.valueOf(next.getData()));
    }

    private static void touch(View view, int action) {
        // An event at (1, 1) with zero times and no meta state, recycled after dispatch because
        // obtain takes it from a shared pool.
        MotionEvent event = MotionEvent.obtain(0, 0, action, 1, 1, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void anEvaluationInviteWithAPercentSignShowsItsTextAndLink() throws Exception {
        SingleChatActivity chat = open("imR-peer4");
        KWChatHasEvaluteTextView row = receive(chat, "imR-peer4", 508,
                "{\"message\":\"100%满意才是好服务，请\",\"event\":\"评价\"}", KWChatHasEvaluteTextView.class);

        // The shown text is the message followed by the event text, with the percent sign kept as
        // it is.
        assertEquals("100%满意才是好服务，请评价", row.messageView.getText().toString());
        Spanned shown = (Spanned) row.messageView.getText();
        // The event text occurs once, at the end, so exactly one ClickableSpan must cover its two
        // characters.
        int at = shown.toString().indexOf("评价");
        assertEquals(1, shown.getSpans(at, at + 2, ClickableSpan.class).length);
    }

    @Test
    public void anEvaluationInviteThatNamesItsEventWordLinksTheAppendedWord() throws Exception {
        SingleChatActivity chat = open("imR-peer6");
        KWChatHasEvaluteTextView row = receive(chat, "imR-peer6", 508,
                "{\"message\":\"评价有礼，请\",\"event\":\"评价\"}", KWChatHasEvaluteTextView.class);

        Spanned shown = (Spanned) row.messageView.getText();
        // The message is six characters long and itself begins with the event text, so the
        // appended copy spans characters 6 to 8.
        assertEquals("评价有礼，请评价", shown.toString());
        // Only the appended copy is a link: the same word at characters 0 to 2 must carry no span.
        assertEquals(0, shown.getSpans(0, 2, ClickableSpan.class).length);
        assertEquals(1, shown.getSpans(6, 8, ClickableSpan.class).length);
    }

    @Test
    public void longPressingALinkButtonTextOpensTheMenuAndNotTheLink() throws Exception {
        SingleChatActivity chat = open("imR-peer7");
        KWIMChatTextLinkButtonView row = receive(chat, "imR-peer7", 608,
                "{\"message\":\"see http://shop.example/o/2\"}", KWIMChatTextLinkButtonView.class);
        TextView text = row.messageText;
        await(() -> text.getText().toString().contains("http"));
        // Drains the starts made while the chat and the row were built.
        while (shadowOf(chat).getNextStartedActivity() != null) {
            // earlier starts are not this test's
        }

        // the finger goes down on the link, stays until the menu opens, and lifts off there
        touch(text, MotionEvent.ACTION_DOWN);
        // The finger is pressed and then long-pressed without lifting, and the menu window must
        // then be open.
        text.performLongClick();
        ShadowWindowManagerImpl windows = Shadow.extract(chat.getWindowManager());
        boolean menu = false;
        for (View window : windows.getViews()) {
            ListView list = window.findViewById(com.quarinex.kidim.R.id.lv_kidim_pop);
            menu |= list != null && list.isShown();
        }
        assertTrue(menu);
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        // A click on the link after that long press must start nothing, because the press went to
        // the menu.
        links[0].onClick(text);
        assertNull(shadowOf(chat).getNextStartedActivity());
    }

    /** The chat's row of that type, as the list builds it. */
    public static <T extends View> T row(SingleChatActivity chat, Class<T> type) {
        // Each call builds every position's view anew with no view to reuse, and returns the first
        // one that contains a view of the type.
        for (int i = 0; i < chat.chatAdapter.getCount(); i++) {
            T row = find(chat.chatAdapter.getView(i, null, chat.listView), type);
            if (row != null) {
                return row;
            }
        }
        return null;
    }

    public static <T extends View> T find(View v, Class<T> type) {
        // Depth-first: checks the view itself, then each child in order, and returns null when
        // nothing in the tree matches.
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                T found = find(g.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
