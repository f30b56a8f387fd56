/*
 * Adapts an audio chat message to the downloader's task interface. The message's attachment status
 * holds the task status, and the audio body holds the download state: its duration field carries
 * progress from 0 to 100, and its localUrl carries the saved file path. start asks the downloader
 * whether it may download and only then downloads. The callbacks update the message, and a
 * successful or finished download also writes the message status to the chat database.
 */
package app.chat;

import com.quarinex.kidim.msg.model.ChatAudioMsgBody;
import com.quarinex.kidim.msg.model.ChatMsg;

import transfer.DownloadResult;
import transfer.FileType;
import download.Downloader;
import downloader.DownloadTask2;
import message.ChatMessage;
import app.chat.store.ChatMsgDao;

public class AudioDownloadTask2 implements DownloadTask2 {

    public ChatMessage audioMsg;
    public Downloader downloader;

    /**
     * Before any callback runs, this sets status 1 and progress 0. The message must be non-null,
     * and its body must be a ChatAudioMsgBody, or every getAudioBody call fails.
     */
    public AudioDownloadTask2(Downloader downloader, ChatMessage audioMsg) {
        audioMsg.setAttachmentStatus(1);
        this.downloader = downloader;
        this.audioMsg = audioMsg;
        getAudioBody().duration = 0;
    }

    private ChatAudioMsgBody getAudioBody(){
        return (ChatAudioMsgBody) audioMsg.getChatMsgBody();
    }

    @Override
    public void onProgress(String url, long loadedSize, long total, int progress) {
        // Progress is stored in the body's duration field, and getProgress reads it back from
        // there.
        getAudioBody().duration = progress;
    }

    @Override
    public void onDownloadStarted(String url) {
        downloader.register(this);
    }

    @Override
    public void onDownloadSuccess(String url, DownloadResult body, String filePath) {
        // Success and finish both set status 3, progress 100 and the local path, then persist.
        // Failure sets status 2 and progress 0, and it does not persist.
        audioMsg.setAttachmentStatus(3);
        getAudioBody().duration = 100;
        getAudioBody().localUrl = filePath;
        downloader.unregister(this);
        downloader.register(this);
        saveToChatDb();
    }

    @Override
    public void onDownloadFailed(String url) {
        audioMsg.setAttachmentStatus(2);
        getAudioBody().duration = 0;
        downloader.unregister(this);
    }

    @Override
    public void onDownloadFinished(String url, DownloadResult result) {
        ChatAudioMsgBody body = getAudioBody();
        body.duration = 100;
        body.localUrl = result.filePath;

        audioMsg.setAttachmentStatus(3);
        downloader.unregister(this);
        downloader.register(this);
        saveToChatDb();
    }

    public ChatMessage getChatAudioMsg() {
        return audioMsg;
    }

    @Override
    public int getDownloadStatus() {
        return audioMsg.getAttachmentStatus();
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

    @Override
    public String getTaskId() {
        return "";
    }

    @Override
    public void cancel() {
    }

    public void saveToChatDb() {
        // audioMsg must also be a ChatMsg for this cast to succeed.
        ChatMsgDao.getInstance().updateMsgStatus((ChatMsg) audioMsg);
    }

    @Override
    public void start() {
        // If canDownload refuses, nothing is started and the status stays as it was.
        if (downloader.canDownload(this)) {
            downloader.download(getFileType(), getUrl(), this);
        }
    }
}
