// Stand-in for com.tencent.cos.model.GetObjectRequest (Tencent COS SDK, not served by Maven
// Central): download one object into a folder.
package com.tencent.cos.model;

import com.tencent.cos.task.listener.IDownloadTaskListener;

public class GetObjectRequest extends COSRequest {
    private final String url;
    private final String saveDir;
    private String localFileName;
    private IDownloadTaskListener listener;

    public GetObjectRequest(String url, String saveDir) {
        this.url = url;
        this.saveDir = saveDir;
    }

    public String getUrl() {
        return url;
    }

    public String getSaveDir() {
        return saveDir;
    }

    public void setLocalFileName(String localFileName) {
        this.localFileName = localFileName;
    }

    public String getLocalFileName() {
        return localFileName;
    }

    public void setListener(IDownloadTaskListener listener) {
        this.listener = listener;
    }

    public IDownloadTaskListener getListener() {
        return listener;
    }
}
