/*
 * Integer off and on toggle values, 0 and 1.
 */
package app.player;

public interface PlaybackToggles {

    int STATE_OFF = 0;

    int STATE_ON = 1;
}
