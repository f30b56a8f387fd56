package com.quarinex.kidim.bi.kfb.db.loader;

import android.content.Context;
import android.net.Uri;

import androidx.loader.content.CursorLoader;

import app.chat.provider.ChatSessionColumns;

import com.quarinex.kidim.base.db.KWCursorLoader;
import com.quarinex.kidim.ui.loader.MsgSessionLoader;

public class KfChatSessionLoader extends MsgSessionLoader {

    @Override
    public CursorLoader createCursorLoader(Context context) {
        return new KWCursorLoader(context, ChatSessionColumns.CONTENT_URI, null, "sceneType = ?", new String[]{"10"}, null);
    }

    @Override
    public int getLoaderId() {
        return this.hashCode();
    }

    @Override
    public Uri getContentUri() {
        return ChatSessionColumns.CONTENT_URI;
    }

}
