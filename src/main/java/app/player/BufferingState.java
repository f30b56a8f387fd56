/*
 * Two states marking the start and the end of playback buffering.
 */
package app.player;

public enum BufferingState {

    BUFFERING_START,

    BUFFERING_END
}
