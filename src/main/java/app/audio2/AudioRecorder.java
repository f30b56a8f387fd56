/*
 * Common contract for voice input: start, poll a display level, cancel or release, read a file
 * path, and get ready and text-result callbacks through a listener.
 */
package app.audio2;

public interface AudioRecorder {
    /**
     * 开始录音
     */
    void start();

    /**
     * 录音级别
     */
    int getLevel(int level);

    /**
     * 取消录音
     */
    void cancel();

    /**
     * 当前录音文件路径
     */
    String getCurrentFilePath();

    /**
     * 资源释放
     */
    void release();

    interface AudioStateListener {
        void onReady();
        void onResult(String result);
    }

    void setOnAudioStateListener(AudioStateListener listener);
}
