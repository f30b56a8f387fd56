package upload;

/**
 * The upload protocol version an uploader speaks: V1 for the IM's media uploads, V2 for the
 * default picture uploader.
 */
public enum UploadVersion {
    V1,
    V2
}
