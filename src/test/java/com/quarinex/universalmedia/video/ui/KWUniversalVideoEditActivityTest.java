/*
 * Tests the video crop screen against a 4096-byte file that Robolectric's media shadows report as
 * 20 seconds long. Each test opens the screen through startCropActivity and moves the range
 * slider. It checks the selected time label, presses finish and waits for the activity to finish.
 * The Photo it returns is then checked for start, end, duration and output file. The second test
 * checks that a range below five seconds is widened to five.
 */
package com.quarinex.universalmedia.video.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.widget.TextView;

import com.quarinex.album.model.Photo;
import com.quarinex.universalmedia.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class KWUniversalVideoEditActivityTest {
    /**
     * Absolute path of the clip, set fresh before each test.
     */
    private String videoPath;

    /** A 20-second "video": a small file the media stand-ins know by its path. */
    @Before
    public void video() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The content is 4096 zero bytes; only the length is checked later.
            out.write(new byte[4096]);
        }
        videoPath = file.getAbsolutePath();
        // The metadata retriever and the media player shadows are both keyed by this one source,
        // so both report 20000 ms.
        DataSource source = DataSource.toDataSource(videoPath);
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "20000");
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(20000, 0));
    }

    /**
     * Runs up to 300 rounds, each moving the main looper's clock on by 50 ms and sleeping 10 ms,
     * then does a final idle to run anything still queued. It returns even if the condition never
     * holds.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opened the way the album's video preview opens it: crop at most 10 seconds. */
    private KWUniversalVideoEditActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Asks for at most 10 seconds; the 5 matches the five-second minimum the second test
        // checks.
        KWUniversalVideoEditActivity.startCropActivity(host, videoPath, 10, false, 5);
        // The screen is started for a result, so the intent is taken from the for-result queue.
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(KWUniversalVideoEditActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private Photo crop(KWUniversalVideoEditActivity activity) throws Exception {
        activity.findViewById(R.id.finish_video).performClick();
        // Cropping ends by finishing the activity, so its result is only ready after that.
        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result carries the cut clip as the first Photo in the EXTRA_STREAM list.
        return shadowOf(activity).getResultIntent().<Photo>getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0);
    }

    @Test
    public void cutsTheChosenRangeIntoANewFile() throws Exception {
        KWUniversalVideoEditActivity activity = open();
        assertEquals("最长10.0秒", text(activity, R.id.max_time));
        // With no range set yet, the whole 10-second maximum is selected.
        assertEquals("已选取10.0秒", text(activity, R.id.select_time));

        ((RangeSlider) activity.findViewById(R.id.range_slider)).setRange(20, 80);
        // The slider maps 0 to 100 onto the 10-second window, so 20 to 80 covers 60 percent, which
        // is 6.0 seconds.
        assertEquals("已选取6.0秒", text(activity, R.id.select_time));

        Photo clip = crop(activity);
        // 20 percent of 10 s gives a start of 2000 ms, and 80 percent gives an end of 8000 ms.
        assertEquals(2000, clip.startTime);
        assertEquals(8000, clip.endTime);
        assertEquals(6000, clip.duration);
        assertTrue(clip.isVideo());
        File out = new File(clip.path);
        // The cut is written into a "video_crop" directory as a new file.
        assertTrue(out.getParent().endsWith("video_crop"));
        assertEquals(4096, out.length());
    }

    @Test
    public void aRangeShorterThanFiveSecondsIsWidenedToFive() throws Exception {
        KWUniversalVideoEditActivity activity = open();
        ((RangeSlider) activity.findViewById(R.id.range_slider)).setRange(40, 60);
        // 40 to 60 covers only 2 seconds, so the label already shows the widened 5.0.
        assertEquals("已选取5.0秒", text(activity, R.id.select_time));

        Photo clip = crop(activity);
        // Both ends move out by the same amount until the cut is 5 seconds long.
        assertEquals(5000, clip.duration);
        // On the same scale the cut would be 4000 to 6000 ms; moving each end out by 1500 ms gives
        // 2500 to 7500 ms.
        assertEquals(5000, clip.endTime - clip.startTime);
    }
}
