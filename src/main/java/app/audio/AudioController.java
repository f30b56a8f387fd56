/*
 * Contract for a voice input source: start it, poll its volume, cancel or release it, and receive
 * start and result events.
 */
package app.audio;

public interface AudioController {
    void start();

    int getVolumeLevel(int maxLevel);

    void cancel();

    String getCurrentFilePath();

    void release();

    void setOnAudioStateListener(AudioStateListener audioStateListener);


    interface AudioStateListener{
        void onRecordStart();

        void onResult(String text);
    }
}
