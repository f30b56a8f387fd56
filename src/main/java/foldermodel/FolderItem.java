package foldermodel;

/**
 * One entry of the album's folder list: a media-store bucket, or the combined "all" entries.
 */
public class FolderItem {
    public String folderId;
    public String name;
    public int count;
    public String coverPath;
    public String coverUri;
    /** 0 pictures, 1 videos. */
    public int mediaType;

    public FolderItem(String folderId, String name, int count, String coverPath, String coverUri) {
        this.folderId = folderId;
        this.name = name;
        this.count = count;
        this.coverPath = coverPath;
        this.coverUri = coverUri;
    }

    public String getDisplayName() {
        return name == null ? "" : name;
    }
}
