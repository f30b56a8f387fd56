/*
 * String keys naming playback commands: play position, play or pause, next, previous, stop, seek,
 * locate and cache.
 */
package app.player;

/**
 * 播放的动作 play action
 */
public interface PlaybackActions {

    String PLAY_POSITION = "play_position";

    String PLAY_PAUSE = "play_pause";

    String NEXT = "next";

    String PREV = "prev";

    String STOP = "stop";

    String PLAY_SEEK_TO = "play_seek_to";

    String LOCATE_MUSIC = "locate_music";

    String CACHE_MUSIC = "cache_music";

}
