package com.quarinex.kidim.bi.chatnotice.adapter;

import android.content.Context;

import com.quarinex.kidim.ui.NoticeMsgAdapter;

/**
 * The notice adapter whose item views sit inside the chat list (notice rows among chat messages)
 * rather than in the notice list; those views keep the chat row's own layout params.
 */
public class KWNoticeMsgAdapterWithChat extends NoticeMsgAdapter {

    public KWNoticeMsgAdapterWithChat(Context context) {
        super(context);
    }
}
