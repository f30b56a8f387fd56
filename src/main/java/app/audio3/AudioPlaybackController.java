/*
 * Wraps one AudioPlayer built for a given stream type (the music stream by default) and pairs it
 * with the chat message tracked for playback. Transport calls and getters pass straight to the
 * player. playingAudioMsg, index and playable live here and are changed only by setPlayingMessage,
 * setIndex and reset. stopPlay links the two sides by stopping the player and then clearing the
 * tracked message and index.
 */
package app.audio3;

import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;

import message.ChatMessage;
import player.AudioPlayer;

public class AudioPlaybackController {

    public ChatMessage playingAudioMsg;
    public int index;
    /**
     * Set only by setPlayingMessage; reset leaves it alone, so after a stop it still describes the
     * last tracked message.
     */
    public boolean playable;
    public AudioPlayer player;

    public AudioPlaybackController(Context context) {
        this(context, AudioManager.STREAM_MUSIC);
    }

    public AudioPlaybackController(Context context, int streamType) {
        player = new AudioPlayer(context, streamType);
    }

    public boolean isPlayable() {
        return playable;
    }

    public void reset() {
        index = 0;
        playingAudioMsg = null;
    }

    /**
     * Matches by packet id rather than object identity, so another ChatMessage instance with the
     * same packet id also counts as playing; TextUtils.equals treats two null ids as equal.
     */
    public boolean isPlayingMessage(ChatMessage client) {
        return client != null
                && playingAudioMsg != null
                && TextUtils.equals(client.getMsgPacketId(), playingAudioMsg.getMsgPacketId());
    }

    /** The chat rows' name for isPlayingMessage. */
    public boolean isPlaying(ChatMessage message) {
        return isPlayingMessage(message);
    }

    /** Stops what plays (the rows pass its path, or "" for any) and forgets the tracked message. */
    public void stopPlay(String audioPath) {
        player.stop();
        reset();
    }

    public void pause() {
        player.pause();
    }

    public void prepare(String audioPath) {
        player.prepare(audioPath);
    }

    public void start() {
        player.start();
    }

    public void stop() {
        player.stop();
    }

    public String getCurrentAudioPath() {
        return player.getCurrentAudioPath();
    }

    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public int getCurrentVolume() {
        return player.getCurrentVolume();
    }

    public int getIndex() {
        return index;
    }

    public ChatMessage getPlayingAudioMsg() {
        return playingAudioMsg;
    }

    public void restart() {
        player.restart();
    }

    public void resume() {
        player.resume();
    }

    /**
     * Asks the player itself, unlike isPlaying(ChatMessage), which only compares against the
     * tracked message.
     */
    public boolean isPlaying() {
        return player.isPlaying();
    }

    /**
     * Throws if m is null, because it reads m's status and channel; playable is true only when the
     * received status is not 2 and the channel is 0.
     */
    public void setPlayingMessage(ChatMessage m, int index) {
        this.playingAudioMsg = m;
        this.index = index;

        // 是否语音正常消息
        this.playable = m.getMsgReceivedStatus() != 2
                && m.getMsgChannel() == 0;
    }

    /**
     * Plays a path; the message set by setPlayingMessage stays tracked, so its row shows it playing
     * and a second tap stops it.
     */
    public void play(String audioPath) {
        player.play(audioPath);
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setOnAudioPlayListener(AudioPlayer.AudioPlayListener l) {
        player.setOnAudioPlayListener(l);
    }

    public void setPlayStone(boolean playStone) {
        player.setPlayStone(playStone);
    }

}
