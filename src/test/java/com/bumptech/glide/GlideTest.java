/*
 * Checks under Robolectric that Glide gives each target the resource type it names, and that a
 * download-only request returns the file it loaded. Each test writes a 40 by 20 PNG into the app
 * cache through writePicture and starts Glide requests on it. The first test then pumps the main
 * looper until its targets are filled, because Glide decodes off the main thread and posts results
 * back to it.
 */
package com.bumptech.glide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GlideTest {

    /**
     * The bitmap field stays null until Glide delivers a result on the main looper, and the
     * polling loop tests for exactly that.
     */
    static class Received extends SimpleTarget<Bitmap> {
        Bitmap bitmap;

        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
            bitmap = resource;
        }
    }

    static class ReceivedDrawable extends SimpleTarget<GlideDrawable> {
        GlideDrawable drawable;

        @Override
        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> transition) {
            drawable = resource;
        }
    }

    /**
     * Width 40 and height 20 differ so the assertions can tell the sides apart. PNG at quality 100
     * is lossless, so the decoded size matches what was written.
     */
    private static File writePicture(Application app) throws Exception {
        File file = new File(app.getCacheDir(), "picture.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void targetReceivesTheTypeItNames() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = writePicture(app);

        final Received bitmapTarget = new Received();
        Glide.with(app).load(file).asBitmap().into(bitmapTarget);
        final ReceivedDrawable drawableTarget = new ReceivedDrawable();
        Glide.with(app).load(file).into(drawableTarget);
        // Polls up to 200 times with a 10 ms sleep, about two seconds, and stops once both targets
        // are filled. Idling the main looper delivers callbacks queued from the decode threads.
        for (int i = 0; i < 200 && (bitmapTarget.bitmap == null || drawableTarget.drawable == null); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(bitmapTarget.bitmap);
        assertEquals(40, bitmapTarget.bitmap.getWidth());
        assertNotNull(drawableTarget.drawable);
        // The drawable request decodes the same file, so its bitmap height is the 20 written by
        // writePicture.
        assertEquals(20, drawableTarget.drawable.getBitmap().getHeight());
    }

    @Test
    public void downloadOnlyGivesTheSourceFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = writePicture(app);
        // SIZE_ORIGINAL in both dimensions asks for no resizing, and get() waits for the request's
        // result.
        File got = Glide.with(app).load(file).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
        // File.equals compares paths, so this holds when the source returned for a local file is
        // that same path.
        assertEquals(file, got);
    }
}
