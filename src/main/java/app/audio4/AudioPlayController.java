/*
 * Wraps one AudioPlayer, forwarding playback and listener calls to it, while remembering which
 * chat message is loaded, its list index and whether it may play. prepare records that message
 * before playback, and reset and playFromPath clear the message and index so that isSameMsg then
 * matches nothing.
 */
package app.audio4;

import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;

import message.ChatMessage;

import player.AudioPlayer;

public class AudioPlayController {

    public AudioPlayer audioPlayer;
    public int index;
    public ChatMessage playingAudioMsg;
    /**
     * Set only by prepare and not cleared by reset, so it keeps the verdict for the last prepared
     * message.
     */
    public boolean playable;

    public boolean isPlayable() {
        return playable;
    }

    /**
     * Plays on the music stream unless another stream is given.
     */
    public AudioPlayController(Context context) {
        this(context, AudioManager.STREAM_MUSIC);
    }

    public AudioPlayController(Context context, int stream) {
        audioPlayer = new AudioPlayer(context, stream);
    }

    public void reset() {
        index = 0;
        playingAudioMsg = null;
    }

    /**
     * Matches by packet id, not by reference; the result is false whenever either message is null,
     * and two null ids count as equal.
     */
    public boolean isSameMsg(ChatMessage chatMsg) {
        return chatMsg != null && playingAudioMsg != null
                && TextUtils.equals(chatMsg.getMsgPacketId(), playingAudioMsg.getMsgPacketId());
    }

    public void pause() {
        audioPlayer.pause();
    }

    public void play(String filePath) {
        audioPlayer.play(filePath);
    }

    public void resume() {
        audioPlayer.resume();
    }

    public void stop() {
        audioPlayer.stop();
    }

    public void suspend() {
        audioPlayer.suspend();
    }

    public void destroy() {
        audioPlayer.destroy();
    }

    public String getCurrentAudioPath() {
        return audioPlayer.getCurrentAudioPath();
    }

    public int getCurrentPosition() {
        return audioPlayer.getCurrentPosition();
    }

    public int getCurrentVolume() {
        return audioPlayer.getCurrentVolume();
    }

    public int getIndex() {
        return index;
    }

    public ChatMessage getPlayingAudioMsg() {
        return playingAudioMsg;
    }

    public boolean isPlaying() {
        return audioPlayer.isPlaying();
    }

    public void prepare(ChatMessage chatMsg, int index) {
        this.playingAudioMsg = chatMsg;
        this.index = index;
        // Playable only when the received status is not 2 and the channel is 0; for example status
        // 1 on channel 0 gives true, while status 2 on channel 0 gives false.
        playable = chatMsg.getMsgReceivedStatus() != 2
                && chatMsg.getMsgChannel() == 0;
    }

    public void playFromPath(String audioPath) {
        // Clearing first means playback from a raw path is never linked to the message prepared
        // before it.
        reset();
        audioPlayer.playFromPath(audioPath);
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setOnAudioPlayListener(AudioPlayer.AudioPlayListener l) {
        audioPlayer.setOnAudioPlayListener(l);
    }

    public void setPlayStone(boolean playStone) {
        audioPlayer.setPlayStone(playStone);
    }
}
