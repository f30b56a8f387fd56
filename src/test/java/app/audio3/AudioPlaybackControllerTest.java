/*
 * Robolectric tests of voice playback. The first marks a message as playing, plays a temp file and
 * checks that only that message counts as playing until stopPlay. The second plays through
 * AudioPlayController, then has AudioRouter pause and resume it, checking isPlaying after each
 * step.
 */
package app.audio3;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;

import com.quarinex.kidim.msg.model.ChatMsg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

/**
 * A voice row tapped: the message stays the one playing while its file plays (the row animates),
 * and a second tap stops it. A clip that the router paused (the headset pulled out) plays on when
 * it resumes.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioPlaybackControllerTest {

    @Test
    public void theTappedMessagePlaysUntilStopped() throws Exception {
        // An empty temp file gives play a real path on disk.
        File voice = File.createTempFile("voice", ".amr");
        ChatMsg msg = new ChatMsg();
        msg.msgPacketId = "p1";
        ChatMsg other = new ChatMsg();
        other.msgPacketId = "p2";
        AudioPlaybackController controller = new AudioPlaybackController(RuntimeEnvironment.getApplication());

        controller.setPlayingMessage(msg, 3);
        controller.play(voice.getAbsolutePath());
        // Only msg, the message set as playing, reports true; other, with packet id p2, does not.
        assertTrue(controller.isPlaying(msg));
        assertFalse(controller.isPlaying(other));

        // Stopping with the same path ends playback, so msg no longer counts as playing.
        controller.stopPlay(voice.getAbsolutePath());
        assertFalse(controller.isPlaying(msg));
    }

    @Test
    public void aClipPausedByTheRouterPlaysOnWhenResumed() throws Exception {
        File voice = File.createTempFile("voice", ".amr");
        // ShadowMediaPlayer needs media info for this path to prepare it: a 20000 ms duration and
        // no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(20000, 0));
        Context context = RuntimeEnvironment.getApplication();
        app.audio4.AudioPlayController controller = new app.audio4.AudioPlayController(context);
        // The router wraps the controller and the system AudioManager, so its pause and resume act
        // on this controller.
        app.audio4.AudioRouter router = new app.audio4.AudioRouter(controller, (AudioManager) context.getSystemService(Context.AUDIO_SERVICE));

        controller.play(voice.getAbsolutePath());
        // The clip is playing, so pauseIfPlaying pauses it and isPlaying turns false.
        router.pauseIfPlaying();
        assertFalse(controller.isPlaying());
        router.resumeIfPaused();
        assertTrue(controller.isPlaying());
    }
}
