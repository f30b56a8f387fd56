package downloader;

/**
 * What a download store reports to: a listener of its entries.
 */
public interface DownloadStoreListener extends DownloadListener {
}
