package com.quarinex.audio.globalview;

import android.content.Context;

import app.audio.ui.AudioPlayerView;
import audio.AudioPlayer;
import mediaplayer.AbstractMediaPlayer;
import music.MusicTrack;

/**
 * The audio component's callback, registered when the play service sets the player up: each
 * screen shown while a track is loaded gets the floating mini player (KWAudioGlobalView). The
 * player plays through its own CustomMediaPlayer and cache proxy, so no other player, cached file
 * or notification link is handed out.
 */
public class KWAudioGlobalViewCallback implements AudioPlayer.AudioCallback {

    @Override
    public AudioPlayerView createCacheProxy(String url, Context context) {
        return new KWAudioGlobalView(context);
    }

    @Override
    public AbstractMediaPlayer getCacheConfig() {
        return null;
    }

    @Override
    public String getCachePath(String extension, MusicTrack music) {
        return null;
    }

    @Override
    public String getCacheUrl(String url, MusicTrack music) {
        return null;
    }
}
