/*
 * Sends chat messages one at a time on a daemon thread: sendMessage queues them and wakes the
 * thread, which hands each in order to the subclass's sendPacket. Attachment uploads block that
 * thread on a SynchronousQueue until an upload callback or finishSend hands over a token. Failures
 * and progress become ChatEvents passed to the listener's enqueueEvent, and shutdown ends the loop
 * after queued packets are drained.
 */
package app.chat;

import android.text.TextUtils;

import chat.msg.body.MediaMsgContent;
import com.quarinex.kidim.msg.model.ChatMsgBody;
import transfer.DownloadResult;
import transfer.FileType;
import upload.UploadListener;
import message.ChatMessage;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.SynchronousQueue;

/**发送队列**/
public abstract class MessageSendQueue<T extends ChatMessage> {

    public SynchronousQueue<Integer> lock;
    public boolean stopped;
    public final BlockingQueue<T> packetQueue;
    public Thread sendThread;
    public MessageQueue listener;

    public MessageSendQueue(MessageQueue listener) {
        this.listener = listener;
        // Holds at most 500 waiting messages in FIFO order; put in sendMessage blocks once it is
        // full.
        this.packetQueue = new ArrayBlockingQueue<T>(500, true);
        this.lock = new SynchronousQueue<Integer>(true);
        this.uploadSignal = lock;
        startSendThread();
    }

    private T nextPacket() {
        T packet = null;
        // Waits on the queue's monitor instead of a blocking take, so sendMessage and signalStop
        // must call notifyAll; returns null only when stopped.
        while (!stopped) {
            try {
                synchronized (packetQueue) {
                    packet = packetQueue.poll();
                    if (packet != null || stopped) {
                        break;
                    }
                    packetQueue.wait();
                }
            } catch (InterruptedException ie) {
            }
        }
        return packet;
    }

    /**
     * Sends outgoing packets.
     */
    private void sendPackets(final Thread thread) {
        while (!stopped && sendThread == thread) {
            T packet = nextPacket();
            sendPacket(packet);
        }
        // Packets still queued after the loop ends are sent before the queue is cleared, so
        // shutdown drains them instead of discarding them.
        try {
            while (!packetQueue.isEmpty()) {
                T packet = packetQueue.remove();
                sendPacket(packet);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        packetQueue.clear();
    }

    public void startSendThread() {
        // A live thread is reused; a new one is built only before the first start or after the
        // previous one has terminated.
        if (sendThread != null && sendThread.getState() != Thread.State.TERMINATED) {
            return;
        }
        // Start processing outgoing msgs.
        stopped = false;
        sendThread = new Thread() {
            @Override
            public void run() {
                sendPackets(this);
                stopped = true;

            }
        };
        // Set the blocking sendThread to be a daemon sendThread and start it.
        sendThread.setDaemon(true);
        sendThread.setName("im_http_send");
        startThread();
    }

    /**
     * The senders' name for lock: a sender takes from it until its request has finished.
     */
    public SynchronousQueue<Integer> uploadSignal;

    public void finishSend() {
        signalUploadDone();
    }

    public void signalUploadDone() {
        try {
            // SynchronousQueue has no capacity, so isEmpty is always true and put blocks until the
            // thread waiting in lock.take receives the token.
            if (lock != null && lock.isEmpty()) {
                lock.put(1);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void failSend(T message, String err) {
        // Status 2 is written on the message before the failed event goes out with
        // StatusCode.FAILED and the error text.
        message.setMsgSendStatus(2);
        ChatEvent e = new ChatEvent();
        e.setTarget(message);
        e.setCode(StatusCode.FAILED);
        e.setMessage(err);
        e.setEvent(ChatEvent.EVENT_FAILED);
        dispatchEvent(e);
    }

    public void dispatchEvent(ChatEvent e) {
        if (listener != null) {
            listener.enqueueEvent(e);
        }
    }

    public void notifyProgress(T message) {
        ChatEvent e = new ChatEvent();
        e.setTarget(message);
        e.setEvent(ChatEvent.EVENT_PROGRESS);
        dispatchEvent(e);
    }

    /**
     * 关闭发送队列
     **/
    public void shutdown() {
        signalStop();
    }

    /**
     * 发送报文
     *
     * @param packet 报文
     */
    public void sendMessage(T packet) {
        // Restarts a terminated send thread first; while stopped is set the packet is not queued.
        startSendThread();

        if (!stopped) {
            try {
                packetQueue.put(packet);
            } catch (InterruptedException ie) {
                ie.printStackTrace();
                return;
            }
            synchronized (packetQueue) {
                // Wakes nextPacket, which waits on this monitor rather than on the queue itself.
                packetQueue.notifyAll();
            }
        }
    }

    public void signalStop() {
        stopped = true;
        synchronized (packetQueue) {
            packetQueue.notifyAll();
        }
    }

    /**
     * 启动发送线程
     */
    public void startThread() {
        sendThread.start();
    }

    /**
     * 上传附件消息
     */
    public boolean uploadAttachment(final T message) {
        boolean s = true;
        try {
            FileType fileType = FileType.UN_KNOW;
            String filePath = null;
            String webUrl = null;
            ChatMsgBody body = message.getChatMsgBody();
            MediaMsgContent content = null;
            if (body instanceof MediaMsgContent) {
                content = (MediaMsgContent) body;
                fileType = content.getFileType();
                filePath = content.getFilePath();
                webUrl = content.getWebUrl();
            }
            // Uploads only for a media body with a local file and no web URL yet; any other
            // message returns true without uploading, for example one whose webUrl is already set.
            if (TextUtils.isEmpty(webUrl) && !TextUtils.isEmpty(filePath)) {
                final MediaMsgContent mediaMsgContent = content;
                getChatContext().getUploadManager().upload(fileType, filePath, new UploadListener() {

                    @Override
                    public void onUploadCanceled(DownloadResult result) {
                        signalUploadDone();
                    }

                    @Override
                    public void onUploadFailed(int code, String message) {
                        signalUploadDone();
                    }

                    @Override
                    public void onUploadProgress(DownloadResult result, long totalSize, long currentSize, int percent) {
                        message.setProgress(percent);
                        notifyProgress(message);
                    }

                    @Override
                    public void onUploadSucceed(DownloadResult result) {
                        message.setProgress(100);
                        // The URLs are copied into the body before signalling, so the check after
                        // lock.take sees the web URL.
                        mediaMsgContent.setWebUrl(result.webUrl);
                        mediaMsgContent.setVideoCoverUrl(result.getVideoCoverUrl());
                        notifyProgress(message);
                        signalUploadDone();
                    }

                    @Override
                    public void onUploadTaskCreated(DownloadResult result, String taskId) {

                    }

                });
                // Blocks the calling thread until a callback or finishSend hands over the token.
                lock.take();
                // A cancelled or failed upload leaves the web URL empty, so the message is failed
                // and false returned.
                if (content == null || content.getWebUrl() == null || content.getWebUrl().trim().equals("")) {
                    s = false;
                    failSend(message, "文件上传失败");
                }

            }
        } catch (Throwable t) {
            // Any exception, including an interrupted take, fails the message with the exception's
            // text.
            failSend(message, t.getMessage());
            s = false;
        }
        return s;
    }

    public abstract ChatContext getChatContext();

    public abstract void sendPacket(T packet);

}
