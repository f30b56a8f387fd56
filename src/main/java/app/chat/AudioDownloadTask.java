/*
 * Tracks the download of one chat message's audio attachment and mirrors its state into that
 * message, as an attachment status code on the message and a 0 to 100 percent kept in the audio
 * body's duration field. start hands the task to the Downloader, whose callbacks update progress,
 * remove the task when it ends, notify the downloader and persist the message.
 */
package app.chat;

import com.quarinex.kidim.msg.model.ChatAudioMsgBody;
import com.quarinex.kidim.msg.model.ChatMsg;
import app.chat.store.ChatMsgDao;
import transfer.DownloadResult;
import transfer.FileType;
import download.Downloader;
import downloader.DownloadTask2;
import message.ChatMessage;

public class AudioDownloadTask implements DownloadTask2 {

    public ChatMessage msg;

    public Downloader downloader;

    /**
     * Sets status 1 and zeroes the percent before any callback, so getProgress reads 0 until the
     * first progress event; the body must be a ChatAudioMsgBody or getAudioBody throws
     * ClassCastException.
     */
    public AudioDownloadTask(Downloader downloader, ChatMessage msg) {
        msg.setAttachmentStatus(1);
        this.downloader = downloader;
        this.msg = msg;
        getAudioBody().duration = 0;
    }

    private ChatAudioMsgBody getAudioBody() {
        return (ChatAudioMsgBody) msg.getChatMsgBody();
    }

    @Override
    public void onDownloadProgress(String tid, long totalSize, long currentSize, int percent) {
        getAudioBody().duration = percent;
    }

    @Override
    public void onDownloadStart(String tid) {
        downloader.notifyTaskChanged(this);
    }

    @Override
    public void onDownloadFailed(String tid, DownloadResult dr, String msg) {
        this.msg.setAttachmentStatus(4);
        getAudioBody().duration = 0;
        downloader.removeTask(this);
        downloader.notifyTaskChanged(this);
        saveMsg();
    }

    @Override
    public void onDownloadCanceled(String tid) {
        this.msg.setAttachmentStatus(2);
        getAudioBody().duration = 0;
        downloader.removeTask(this);
    }

    @Override
    public void onDownloadSucceed(String tid, DownloadResult dr) {

        ChatAudioMsgBody audio = getAudioBody();
        // Setting 100 makes getProgress report completion, and localUrl becomes what getFilePath
        // returns.
        audio.duration = 100;
        audio.localUrl = dr.localPath;

        this.msg.setAttachmentStatus(3);
        downloader.removeTask(this);
        downloader.notifyTaskChanged(this);
        saveMsg();

    }

    public ChatMessage getChatAudioMsg() {
        return msg;
    }

    @Override
    public String getTaskId() {
        return "";
    }

    @Override
    public int getDownloadStatus() {
        return msg.getAttachmentStatus();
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
        return getAudioBody().duration;
    }

    @Override
    public String getUrl() {
        return getAudioBody().webUrl;
    }

    public void saveMsg() {
        // The cast needs the message to be a ChatMsg.
        ChatMsgDao.getInstance().updateMsgStatus((ChatMsg) msg);
    }

    @Override
    public void start() {

        // Nothing is downloaded when the downloader refuses the task.
        if (downloader.addTask(this)) {
            downloader.download(getFileType(), getUrl(), this);
        }
    }

    @Override
    public void cancel() {
    }

}
