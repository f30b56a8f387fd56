/*
 * Each test starts from fresh AudioPlayer, MediaSessionManager and AudioNotificationManager
 * instances placed into their InstanceHolder fields. Three tracks a, b and c are queued through
 * audio.AudioPlayer.playInList at index 2, the PlayService is delivered, and the service is
 * destroyed after the test. The tests then drive the audioplayer.AudioPlayer singleton and idle
 * Robolectric's main looper so that work left on the main thread runs before the checks.
 */
package audioplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.quarinex.audio.service.PlayService;
import com.quarinex.audio.service.PlayServiceTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.player.RepeatMode;
import music.MusicTrack;
import notification.AudioNotificationManager;

/**
 * The list rules the player keeps: the loop mode wraps at both ends, and removing a track keeps
 * the playing one in place (or moves on to the track that takes the removed one's place). The play
 * thread's play command starts the paused track again.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayerRulesTest {

    private ServiceController<PlayService> service;

    @Before
    public void playThree() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Replacing the singletons before each test keeps the play list, position and pause state
        // of one test out of the next.
        AudioPlayer.InstanceHolder.INSTANCE = new AudioPlayer();
        MediaSessionManager.InstanceHolder.INSTANCE = new MediaSessionManager();
        AudioNotificationManager.InstanceHolder.INSTANCE = new AudioNotificationManager();
        List<MusicTrack> list = new ArrayList<>();
        for (String name : new String[]{"a", "b", "c"}) {
            list.add(PlayServiceTest.track(app, name, 20000));
        }
        // Starts at index 2, so "c" is the playing track when each test begins.
        audio.AudioPlayer.playInList(list, 2);
        service = PlayServiceTest.deliver(app, null);
    }

    @After
    public void stop() {
        service.destroy();
    }

    @Test
    public void loopWrapsAtBothEnds() {
        AudioPlayer.get().setPlayMode(RepeatMode.LOOP.getValue());
        AudioPlayer.get().playNext();
        ShadowLooper.idleMainLooper();
        // From the last index, next in loop mode wraps to 0, and previous from 0 then wraps back
        // to index 2, which is "c".
        assertEquals(0, AudioPlayer.get().getPlayPosition());
        AudioPlayer.get().playPrevious();
        ShadowLooper.idleMainLooper();
        assertEquals("c", AudioPlayer.get().getPlayMusic().getTitle());
        // Puts the mode back to normal so loop mode is not left set after this test.
        AudioPlayer.get().setPlayMode(RepeatMode.NORMAL.getValue());
    }

    @Test
    public void removingTracksKeepsOrAdvancesThePlayingOne() {
        // An earlier track goes: "c" keeps playing, now at index 1.
        AudioPlayer.get().removeFromPlayList(0);
        // Removing index 0 shifts "c" from 2 to 1, and the play position follows it instead of
        // staying at 2.
        assertEquals(1, AudioPlayer.get().getPlayPosition());
        assertEquals("c", AudioPlayer.get().getPlayMusic().getTitle());

        // Back to "b" and remove it while it plays: the track that moved into its place plays.
        AudioPlayer.get().playAt(0);
        // Advancing the main looper by 100 ms lets the work playAt left there run before the
        // removal.
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        // After the first removal the list is b, c with "b" playing at 0; removing it slides "c"
        // into index 0, and "c" must be playing.
        AudioPlayer.get().removeFromPlayList(0);
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals("c", AudioPlayer.get().getPlayMusic().getTitle());
        assertTrue(AudioPlayer.get().isPlaying());
    }

    @Test
    public void removingThePlayingFirstTrackPlaysTheOneThatTakesItsPlace() {
        AudioPlayer.get().playAt(0);
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals("a", AudioPlayer.get().getPlayMusic().getTitle());

        // The list is a, b, c with "a" playing, so removing index 0 puts "b" in its place and
        // playback carries on with it.
        AudioPlayer.get().removeFromPlayList(0);
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals("b", AudioPlayer.get().getPlayMusic().getTitle());
        assertTrue(AudioPlayer.get().isPlaying());
    }

    @Test
    public void bufferingThatEndsWhilePausedLeavesThePlayerPaused() {
        AudioPlayer.get().togglePlay();
        assertTrue(AudioPlayer.get().isPausing());

        // Fires a buffering-end info event on the Android MediaPlayer held in CustomMediaPlayer's
        // player field, as the platform would after a stall; the player must still be pausing
        // afterwards.
        shadowOf(((mediaplayer.CustomMediaPlayer) AudioPlayer.get().getMediaPlayer()).player)
                .invokeInfoListener(android.media.MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
        assertTrue(AudioPlayer.get().isPausing());

        // the next toggle resumes
        AudioPlayer.get().togglePlay();
        assertTrue(AudioPlayer.get().isRealPlaying());
    }

    @Test
    public void thePlayCommandOnThePlayThreadResumesThePausedTrack() {
        AudioPlayer.get().togglePlay();
        assertTrue(AudioPlayer.get().isPausing());

        // The play command is handled on the thread's own looper, which idle() runs before quit(),
        // so the resume has happened by the time of the check.
        PlayHandlerThread thread = new PlayHandlerThread(null);
        thread.start();
        thread.play();
        shadowOf(thread.getLooper()).idle();
        thread.quit();
        assertTrue(AudioPlayer.get().isRealPlaying());
    }
}
