/*
 * Tracks the download of one chat audio attachment, keeping its state on the message itself: the
 * attachment status code and the audio body's extraInt as progress percent. start registers the
 * task with the Downloader and starts the download only if the task was accepted. The callbacks
 * then update status and progress and release the task from the downloader. On success or
 * completion they also persist the message status through ChatMessageDao.
 */
package app.chat5;

import com.quarinex.kidim.msg.model.ChatAudioMsgBody;
import com.quarinex.kidim.msg.model.ChatMsg;

import app.contact.ChatMessageDao;

import message.ChatMessage;

import transfer.DownloadResult;
import transfer.FileType;

import download.Downloader;
import download.DownloadTask2;

public class AudioDownloadTask implements DownloadTask2 {


    public Downloader downloadManager;

    public ChatMessage chatMsg;

    public AudioDownloadTask(Downloader downloadManager, ChatMessage msg) {
        // The status codes used here are 1 on creation, 2 on failure, 3 on completion and 4 on
        // success; getDownloadStatus returns whichever was last set.
        msg.setAttachmentStatus(1);
        this.downloadManager = downloadManager;
        this.chatMsg = msg;

        // Progress starts at 0 for every new task.
        getAudioBody().extraInt = 0;
    }

    /**
     * The cast requires the message body to be a ChatAudioMsgBody; any other body type throws
     * ClassCastException here.
     */
    private ChatAudioMsgBody getAudioBody() {
        return (ChatAudioMsgBody) chatMsg.getChatMsgBody();
    }

    @Override
    public void onProgress(String s, long cursize, long totalsize, int nProgress) {
        getAudioBody().extraInt = nProgress;
    }

    @Override
    public void onPaused(String url) {
        // A paused task is only removed from the downloader; its status and progress are left as
        // they were.
        downloadManager.removeTask(this);

    }

    @Override
    public void onSuccess(String s, DownloadResult result, String nToken) {
        chatMsg.setAttachmentStatus(4);
        getAudioBody().extraInt = 0;
        downloadManager.finishTask(this);
        downloadManager.removeTask(this);
        saveMessage();
    }

    @Override
    public void onFailed(String s) {
        // Failure resets progress and finishes the task, but does not save the message.
        chatMsg.setAttachmentStatus(2);
        getAudioBody().extraInt = 0;
        downloadManager.finishTask(this);

    }

    @Override
    public void onComplete(String s, DownloadResult result) {
        ChatAudioMsgBody body = getAudioBody();
        // Completion sets progress to 100 and records the local path, which getFilePath then
        // returns.
        body.extraInt = 100;
        body.localUrl = result.localPath;

        chatMsg.setAttachmentStatus(3);

        downloadManager.finishTask(this);
        downloadManager.removeTask(this);
        saveMessage();
    }

    @Override
    public String getTaskId() {
        return "";
    }

    public ChatMessage getChatAudioMsg() {
        return chatMsg;
    }

    @Override
    public int getDownloadStatus() {
        return chatMsg.getAttachmentStatus();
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
        return getAudioBody().extraInt;
    }

    @Override
    public String getUrl() {
        return getAudioBody().webUrl;
    }

    public void saveMessage() {
        // The message must be a ChatMsg for this cast to succeed.
        ChatMessageDao.getInstance().updateMsgStatus((ChatMsg)chatMsg);
    }

    @Override
    public void start() {
        // The download starts only when addTask accepts this task.
        if (downloadManager.addTask(this)) {
            downloadManager.download(getFileType(), getUrl(), this);
        }
    }

    @Override
    public void cancel() {

    }
}
