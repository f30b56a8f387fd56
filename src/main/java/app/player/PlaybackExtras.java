/*
 * Extra keys carrying a play position and a seek target.
 */
package app.player;

public interface PlaybackExtras {

    String EXTRA_PLAY_POSITION = "EXTRA_PLAY_POSITION";

    String EXTRA_PLAY_SEEK_TO = "EXTRA_PLAY_SEEK_TO";
}
