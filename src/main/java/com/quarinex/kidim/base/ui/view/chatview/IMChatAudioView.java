/*
 * Audio message row that adds a long-press menu. When the adapter's chat callback is a
 * ChatListView with a non-empty item list, a popup anchored at the pressed view lists those items.
 * Picking the first item sends its title and position back to that callback's showStatus. The
 * drawable and template getters return 0 here, and the left and right subclasses override them.
 */
package com.quarinex.kidim.base.ui.view.chatview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import chat.popup.StringListPopup;

import com.quarinex.kidim.ui.chat.ChatAudioView;

import java.util.ArrayList;

import chat.adapter2.BaseChatAdapter;
import chat.adapter2.ChatContract;
import app.chat.api.ChatListView;

public class IMChatAudioView extends ChatAudioView {

    public IMChatAudioView(Context context) {
        super(context);
    }

    @Override
    public boolean onContentLongClick(final View v) {
        // Every path returns true, so the long press is reported as handled whether or not a menu
        // appears.
        if (adapter == null) {
            return true;
        }
        ChatContract chatViewCallback = adapter.getChatViewCallback();
        if (chatViewCallback == null) {
            return true;
        }

        if (chatViewCallback instanceof ChatListView) {
            ArrayList<String> items2 = ((ChatListView) chatViewCallback).getItems2();
            // With a null or empty item list, no popup is created.
            if (items2 != null && !items2.isEmpty()) {
                new StringListPopup(activity, contentContainer, items2, new StringListPopup.OnStringItemSelectedListener() {
                    @Override
                    public void onItemSelected(int position, String title) {
                        // Only the entry at position 0 is acted on. Selecting any other entry does
                        // nothing here.
                        if (position == 0) {
                            onMenuItemClick(title, position);
                        }
                    }
                }).showAtView(v);
            }
        }
        return true;
    }

    @Override
    public void onMenuItemClick(String title, int pos) {
        if (adapter == null) {
            return;
        }
        ChatContract chatViewCallback = adapter.getChatViewCallback();
        if (chatViewCallback == null) {
            return;
        }
        // Callbacks of any other ChatContract type get no status update.
        if (chatViewCallback instanceof ChatListView) {
            ((ChatListView) chatViewCallback).showStatus(title, pos);
        }
    }

    public IMChatAudioView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    public IMChatAudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Zero is not a valid Android resource id. These three getters only return real resources in
     * subclasses.
     */
    @Override
    public int getAnimationDrawable() {
        return 0;
    }

    @Override
    public int getStopDrawable() {
        return 0;
    }

    @Override
    public int getTemplateLayoutId() {
        return 0;
    }

}
