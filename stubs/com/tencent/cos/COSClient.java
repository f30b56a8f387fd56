// Stand-in for com.tencent.cos.COSClient (Tencent COS SDK, not served by Maven Central): fetches
// an object's URL over HTTP into the request's folder on a worker thread; a task can be
// cancelled by its request id.
package com.tencent.cos;

import android.content.Context;

import com.tencent.cos.model.COSResult;
import com.tencent.cos.model.GetObjectRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class COSClient {

    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Map<Integer, Boolean> cancelled = new ConcurrentHashMap<>();

    /**
     * The context is ignored and the stub needs nothing more, while the COS SDK's client is built
     * with an app id and a config as well.
     */
    public COSClient(Context context) {
    }

    public void getObjectAsyn(GetObjectRequest request) {
        cancelled.put(request.getRequestId(), false);
        executor.execute(() -> download(request));
    }

    public boolean cancelTask(int requestId) {
        return cancelled.replace(requestId, true) != null;
    }

    private void download(GetObjectRequest request) {
        COSResult result = new COSResult();
        File target = new File(request.getSaveDir(), request.getLocalFileName());
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            int status = connection.getResponseCode();
            if (status / 100 != 2) {
                result.code = status;
                result.msg = "HTTP " + status;
                request.getListener().onFailed(request, result);
                return;
            }
            long total = connection.getContentLengthLong();
            target.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[16 * 1024];
                long done = 0;
                int n;
                while ((n = in.read(buffer)) > 0) {
                    if (Boolean.TRUE.equals(cancelled.get(request.getRequestId()))) {
                        result.code = -1;
                        result.msg = "cancelled";
                        request.getListener().onCancel(request, result);
                        return;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    request.getListener().onProgress(request, done, total < 0 ? done : total);
                }
            }
            result.msg = "success";
            request.getListener().onSuccess(request, result);
        } catch (IOException e) {
            result.code = -1;
            result.msg = e.getMessage();
            request.getListener().onFailed(request, result);
        } finally {
            cancelled.remove(request.getRequestId());
        }
    }
}
