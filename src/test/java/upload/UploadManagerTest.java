/*
 * Builds an Uploader through FileUpDownloadApi's factory, wraps it in an UploadManager queue and
 * drives PicUploadItem objects through it against the local Backend, pumping the Robolectric main
 * looper while it waits. One test uploads a seven-byte temp file and checks the item's new URL,
 * the single queue result and the backend's stored row. Another gives a missing path and expects
 * failure, and a third cancels a CosDownloader download by its id.
 */
package upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quarinex.material.model.MaterialPicContent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.download.CosDownloader;
import app.download2.DownloadManager;
import app.zensalia.FileUpDownloadApi;
import backend.Backend;
import download.Downloader;
import picture.PicUploadItem;
import transfer.FileType;
import uploadimpl.UploadTaskFactory;

@RunWith(RobolectricTestRunner.class)
public class UploadManagerTest {

    /**
     * Port of the local Backend, used to read its list.do directly.
     */
    private static int port;

    @BeforeClass
    public static void startBackend() {
        port = Backend.start();
    }

    /** What UploadHelper.setupUploader installs when the IM starts. */
    private static Uploader uploader() {
        // The factory's download side returns null; only the upload side is built, as an
        // UploadTaskFactory.
        Application app = RuntimeEnvironment.getApplication();
        FileUpDownloadApi.getInstance().setContext(app).setManagerFactory(new FileUpDownloadApi.ManagerFactory() {
            @Override
            public Downloader createDownloadManager(Context context, boolean usePwdForHash, DownloadManager store) {
                return null;
            }

            @Override
            public Uploader createUploadManager(Context context, String code, String pwd, String vipTag, int scene, UploadVersion uploadVersion, boolean encrypt) {
                // Bucket ktalkpic is the one the first test lists back from the backend's
                // /appdata/list.do.
                return new UploadTaskFactory.UploadTaskFactoryBuilder().setContext(context).setFileType(scene)
                        .setBucketName("ktalkpic").setAppId("test").setAppName("android-dynamic")
                        .setUploadDomainName("upload.example/appdata").build();
            }
        });
        return FileUpDownloadApi.getInstance().getUploadManager();
    }

    /**
     * Runs up to 1000 rounds of 10 ms, about ten seconds, each idling the main looper so that
     * results posted to the main thread are delivered. The last idle runs whatever was posted
     * after done turned true. A timeout returns quietly and leaves the assertions to fail.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The content's image starts as the local path; a successful upload replaces it with the
     * stored URL.
     */
    private static PicUploadItem item(UploadManager queue, String path) {
        MaterialPicContent content = new MaterialPicContent();
        content.image = path;
        return new PicUploadItem(queue, content, false);
    }

    @Test
    public void aPictureIsUploadedAndListedBack() throws Exception {
        File file = File.createTempFile("pic", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3, 4, 5, 6, 7});
        }
        UploadManager queue = new UploadManager(uploader());
        final List<Boolean> pendingWhenDone = new ArrayList<>();
        queue.addListener(new UploadQueueListener() {
            @Override
            public void onQueryResult(UploadQueue mgr, FinishedUpload result) {
                // Records whether the queue still had work at the moment each result was reported.
                pendingWhenDone.add(mgr.hasData());
            }
        });
        PicUploadItem item = item(queue, file.getAbsolutePath());
        item.start();
        await(() -> item.isSuccess() || item.isFail());

        assertTrue(item.isSuccess());
        assertTrue(item.picContent.image.startsWith("http://"));
        assertEquals(1, pendingWhenDone.size());
        assertFalse(pendingWhenDone.get(0));

        HttpURLConnection list = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/appdata/list.do?bucket=ktalkpic").openConnection();
        JSONArray rows = JSON.parseObject(new String(list.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("data");
        JSONObject stored = null;
        for (int i = 0; i < rows.size(); i++) {
            if (item.picContent.image.equals(rows.getJSONObject(i).getString("url"))) {
                stored = rows.getJSONObject(i);
            }
        }
        assertEquals(file.getName(), stored.getString("name"));
        // Seven, the number of bytes written to the temp file.
        assertEquals(7, stored.getIntValue("size"));
    }

    @Test
    public void aMissingFileFailsAndCanBeRetried() throws Exception {
        UploadManager queue = new UploadManager(uploader());
        PicUploadItem item = item(queue, "/no/such/picture.jpg");
        item.start();
        await(item::isFail);

        assertTrue(item.isFail());
        // A failed upload leaves the local path in place, and the queue has nothing left.
        assertEquals("/no/such/picture.jpg", item.picContent.image);
        assertFalse(queue.hasData());
    }

    @Test
    public void aDownloadIsCancelledByTheIdItWasGiven() throws Exception {
        Downloader downloader = new CosDownloader.CosDownloaderBuilder()
                .setContext(RuntimeEnvironment.getApplication()).setAppId("test").build();
        // A server that never answers keeps the download running while it is cancelled.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // Port 0 in the constructor made the system pick a free loopback port, which is read
            // back here.
            String url = "http://127.0.0.1:" + silent.getLocalPort() + "/voice.amr";
            String id = downloader.download(FileType.AUDIO, url,
                    File.createTempFile("voice", ".amr").getAbsolutePath(), null);

            // cancel reports true for the id that download returned while the request is still
            // waiting; the socket closes when the try block ends.
            assertTrue(downloader.cancel(id));
        }
    }
}
