package gx;

/**
 * Implemented by a host activity that its pages ask to refresh: a page keeps its host as its
 * refresh callback when the host implements this.
 */
public interface RefreshCallback {
}
