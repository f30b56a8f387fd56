/*
 * Checks each file, gives it a random task id and a DownloadResult, and queues the send on the
 * picture request queue; send reads the whole file, posts it with the builder's app, bucket and
 * name fields, and takes the url from the JSON answer. The running map ties task ids to listeners:
 * a send whose id is gone is skipped, and each main-thread result first removes the id, so a
 * listener hears at most one of succeeded, failed or canceled. cancel and release only touch that
 * map; a send already under way runs to its end, but its result is dropped.
 */
package uploadimpl;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import network.UploadRequestQueue;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import transfer.DownloadResult;
import transfer.FileType;
import upload.Uploader;
import upload.UploadListener;

/**
 * The uploader the ManagerFactory builds: posts each file (base64 in a form) to the upload
 * domain's upload.do, whose host comes from the settings (BASE_HOST), and answers on the main
 * thread with the file's web url.
 */
public class UploadTaskFactory implements Uploader {

    /**
     * Shared by all instances: 15 s to connect and 60 s to read the answer.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build();

    public Context context;
    public int fileType;
    /**
     * When true the sent name is a random UUID plus the file's own extension instead of the file's
     * name.
     */
    public boolean obfuscate;
    public String bucketName;
    public String appId;
    public String imsDomainName;
    public String uploadDomainName;
    public String appName;
    public String appSource;

    private final UploadRequestQueue pictureQueue = new UploadRequestQueue(3);
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Task id to listener of each upload not yet ended; removing an entry is what claims the right
     * to deliver the last callback.
     */
    private final Map<String, UploadListener> running = new ConcurrentHashMap<>();

    public UploadRequestQueue getPictureUploadRequestQueue() {
        return pictureQueue;
    }

    @Override
    public String upload(final FileType type, final String filePath, final UploadListener listener) {
        // A null listener is replaced by a no-op one, so the later posts need no null checks.
        final UploadListener callback = listener != null ? listener : new UploadListener() {
        };
        final File file = TextUtils.isEmpty(filePath) ? null : new File(filePath);
        if (file == null || !file.isFile()) {
            // Posted, not called, so even this early failure reaches the listener on the main
            // thread, after upload has returned null.
            main.post(() -> callback.onUploadFailed(-1, "文件不存在"));
            return null;
        }
        final String taskId = UUID.randomUUID().toString();
        final DownloadResult result = new DownloadResult();
        result.fileType = type;
        result.localPath = filePath;
        result.filePath = filePath;
        // Registered before the send is queued, so send finds the id and a cancel right after
        // upload finds it too.
        running.put(taskId, callback);
        main.post(() -> callback.onUploadTaskCreated(result, taskId));
        pictureQueue.add(() -> send(taskId, file, result, callback));
        return taskId;
    }

    private void send(String taskId, File file, DownloadResult result, UploadListener callback) {
        // Canceled before its turn in the queue: nothing is read or sent.
        if (!running.containsKey(taskId)) {
            return;
        }
        String fail;
        try {
            byte[] bytes = Files.readAllBytes(file.toPath());
            String name = obfuscate ? UUID.randomUUID() + suffix(file.getName()) : file.getName();
            FormBody form = new FormBody.Builder()
                    .add("appId", String.valueOf(appId))
                    .add("appName", String.valueOf(appName))
                    .add("appSource", String.valueOf(appSource))
                    .add("bucket", String.valueOf(bucketName))
                    .add("fileType", String.valueOf(result.fileType))
                    .add("name", name)
                    .add("data", Base64.encodeToString(bytes, Base64.NO_WRAP))
                    .build();
            try (Response response = CLIENT.newCall(new Request.Builder().url(uploadUrl()).post(form).build()).execute()) {
                JSONObject json = response.body() == null ? null : JSON.parseObject(response.body().string());
                JSONObject data = json == null ? null : json.getJSONObject("data");
                // Success needs an HTTP 2xx, a code of "0" as text and a data object; anything
                // else falls through to the failure post.
                if (response.isSuccessful() && json != null && "0".equals(json.getString("code")) && data != null) {
                    result.url = data.getString("url");
                    result.webUrl = result.url;
                    // No progress is reported while sending; the listener gets one step at 100
                    // percent, total and current both the file's byte count, just before success.
                    long size = bytes.length;
                    main.post(() -> {
                        // Skipped when cancel already removed the id, so a late answer does not
                        // follow onUploadCanceled.
                        if (running.remove(taskId) != null) {
                            callback.onUploadProgress(result, size, size, 100);
                            callback.onUploadSucceed(result);
                        }
                    });
                    return;
                }
                // The server's message when it sent JSON, else the HTTP status text.
                fail = json == null ? response.message() : json.getString("message");
            }
        } catch (Exception e) {
            // Read, network and JSON errors all land here; a null exception message becomes the
            // text "null".
            fail = String.valueOf(e.getMessage());
        }
        final String message = fail;
        main.post(() -> {
            if (running.remove(taskId) != null) {
                // Every failure is reported with code -1; the message is the only detail.
                callback.onUploadFailed(-1, message);
            }
        });
    }

    private String uploadUrl() {
        String domain = TextUtils.isEmpty(uploadDomainName) ? "upload.example/appdata" : uploadDomainName;
        Uri uri = Uri.parse("http://" + domain);
        String path = uri.getPath() == null ? "" : uri.getPath();
        return "http://" + appconfig.AppConfig.getString("BASE_HOST") + path + "/upload.do";
    }

    private static String suffix(String name) {
        int dot = name.lastIndexOf('.');
        // The last dot and what follows: photo.tar.gz gives .gz, and a name without a dot gives an
        // empty suffix.
        return dot < 0 ? "" : name.substring(dot);
    }

    @Override
    public boolean cancel(String taskId) {
        // Null, unknown or already finished ids return false and post nothing.
        UploadListener callback = taskId == null ? null : running.remove(taskId);
        if (callback == null) {
            return false;
        }
        DownloadResult result = new DownloadResult();
        // The listener gets a new, empty DownloadResult, not the one built in upload.
        main.post(() -> callback.onUploadCanceled(result));
        return true;
    }

    @Override
    public void release() {
        // The ConcurrentHashMap key set allows cancel to remove entries during this walk.
        for (String taskId : running.keySet()) {
            cancel(taskId);
        }
    }

    /**
     * Both setter spellings the factories use (setX and x) set the same fields.
     */
    public static class UploadTaskFactoryBuilder {
        /**
         * One instance per builder: build returns it, so setters called after build still change
         * that uploader.
         */
        private final UploadTaskFactory client = new UploadTaskFactory();

        public UploadTaskFactoryBuilder setContext(Context context) { client.context = context; return this; }
        public UploadTaskFactoryBuilder context(Context context) { return setContext(context); }
        public UploadTaskFactoryBuilder setFileType(int fileType) { client.fileType = fileType; return this; }
        public UploadTaskFactoryBuilder version(int version) { return setFileType(version); }
        public UploadTaskFactoryBuilder setObfuscate(boolean obfuscate) { client.obfuscate = obfuscate; return this; }
        public UploadTaskFactoryBuilder b2bUpload(boolean b2b) { return setObfuscate(b2b); }
        public UploadTaskFactoryBuilder setBucketName(String bucketName) { client.bucketName = bucketName; return this; }
        public UploadTaskFactoryBuilder bucket(String bucket) { return setBucketName(bucket); }
        public UploadTaskFactoryBuilder setAppId(String appId) { client.appId = appId; return this; }
        public UploadTaskFactoryBuilder appId(String appId) { return setAppId(appId); }
        public UploadTaskFactoryBuilder setImsDomainName(String name) { client.imsDomainName = name; return this; }
        public UploadTaskFactoryBuilder imsDomainName(String name) { return setImsDomainName(name); }
        public UploadTaskFactoryBuilder setUploadDomainName(String name) { client.uploadDomainName = name; return this; }
        public UploadTaskFactoryBuilder uploadDomainName(String name) { return setUploadDomainName(name); }
        public UploadTaskFactoryBuilder setAppName(String appName) { client.appName = appName; return this; }
        public UploadTaskFactoryBuilder appname(String appName) { return setAppName(appName); }
        public UploadTaskFactoryBuilder setAppSource(String appSource) { client.appSource = appSource; return this; }
        public UploadTaskFactoryBuilder appsource(String appSource) { return setAppSource(appSource); }

        public UploadTaskFactory build() {
            // Context is the only field build requires; the others may stay null.
            if (client.context == null) {
                throw new IllegalArgumentException("context must not be null");
            }
            return client;
        }
    }
}
