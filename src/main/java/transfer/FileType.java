package transfer;

/**
 * The kind of a file sent or fetched through the file transfer: it picks the storage folder and
 * the upload channel.
 */
public enum FileType {
    UN_KNOW,
    PHOTO,
    AUDIO,
    VIDEO;

    /**
     * The kind as the transfer messages name it, e.g. "图片" for PHOTO.
     */
    public String getFileType() {
        switch (this) {
            case PHOTO:
                return "图片";
            case AUDIO:
                return "语音";
            case VIDEO:
                return "视频";
            default:
                return "文件";
        }
    }
}
