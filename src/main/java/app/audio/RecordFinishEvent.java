package app.audio;

/**
 * Posted when a voice recording ends, so a playback that waited for the recorder can start.
 */
public class RecordFinishEvent {
}
