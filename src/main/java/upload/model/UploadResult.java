/*
 * Serializable result of an upload: a success flag plus a FileInfo holding download URL, file id
 * and URL strings.
 */
package upload.model;

import java.io.Serializable;

public class UploadResult implements Serializable {

    /**
     * success defaults to false and content to null until their setters run.
     */
    private boolean success;
    private FileInfo content;

    public FileInfo getContent() {
        return content;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setContent(FileInfo content) {
        this.content = content;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Declared static and Serializable, so a FileInfo needs no outer instance, and serializing an
     * UploadResult with content set does not fail on this field.
     */
    public static class FileInfo implements Serializable{
        private String downloadUrl;
        private String fileId;
        private String url;

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public String getFileId() {
            return fileId;
        }

        public String getUrl() {
            return url;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public void setFileId(String fileId) {
            this.fileId = fileId;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
