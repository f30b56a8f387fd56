/*
 * Tracks one audio message's download and keeps the message itself as the record of it. Status and
 * progress live on the ChatMessage and its ChatAudioMsgBody, so every getter reads them from
 * there. start hands the task to the listener. The downloader then drives onStart, onProgress and
 * one of onComplete, onSuccess or onError, each of which updates status and progress before
 * telling the listener. Completion and success also write the message back through ChatMessageDao.
 */
package app.chat5;

import app.contact.ChatMessageDao;
import com.quarinex.kidim.msg.model.ChatAudioMsgBody;
import com.quarinex.kidim.msg.model.ChatMsg;
import message.ChatMessage;
import transfer.DownloadResult;
import transfer.FileType;
import ej.DownloadTask;
import ej.DownloadTask2;

public class AudioDownloadTask2 implements DownloadTask2 {

    public DownloadTask listener;
    public ChatMessage audioMsg;

    /**
     * Attachment status 1 and zero progress are set before any callback can run; msg must be
     * non-null and carry a ChatAudioMsgBody, or the cast in getAudioBody throws.
     */
    public AudioDownloadTask2(DownloadTask listener, ChatMessage msg) {
        super();
        msg.setAttachmentStatus(1);
        this.listener = listener;
        audioMsg = msg;
        getAudioBody().progress = 0;
    }

    private ChatAudioMsgBody getAudioBody() {
        return (ChatAudioMsgBody) audioMsg.getChatMsgBody();
    }

    @Override
    public void cancel() {

    }

    @Override
    public void onComplete(String tag, DownloadResult result) {

        ChatAudioMsgBody body = getAudioBody();
        body.progress = 100;
        body.localUrl = result.filePath;

        // Path and progress are set before the listener calls, so a listener reading getFilePath
        // or getProgress sees the final values.
        audioMsg.setAttachmentStatus(3);
        listener.onTaskFinished(this);
        listener.onTaskChanged(this);
        saveAudioMsg();

    }

    @Override
    public void onError(String error) {
        audioMsg.setAttachmentStatus(2);
        getAudioBody().progress = 0;
        listener.onTaskFinished(this);
    }

    @Override
    public void onSuccess(String tag, DownloadResult result, String msg) {
        audioMsg.setAttachmentStatus(4);
        getAudioBody().progress = 0;

        listener.onTaskFinished(this);
        listener.onTaskChanged(this);
        saveAudioMsg();

    }

    @Override
    public void onProgress(String url, long current, long total, int progress) {
        getAudioBody().progress = progress;
    }

    @Override
    public void onStart(String url) {
        listener.onTaskChanged(this);
    }

    public ChatMessage getChatAudioMsg() {
        return audioMsg;
    }

    @Override
    public int getDownloadStatus() {
        return audioMsg.getAttachmentStatus();
    }

    @Override
    public String getTaskId() {
        return "";
    }

    @Override
    public String getFilePath() {
        return getAudioBody().localUrl;
    }

    @Override
    public FileType getFileType() {
        return FileType.AUDIO;
    }

    @Override
    public int getProgress() {
        return getAudioBody().progress;
    }

    @Override
    public String getUrl() {
        return getAudioBody().webUrl;
    }

    public void saveAudioMsg() {
        ChatMessageDao.getInstance().updateMsgStatus((ChatMsg) audioMsg);
    }

    @Override
    public void start() {
        // addTask decides whether this task is accepted; when it returns false nothing is started
        // and status stays at 1.
        if (listener.addTask(this)) {
            listener.startDownload(getFileType(), getUrl(), this);
        }
    }

}
