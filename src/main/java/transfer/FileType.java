package transfer;

/**
 * The kind of a file sent or fetched through the file transfer: it picks the storage folder and
 * the upload channel.
 */
public enum FileType {
    UN_KNOW,
    PHOTO,
    AUDIO,
    VIDEO
}
