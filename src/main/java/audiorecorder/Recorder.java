package audiorecorder;

import android.media.MediaRecorder;

/**
 * Records the microphone into one file (AAC in an MPEG-4 container) and reports the loudness of
 * the input since the last call, on a scale whose top is getMaxVolume().
 */
public class Recorder {

    public final String filePath;
    public MediaRecorder mediaRecorder;
    public boolean recording;

    public Recorder(String filePath) {
        this.filePath = filePath;
    }

    public void start() {
        if (recording) {
            return;
        }
        try {
            MediaRecorder r = new MediaRecorder();
            mediaRecorder = r;
            r.setAudioSource(MediaRecorder.AudioSource.MIC);
            r.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            r.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            r.setOutputFile(filePath);
            r.prepare();
            r.start();
            mediaRecorder = r;
            recording = true;
        } catch (Exception e) {
            release();
        }
    }

    public void stop() {
        if (mediaRecorder != null && recording) {
            try {
                mediaRecorder.stop();
            } catch (RuntimeException ignored) {
                // stopping right after start leaves no valid file; nothing more to do
            }
        }
        release();
    }

    public boolean isRecording() {
        return recording;
    }

    public int getMaxVolume() {
        return 32767;
    }

    /** The loudest input since the last call, 0..getMaxVolume(). */
    public int getRelativeVolume() {
        return mediaRecorder != null && recording ? mediaRecorder.getMaxAmplitude() : 0;
    }

    private void release() {
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
        recording = false;
    }
}
