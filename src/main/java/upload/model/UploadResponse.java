/*
 * Serializable upload response made of a numeric code, a message and an OssToken payload.
 */
package upload.model;

import java.io.Serializable;

public class UploadResponse implements Serializable {
    /**
     * The code starts at -1, so isOk stays false unless a code of exactly 0 has been set.
     */
    private int code = -1;
    private String message;
    private OssToken data;

    public boolean isOk() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public OssToken getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(OssToken data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
