/*
 * Adds a long-press menu to the audio bubble inherited from ChatAudioView. A long press walks from
 * the adapter to its chat view callback and then to that callback's cached string list, and shows
 * those strings in a popup. Choosing the first entry goes through onMenuItemSelected to the
 * callback's onFailure. The drawable and template ids here are 0, and IMChatAudioLeftView and
 * IMChatAudioRightView return real resources.
 */
package com.quarinex.bbkf.base.ui.view.chatview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.quarinex.bbkf.ui.chat.ChatAudioView;

import java.util.ArrayList;

import app.chat.callback.ChatCallback;
import app.chat.list.BaseMsgAdapter;
import app.chat.list.ChatInfoProvider;

import ui.popup.StringListPopup;

public class IMChatAudioView extends ChatAudioView {


    public IMChatAudioView(Context context) {
        super(context);
    }

    public IMChatAudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IMChatAudioView(Context context, BaseMsgAdapter adapter) {
        super(context, adapter);

    }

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

    @Override
    public boolean onContentLongClick(View view) {
        // Every branch returns true, so the long press counts as handled even when no popup
        // appears. That happens with no adapter, a callback that is not a ChatCallback, or a null
        // or empty list.
        if (adapter == null) {
            return true;
        }
        ChatInfoProvider chatCallback = adapter.getChatViewCallback();
        if (chatCallback == null) {
            return true;
        }
        if (!(chatCallback instanceof ChatCallback)) {
            return true;
        }
        ArrayList<String> list = ((ChatCallback) chatCallback).getCachedList();
        if (list == null || list.isEmpty()) {
            return true;
        }
        // The popup is built on the activity and contentContainer but is shown anchored to the
        // pressed view.
        StringListPopup mPopup = new StringListPopup(activity, contentContainer, list,
                new StringListPopup.StringSelectListener() {
                    @Override
                    public void onSelect(int index, String object) {
                        // only the first menu entry is handled
                        if (index == 0) {
                            onMenuItemSelected(object, index);
                        }
                    }
                });
        mPopup.show(view);
        return true;
    }


    @Override
    public void onMenuItemSelected(String text, int index) {
        // This uses the same guard chain as onContentLongClick, and any missing link drops the
        // selection without a call.
        if (adapter == null) {
            return;
        }
        ChatInfoProvider chatCallback = adapter.getChatViewCallback();
        if (chatCallback == null) {
            return;
        }
        if (!(chatCallback instanceof ChatCallback)) {
            return;
        }
        ((ChatCallback) chatCallback).onFailure(text, index);
    }

}
