/*
 * Serializable carrier for three strings, bucket, authorization and file, which UploadResponse
 * exposes through getData. The fields are public as well as wrapped by getters and setters, so
 * either route reads or changes the same values.
 */
package upload.model;

import java.io.Serializable;

public class OssToken implements Serializable {
    public String bucket;
    public String authorization;
    public String file;

    public String getAuthorization() {
        return authorization;
    }

    public String getBucket() {
        return bucket;
    }

    public String getFile() {
        return file;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setFile(String file) {
        this.file = file;
    }
}
