/*
 * Detects new screenshots by watching the external image MediaStore and reports their file path to
 * one listener. setListener registers the observer and clearListener unregisters it. Each change
 * queries the images newest first and continues only if the image count did not drop or stay the
 * same. It then checks up to five rows for one added within 1.5 seconds whose path contains
 * "screenshot" and whose size fits the screen.
 */
package app.ui.list;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import app.chat5.ChatManager;
import app.util.ScreenUtils;

public class ScreenshotObserver extends ContentObserver {
    public Context context;
    public static ScreenshotObserver instance;
    public ScreenshotListener listener;

    public interface ScreenshotListener {
        void onScreenshot(String filePath);
    }

    public ScreenshotObserver(Context context) {
        // With no Handler, onChange runs on the thread that delivers the notification rather than
        // on a looper thread.
        super(null); // 不指定Handler
        this.context = context;
    }

    /**
     * The shared instance is built lazily with the context from ChatManager. initInstance is
     * synchronized and checks again, so only one instance is created.
     */
    public static ScreenshotObserver getInstance() {
        if (instance == null) {
            initInstance();
        }
        return instance;
    }

    public static synchronized void initInstance() {
        if (instance == null) {
            instance = new ScreenshotObserver(ChatManager.getInstance().getContext());
        }
    }

    /**
     * Zero means no count has been seen yet. A library whose real count is zero keeps it at zero,
     * so its next change is treated as a first run.
     */
    public int lastImageCount = 0; // 缓存上次的图片总数
    private void registerObserver() {
        if (context != null && context.getContentResolver() != null) {
            context.getContentResolver().registerContentObserver(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    false,
                    this
            );
        }
    }

    private void unregisterObserver() {
        if (context != null && context.getContentResolver() != null) {
            context.getContentResolver().unregisterContentObserver(this);
        }
    }

    public void setListener(ScreenshotListener listener) {
        this.listener = listener;

        // The observer receives notifications only after a listener is set.
        registerObserver();
    }


    public void clearListener() {
        unregisterObserver();

        this.listener = null;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);

        String[] projection = {
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media.DATA
        };
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    null,
                    null,
                    MediaStore.Images.Media.DATE_MODIFIED + " desc"
            );
            if (cursor != null) {
                int currentImageCount = cursor.getCount();

                // 首次运行初始化缓存
                if (lastImageCount == 0) {
                    lastImageCount = currentImageCount;
                } else if (lastImageCount >= currentImageCount) {
                    // 图片总数没有增加，不是新增截图，直接返回
                    lastImageCount = currentImageCount;
                    return;
                }

                lastImageCount = currentImageCount;

                // 只检查最新的 5 张图片
                int count = 0;
                // The sort puts the most recently modified images first, so these rows are the
                // newest.
                while (cursor.moveToNext() && count < 5) {
                    count++;
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    long dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));

                    // 只处理刚刚添加的图片
                    if (!isRecentlyAdded(dateAdded)) {
                        continue;
                    }

                    // 路径包含 screenshot 且尺寸不超过屏幕
                    if (isScreenshotPath(path) && fitsScreen(path)) {
                        notifyScreenshot(path);
                        // Stops after the first match, so each change notifies at most once.
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // Errors such as a null path or a missing column are caught here, so a failed scan
            // only skips this change.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * DATE_ADDED is in seconds, so it is scaled to milliseconds. For example, an image added at
     * 1000 s checked at 1,001,200 ms gives a 1200 ms difference and counts as recent.
     */
    private boolean isRecentlyAdded(long dateAdded) {
        long nowTime = System.currentTimeMillis();
        long diff = nowTime - dateAdded * 1000L ;
        // 添加时间与当前时间相差不超过1500毫秒
        return diff < 1500  && diff > -1500 ;
    }

    /**
     * Lowercasing first means "Screenshots" and "SCREENSHOT" both match.
     */
    private boolean isScreenshotPath(String path) {
        // 只要路径里有 "screenshot"，就视为截图
        return path.toLowerCase().contains("screenshot");
    }

    /**
     * Decodes only the image bounds. For example, on a 1080x2400 screen, a 1080x2400 image passes
     * and a 4000x3000 photo fails.
     */
    private boolean fitsScreen(String path) {
        int width = ScreenUtils.getScreenWidth(ChatManager.getInstance().getContext());
        int height = ScreenUtils.getScreenHeight(ChatManager.getInstance().getContext());

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true; // 只解析尺寸不读取像素
        BitmapFactory.decodeFile(path, options);

        // 截图尺寸不超过屏幕尺寸
        return width >= options.outWidth && height >= options.outHeight;
    }

    private void  notifyScreenshot(String path) {
        if (listener != null) {
            listener.onScreenshot(path);
        }
    }
}
