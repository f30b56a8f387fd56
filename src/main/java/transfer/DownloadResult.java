package transfer;

/**
 * The outcome of one transfer: the file's URL on the server (webUrl, the same as url), its local
 * path, its kind and, for a video, the URL of its cover picture.
 */
public class DownloadResult {

    public String url;
    public String webUrl;
    public String localPath;
    public String filePath;
    public FileType fileType;
    public String videoCoverUrl;

    public String getVideoCoverUrl() {
        return videoCoverUrl;
    }
}
