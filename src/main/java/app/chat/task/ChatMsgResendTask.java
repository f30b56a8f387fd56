/*
 * Audio download task whose save step writes the message back through the session database manager
 * as a ChatMsg, and does nothing when there is no message.
 */
package app.chat.task;

import app.chat.AudioDownloadTask;

import com.quarinex.kidim.msg.model.ChatMsg;

import download.Downloader;

import message.ChatMessage;

import chat.db.SessionDbManager;

public class ChatMsgResendTask extends AudioDownloadTask {

    public ChatMsgResendTask(Downloader downloader,
                             ChatMessage msg) {
        super(downloader, msg);
    }

    @Override
    public void saveMsg() {
        if (msg != null) {
            SessionDbManager.getInstance().saveOrUpdate((ChatMsg) msg);
        }
    }


}
