/*
 * Checks the emoji panel of a single chat against the IM server. A face picked on the first panel
 * page goes into the input and is sent with the send button. A sticker picked on the second page
 * is stored at once as its own message and shown as a right-side row. A sticker sent by the peer
 * arrives as a left-side row, and the image height must exceed its width. The item helper finds a
 * panel cell by its label.
 */
package com.quarinex.kidim.base.ui.emoj;

import static com.quarinex.kidim.ui.ChatTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.quarinex.kidim.ui.chat.ChatRowClickTest.find;
import static com.quarinex.kidim.ui.chat.ChatRowClickTest.row;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.quarinex.kidim.R;
import com.quarinex.kidim.msg.model.ChatEmjMsgBody;
import com.quarinex.kidim.ui.ChatTestSupport;
import com.quarinex.kidim.ui.SingleChatActivity;
import com.quarinex.kidim.ui.chat.ChatEmjLeftView;
import com.quarinex.kidim.ui.chat.ChatEmjRightView;
import com.quarinex.router.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import imserver.ImServer;

/**
 * Emoji in a single chat: a face picked in the panel goes into the text, a sticker picked is sent
 * at once; the other side gets it from the IM server, and a sticker the other side sends shows as
 * a sticker row.
 */
@RunWith(RobolectricTestRunner.class)
public class EmojiBottomPannelTest {

    @Test
    public void pickedEmojiAreSentAndAReceivedStickerShows() throws Exception {
        Activity host = ChatTestSupport.signInAndStartIm();
        Router.getInstance().build("https://m.example/im?cmd=imconversation&userid=imR-peer5&scenetype=11").navigation(host);
        // visible() attaches the activity's window, so the panel pages and their grids are laid
        // out and have children to search.
        SingleChatActivity chat = Robolectric.buildActivity(SingleChatActivity.class, shadowOf(host).getNextStartedActivity()).setup().visible().get();
        await(() -> chat.businessKey != null && chat.isFlushingPending);
        ImServer.Session session = ImServer.session(chat.businessKey);

        // the emoji button opens the panel: a page of faces, then a page of stickers
        chat.getImInputBar().getPlusEmojiView().performClick();
        EmojiBottomPannel pannel = chat.findViewById(R.id.sub_panel_2);
        // The face cell may not exist right after the panel opens, so it is waited for before it
        // is clicked.
        await(() -> item(pannel, "[微笑]") != null);
        item(pannel, "[微笑]").performClick();
        await(() -> chat.getImInputBar().getEditView().length() > 0);
        assertEquals("[微笑]", chat.getImInputBar().getEditView().getText().toString());
        chat.findViewById(R.id.chat_btn_send).performClick();
        // The first stored message has to contain the face code inside its content.
        await(() -> session.messages.size() == 1);
        assertTrue(session.messages.get(0).getString("msgContent").contains("[微笑]"));

        // Page index 1 holds the stickers, and its cell is waited for again because that page's
        // grid fills after the switch.
        pannel.viewPager.setCurrentItem(1);
        await(() -> item(pannel, "点赞") != null);
        item(pannel, "点赞").performClick();
        await(() -> session.messages.size() == 2);
        JSONObject sticker = session.messages.get(1);
        // 503 is asserted for the sticker sent here and is also the type used for the peer's
        // sticker below.
        assertEquals(503, sticker.getIntValue("msgType"));
        JSONObject body = JSONObject.parseObject(sticker.getString("msgContent"));
        assertEquals("http://emoji.im.example/sticker/dianzan.png", body.getString("stickerUrl"));
        assertEquals(240, body.getIntValue("width"));
        assertNotNull(row(chat, ChatEmjRightView.class));

        // The peer's sticker is 200 wide and 300 high, so its height is larger, and the row's
        // image must keep that proportion.
        ImServer.send(session.businessKey, "imR-peer5", "Peer", "APP", 503,
                "{\"stickerTitle\":\"收到\",\"stickerUrl\":\"http://emoji.im.example/sticker/shoudao.png\",\"width\":200,\"height\":300}");
        await(() -> row(chat, ChatEmjLeftView.class) != null);
        ChatEmjLeftView row = row(chat, ChatEmjLeftView.class);
        assertNotNull(row);
        assertEquals("http://emoji.im.example/sticker/shoudao.png", ((ChatEmjMsgBody) row.message.getChatMsgBody()).stickerUrl);
        // portrait: small wide, large high
        assertTrue(row.emojiImage.getLayoutParams().height > row.emojiImage.getLayoutParams().width);
    }

    /** The panel cell whose label is title, on the pages the panel holds. */
    private static View item(EmojiBottomPannel pannel, String title) {
        // Only the pager's current child views are searched, so a page the pager has not created
        // yields no match. In each page the first RecyclerView found is scanned, and the cell's
        // llEmjRoot is returned rather than the label, or null if nothing matches.
        for (int p = 0; p < pannel.viewPager.getChildCount(); p++) {
            RecyclerView grid = find(pannel.viewPager.getChildAt(p), RecyclerView.class);
            for (int i = 0; grid != null && i < grid.getChildCount(); i++) {
                TextView label = grid.getChildAt(i).findViewById(R.id.tvShow);
                if (label != null && title.contentEquals(label.getText())) {
                    return grid.getChildAt(i).findViewById(R.id.llEmjRoot);
                }
            }
        }
        return null;
    }
}
