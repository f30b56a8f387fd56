package upload;

/**
 * What an upload queue's listeners can ask of it.
 */
public interface UploadQueue {

    /**
     * True while one of its files is still waiting or uploading.
     */
    boolean hasData();
}
