// Stand-in for com.tencent.cos.task.listener.IDownloadTaskListener (Tencent COS SDK, not served by
// Maven Central).
package com.tencent.cos.task.listener;

import com.tencent.cos.model.COSRequest;
import com.tencent.cos.model.COSResult;

public interface IDownloadTaskListener {
    void onProgress(COSRequest request, long currentSize, long totalSize);

    void onCancel(COSRequest request, COSResult result);

    void onSuccess(COSRequest request, COSResult result);

    void onFailed(COSRequest request, COSResult result);

    void onPause(COSRequest request, COSResult result);
}
