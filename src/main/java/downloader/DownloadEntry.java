package downloader;

/**
 * One file a download manager handles, as its listeners hear about it.
 */
public interface DownloadEntry {
}
