/*
 * Each test starts with fresh player singletons, two 30 s tracks playing from position 0, and the
 * play service delivered through PlayServiceTest. Broadcasts are then sent with the application
 * and the main looper idled so the registered receivers run. Notification buttons take effect only
 * after the queued service command is delivered to the kept controller. The service is destroyed
 * after each test.
 */
package com.quarinex.audio.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;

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

import audioplayer.AudioPlayer;
import audioplayer.MediaSessionManager;
import music.MusicTrack;
import notification.AudioNotificationManager;

/**
 * The player's outside controls: the headset keys (RemoteControlReceiver), unplugging the
 * headset (NoisyAudioStreamReceiver) and the notification's buttons (StatusBarReceiver), each
 * reaching the playing list through the system's broadcasts.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioReceiversTest {

    private Application app;
    private ServiceController<PlayService> service;

    @Before
    public void playTwoTracks() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AudioPlayer.InstanceHolder.INSTANCE = new AudioPlayer();
        MediaSessionManager.InstanceHolder.INSTANCE = new MediaSessionManager();
        AudioNotificationManager.InstanceHolder.INSTANCE = new AudioNotificationManager();
        List<MusicTrack> list = new ArrayList<>();
        list.add(PlayServiceTest.track(app, "one", 30000));
        list.add(PlayServiceTest.track(app, "two", 30000));
        audio.AudioPlayer.playInList(list, 0);
        service = PlayServiceTest.deliver(app, null);
        // The precondition every test relies on: playback running at position 0.
        assertTrue(audio.AudioPlayer.isPlaying());
    }

    @After
    public void stop() {
        service.destroy();
    }

    /**
     * Wraps a KeyEvent with the given action and key code in ACTION_MEDIA_BUTTON. It then advances
     * the main looper 100 ms, so work posted with a delay of up to that long runs before the
     * asserts.
     */
    private void mediaKey(int action, int keyCode) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        intent.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, keyCode));
        app.sendBroadcast(intent);
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    @Test
    public void headsetNextKeyPlaysTheNextTrackOnRelease() {
        // Pressing alone does nothing: the key acts once, when released.
        mediaKey(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT);
        // Still 0, the first track of two.
        assertEquals(0, audio.AudioPlayer.getPlayPosition());

        mediaKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_NEXT);
        assertEquals(1, audio.AudioPlayer.getPlayPosition());
        assertTrue(audio.AudioPlayer.isPlaying());

        // In the normal mode the list does not wrap: next on the last track changes nothing.
        mediaKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_NEXT);
        // Index 1 is the last of the two tracks.
        assertEquals(1, audio.AudioPlayer.getPlayPosition());

        // With playback running, the hook key on release pauses it.
        mediaKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK);
        assertTrue(audio.AudioPlayer.isPausing());
    }

    @Test
    public void unpluggingTheHeadsetPauses() {
        // The system broadcast sent when audio output is about to move back to the speaker, as on
        // unplugging a headset.
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        ShadowLooper.idleMainLooper();
        assertTrue(audio.AudioPlayer.isPausing());

        // Paused, the player no longer listens, so a second unplug does not resume it.
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        ShadowLooper.idleMainLooper();
        assertTrue(audio.AudioPlayer.isPausing());
    }

    @Test
    public void notificationButtonsReachThePlayService() {
        // The action name comes from StatusBarReceiver.getActionName(app), and the extra names the
        // button.
        Intent button = new Intent(StatusBarReceiver.getActionName(app));
        button.putExtra(StatusBarReceiver.EXTRA_KEY, StatusBarReceiver.ACTION_NEXT);
        app.sendBroadcast(button);
        ShadowLooper.idleMainLooper();
        // The receiver is expected to start the play service; delivering to the kept controller
        // runs that command and moves to position 1.
        PlayServiceTest.deliver(app, service);
        assertEquals(1, audio.AudioPlayer.getPlayPosition());

        // A broadcast with another action is not for this receiver.
        Intent other = new Intent("other.music.STATUS_BAR_ACTIONS");
        other.putExtra(StatusBarReceiver.EXTRA_KEY, StatusBarReceiver.ACTION_CANCEL);
        app.sendBroadcast(other);
        ShadowLooper.idleMainLooper();
        // No service start was queued, so the other action did not reach the play service.
        assertNull(shadowOf(app).getNextStartedService());

        // The same intent, now carrying the cancel key, is sent under the real action; delivering
        // it makes the service stop itself.
        button.putExtra(StatusBarReceiver.EXTRA_KEY, StatusBarReceiver.ACTION_CANCEL);
        app.sendBroadcast(button);
        ShadowLooper.idleMainLooper();
        PlayServiceTest.deliver(app, service);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }
}
