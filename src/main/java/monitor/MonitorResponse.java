package monitor;

/**
 * Marks the models that the app's responses and events are parsed into.
 */
public interface MonitorResponse {
}
