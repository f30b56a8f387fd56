/*
 * Each test starts from new player state. Fresh AudioPlayer, MediaSessionManager and
 * AudioNotificationManager instances are assigned to their holders, a one-track list of 30 s is
 * loaded, and the play service is delivered through PlayServiceTest. The test opens a plain
 * activity and finds the mini player as the content view's last child. It toggles play and pause,
 * closes the player, and delivers the service again to see it stop itself. Teardown clears the
 * audio callback set on the player.
 */
package com.quarinex.audio.globalview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarinex.audio.R;
import com.quarinex.audio.service.PlayService;
import com.quarinex.audio.service.PlayServiceTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import audioplayer.AudioPlayer;
import audioplayer.MediaSessionManager;
import music.MusicTrack;
import notification.AudioNotificationManager;

/**
 * The floating mini player: while a track is loaded, every resumed screen shows it with the
 * track's title, its close button appears once playback pauses, and closing stops the player.
 * The play service registers the audio callback that hands out this view when it sets the
 * player up.
 */
@RunWith(RobolectricTestRunner.class)
public class KWAudioGlobalViewTest {

    private Application app;
    private ServiceController<PlayService> service;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Fresh instances in the holders, so no player state from earlier tests in the same JVM
        // carries over.
        AudioPlayer.InstanceHolder.INSTANCE = new AudioPlayer();
        MediaSessionManager.InstanceHolder.INSTANCE = new MediaSessionManager();
        AudioNotificationManager.InstanceHolder.INSTANCE = new AudioNotificationManager();
        List<MusicTrack> list = new ArrayList<>();
        list.add(PlayServiceTest.track(app, "story", 30000));
        audio.AudioPlayer.playInList(list, 0);
        // null here and the kept controller later: the same service instance receives the close
        // request below.
        service = PlayServiceTest.deliver(app, null);
    }

    @After
    public void tearDown() {
        audio.AudioPlayer.getInstance().setAudioCallback(null);
    }

    @Test
    public void showsOnEveryScreenAndClosesThePlayer() {
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        ViewGroup content = screen.get().findViewById(android.R.id.content);
        // The mini player is expected as the last child of the content view once the screen has
        // resumed.
        KWAudioGlobalView view = (KWAudioGlobalView) content.getChildAt(content.getChildCount() - 1);
        assertEquals("story", ((TextView) view.findViewById(R.id.tv_title)).getText().toString());

        // The first click pauses and the close button shows. The second resumes and it hides. The
        // third pauses again, so the close button is visible for the click below.
        view.findViewById(R.id.img_play_pause).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(audio.AudioPlayer.isPausing());
        assertEquals(View.VISIBLE, view.findViewById(R.id.img_close).getVisibility());
        view.findViewById(R.id.img_play_pause).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(audio.AudioPlayer.isRealPlaying());
        assertEquals(View.GONE, view.findViewById(R.id.img_close).getVisibility());
        view.findViewById(R.id.img_play_pause).performClick();
        ShadowLooper.idleMainLooper();

        view.findViewById(R.id.img_close).performClick();
        assertTrue(KWAudioGlobalView.closeClicked);
        // The close click is expected to queue a request for the play service. Delivering it to
        // the same controller runs it, so the service can stop itself.
        PlayServiceTest.deliver(app, service);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();

        // Leaving the screen takes the view away; with the list cleared no screen shows it again.
        screen.pause();
        assertNull(view.getParent());
        ActivityController<Activity> next = Robolectric.buildActivity(Activity.class).setup();
        ViewGroup nextContent = next.get().findViewById(android.R.id.content);
        // The new screen's content has no children at all, so no mini player was added.
        assertEquals(0, nextContent.getChildCount());
        assertNotNull(nextContent);
    }
}
