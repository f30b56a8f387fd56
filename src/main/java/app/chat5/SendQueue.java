/*
 * Sends chat messages one at a time on a daemon thread named im_http_send, drawing from a fair
 * queue bounded at 500. enqueue restarts the thread if needed, blocks while the queue is full,
 * then wakes the waiting thread, which passes each message to the subclass's sendMessage.
 * uploadFileIfNeeded lets a subclass block that thread until a media attachment finishes
 * uploading, with a SynchronousQueue as the handoff from the upload callbacks. Failures and
 * progress go out as ChatEvents to the ChatSession given at construction. stop lets the thread
 * flush what remains in the queue and end.
 */
package app.chat5;

import android.text.TextUtils;

import com.quarinex.kidim.msg.model.ChatMsgBody;

import chat.message.ChatMediaContent;
import message.ChatMessage;

import transfer.DownloadResult;
import transfer.FileType;

import upload.UploadListener;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.SynchronousQueue;

public abstract class SendQueue<T extends ChatMessage> {
    /**
     * A fair handoff: the put in releaseUploadSignal passes one token to the take waiting in
     * uploadFileIfNeeded.
     */
    public SynchronousQueue<Integer> uploadSignal;//发送文件上传信号量
    public boolean stopped;

    public final BlockingQueue<T> queue;
    public ChatSession listener;
    public Thread sendThread;

    public SendQueue(ChatSession chatSession) {
        listener = chatSession;
        // Capacity 500 with fair ordering, so put in enqueue blocks while 500 messages are
        // waiting.
        queue = new ArrayBlockingQueue(500, true);
        uploadSignal = new SynchronousQueue<Integer>(true);
        // The send thread starts in the constructor, so it may already be waiting before the first
        // enqueue.
        startSendThread();
    }

    private void drainQueue(Thread thread) {
        // The loop runs until stop is called or a newer thread replaces this one in sendThread;
        // either way the rest of the queue is flushed below.
        while (!stopped && sendThread == thread) {
            T data = takeNextMessage();
            sendMessage(data);
        }

        // After the loop, the remaining messages are sent in order. An exception from one ends the
        // flush, and the queue is then cleared.
        try {
            while (!queue.isEmpty()) {
                T data = queue.remove();
                sendMessage(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        queue.clear();
    }

    /**
     * Returns the next message, or null once stopped.
     */
    private T takeNextMessage() {
        T ret = null;
        // Checking stopped inside the lock before waiting cannot miss a wake-up, because stop and
        // enqueue notify under the same queue monitor. Interruptions are ignored and the loop
        // checks again.
        while (!stopped) {
            try {
                synchronized (queue) {
                    ret = queue.poll();
                    if (ret != null)
                        break;
                    if (!stopped)
                        queue.wait();
                }
            } catch (InterruptedException e) {
            }
        }
        return ret;
    }

    public void release(){
        stop();
    }

    public abstract void sendMessage(T message);

    /**
     * Returns true when no upload was needed or when it succeeded, and false after reporting a
     * failure. It blocks the calling thread until an upload callback releases the signal.
     */
    public boolean uploadFileIfNeeded(final T message){
        boolean uploaded = true;

        try {
            FileType fileType = FileType.UN_KNOW;
            ChatMediaContent chatMediaContent = null;

            ChatMsgBody chatMsgBody = message.getChatMsgBody();

            if(chatMsgBody instanceof ChatMediaContent) {

                chatMediaContent = (ChatMediaContent) chatMsgBody;
                fileType = chatMediaContent.getFileType();
            }

            String filePath = "";
            String webUrl = "";

            if(chatMediaContent != null) {
                filePath = chatMediaContent.getFilePath();
                webUrl = chatMediaContent.getWebUrl();
            }

            final ChatMediaContent finalChatMediaContent = chatMediaContent;

            // An upload is needed only when the media has a local path but no web URL yet.
            // Non-media bodies leave both empty and skip it.
            boolean isNeedUpload = TextUtils.isEmpty(webUrl) && !TextUtils.isEmpty(filePath);
            if (isNeedUpload) {
                getChatContext().getUploadManager().upload(fileType,
                    filePath, new UploadListener() {
                        @Override
                        public void onUploadTaskCreated(DownloadResult downloadResult, String uploadingID) {

                        }

                        @Override
                        public void onUploadCanceled(DownloadResult downloadResult) {
                            // Cancel and failure release the signal without setting a web URL, so
                            // the check after take reports the failure.
                            releaseUploadSignal();
                        }

                        @Override
                        public void onUploadFailed(int error, String msg) {
                            releaseUploadSignal();
                        }

                        @Override
                        public void onUploadProgress(DownloadResult downloadResult, long bytesRead,
                            long contentLength, int progress) {
                            message.setProgress(progress);
                            reportProgress(message);
                        }

                        @Override
                        public void onUploadSucceed(DownloadResult result) {
                            message.setProgress(100);
                            // The web URL is stored before the signal is released, so the waiting
                            // thread sees it after take returns.
                            finalChatMediaContent.setWebUrl(result.url);
                            finalChatMediaContent.setVideoCoverUrl(result.getVideoCoverUrl());
                            reportProgress(message);
                            releaseUploadSignal();
                        }
                    });
                // Blocks with no timeout until a callback puts a token.
                uploadSignal.take();//等待信号量，文件上传结束

                // Success is judged only by a non-blank web URL on the media content.
                if (finalChatMediaContent == null || finalChatMediaContent.getWebUrl() == null
                    || finalChatMediaContent.getWebUrl().trim().equals("")) {
                    uploaded = false;
                }

                if (!uploaded) {
                    // The failure event carries this fixed text as its message.
                    reportFailure(message, "文件上传失败");
                }
            }
        } catch (Throwable e) {
            // Any throwable, including an interrupted take, is reported with its own message and
            // counts as not uploaded.
            reportFailure(message, e.getMessage());
            uploaded = false;
        }
        return uploaded;
    }

    public void releaseUploadSignal(){
        try {
            if(uploadSignal != null && uploadSignal.isEmpty())
                uploadSignal.put(1);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void reportFailure(T message, String errorDesc) {
        // Failure sets send status 2 and dispatches event type 1 with code -1, whereas progress
        // events use type 5.
        message.setMsgSendStatus(2);
        ChatEvent messageEvent = new ChatEvent();
        messageEvent.setTarget(message);
        messageEvent.setCode(-1);
        messageEvent.setMessage(errorDesc);
        messageEvent.setEvent(1);
        dispatch(messageEvent);
    }

    public void reportProgress(T message) {
        ChatEvent messageEvent = new ChatEvent();
        messageEvent.setTarget(message);
        messageEvent.setEvent(5);
        dispatch(messageEvent);
    }

    public void dispatch(ChatEvent messageEvent){
        if(listener != null)
            listener.dispatchResult(messageEvent);
    }

    public void enqueue(final T data) {
        startSendThread();

        // Messages are accepted only while not stopped. startSendThread clears stopped only when
        // it creates a new thread.
        if (!stopped) {
            try {
                queue.put(data);
            } catch (InterruptedException e) {
                e.printStackTrace();
                return;
            }

            // Wakes takeNextMessage, which waits on the same queue monitor.
            synchronized (queue) {
                queue.notifyAll();
            }
        }
    }

    public void startSendThread(){
        if (sendThread == null || sendThread.getState() == Thread.State.TERMINATED) {
            stopped = false;
            sendThread = new Thread() {
                @Override
                public void run() {
                    drainQueue(this);
                    // Marking stopped when the thread ends makes enqueue drop messages until
                    // startSendThread sees the thread TERMINATED and makes a new one.
                    stopped = true;
                }
            };
            sendThread.setName("im_http_send");
            sendThread.setDaemon(true);
            startThread();
        }
    }

    public void startThread(){
        sendThread.start();
    }

    /**
     * Does not interrupt the thread. It sets the flag and wakes the thread, which then flushes the
     * queue and exits.
     */
    public void stop() {
        stopped = true;
        synchronized (queue) {
            queue.notifyAll();
        }
    }

    public abstract ChatContext getChatContext();
}
