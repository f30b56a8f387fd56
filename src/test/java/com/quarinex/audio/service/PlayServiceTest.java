/*
 * Drives the audio player end to end under Robolectric. A test hands a track list to the SDK's
 * static player, and deliver runs each PlayService start that call queued. The tests then check
 * the player state, the foreground notification, the media session's state and metadata, and the
 * playlist saved in AudioPrefs. track writes a minimal WAV file and registers its duration with
 * the MediaPlayer shadow, so preparation succeeds and reports that duration. Each player call that
 * queues a service start must be followed by deliver, or the service never sees the command.
 */
package com.quarinex.audio.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.media.session.PlaybackStateCompat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.audio5.AudioPrefs;
import audioplayer.MediaSessionManager;
import music.MusicPlaylist;
import music.MusicTrack;
import notification.AudioNotificationManager;

/**
 * The audio player's job: a list handed to the audio SDK plays through PlayService (prepare,
 * play, the foreground notification and the media session), toggles to pause, and a stop saves
 * where playback was.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayServiceTest {

    /**
     * The Robolectric application, used for its files dir and to read the service starts it was
     * asked for.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Replacing the three singleton holders gives each test a player, media session and
        // notification manager with no state left from an earlier test.
        audioplayer.AudioPlayer.InstanceHolder.INSTANCE = new audioplayer.AudioPlayer();
        MediaSessionManager.InstanceHolder.INSTANCE = new MediaSessionManager();
        AudioNotificationManager.InstanceHolder.INSTANCE = new AudioNotificationManager();
    }

    /** A tiny WAV (header and a few silent samples) in the app's files dir, known to the MediaPlayer shadow. */
    public static MusicTrack track(Application app, String name, int durationMs) throws Exception {
        File file = new File(app.getFilesDir(), name + ".wav");
        // A 44-byte header followed by 16 zero bytes; only the three chunk tags are filled in, and
        // every size field stays zero.
        byte[] wav = new byte[44 + 16];
        System.arraycopy("RIFF".getBytes(), 0, wav, 0, 4);
        System.arraycopy("WAVEfmt ".getBytes(), 0, wav, 8, 8);
        System.arraycopy("data".getBytes(), 0, wav, 36, 4);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(wav);
        }
        // The shadow plays only data sources it has media info for. The first argument is the
        // reported duration in ms and the second a 10 ms preparation delay, which is why callers
        // idle the looper for 100 ms after a start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(durationMs, 10));
        MusicTrack track = new MusicTrack();
        track.setTitle(name);
        track.setArtist("artist");
        track.setPath(file.getAbsolutePath());
        return track;
    }

    /** Runs the PlayService start the SDK just asked for, the way the system would. */
    public static ServiceController<PlayService> deliver(Application app, ServiceController<PlayService> service) {
        // Removes the next queued start intent, so each player call that queues one must be
        // matched by one deliver.
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull("the SDK started no PlayService", started);
        assertEquals(PlayService.class.getName(), started.getComponent().getClassName());
        // The first call builds and creates the service; later calls hand the new intent to the
        // same controller, so the service keeps its state across commands.
        if (service == null) {
            service = Robolectric.buildService(PlayService.class, started).create();
        } else {
            service.withIntent(started);
        }
        service.startCommand(0, 1);
        // Runs main-looper work due within 100 ms, long enough for the 10 ms preparation delay to
        // end and playback to start.
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        return service;
    }

    @Test
    public void playsPausesAndStopsAList() throws Exception {
        List<MusicTrack> list = new ArrayList<>();
        list.add(track(app, "first", 30000));
        list.add(track(app, "second", 40000));

        // Index 1 selects the second track (40000 ms), which is the one expected to play.
        audio.AudioPlayer.playInList(list, 1);
        ServiceController<PlayService> service = deliver(app, null);

        assertTrue(audio.AudioPlayer.isPlaying());
        assertEquals(1, audio.AudioPlayer.getPlayPosition());
        assertEquals("second", audio.AudioPlayer.getPlayMusic().getTitle());
        // The duration comes from the MediaInfo registered in track, not from the WAV file, whose
        // header holds no sizes.
        assertEquals(40000, audio.AudioPlayer.getPlayMusic().getDuration());
        assertNotNull("no playback notification", shadowOf(service.get()).getLastForegroundNotification());
        assertEquals(PlaybackStateCompat.STATE_PLAYING, MediaSessionManager.get().getMediaSessionCompat()
                .getController().getPlaybackState().getState());
        assertEquals("second", MediaSessionManager.get().getMediaSessionCompat()
                .getController().getMetadata().getDescription().getTitle());

        // Toggling queues another service start, which deliver hands to the running service.
        audio.AudioPlayer.togglePlayPause();
        deliver(app, service);
        assertTrue(audio.AudioPlayer.isPausing());
        assertEquals(PlaybackStateCompat.STATE_PAUSED, MediaSessionManager.get().getMediaSessionCompat()
                .getController().getPlaybackState().getState());

        audio.AudioPlayer.stop();
        deliver(app, service);
        // After stop the service must have stopped itself; destroying it then runs its teardown,
        // which is expected to clear the list and release the session.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();

        // Pausing saved the list with the playing index, so a later session can resume it.
        MusicPlaylist saved = AudioPrefs.getAudioCache();
        assertNotNull(saved);
        // Index 1 and both tracks are kept, matching the list and position started above.
        assertEquals(1, saved.getIndex());
        assertEquals(2, saved.getMusicList().size());
        assertTrue(audio.AudioPlayer.getMusicList().isEmpty());
        assertNull(MediaSessionManager.get().getMediaSessionCompat());
    }

    @Test
    public void aPlayFromTheMediaSessionKeepsPlayingAndAPauseFromItPauses() throws Exception {
        List<MusicTrack> list = new ArrayList<>();
        list.add(track(app, "only", 30000));
        audio.AudioPlayer.playInList(list, 0);
        ServiceController<PlayService> service = deliver(app, null);
        assertTrue(audio.AudioPlayer.isPlaying());

        // a headset or lock screen "play" while playing changes nothing
        MediaSessionManager.get().getMediaSessionCompat().getController().getTransportControls().play();
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(audio.AudioPlayer.isPlaying());

        // The first pause from the session pauses; the second must leave it paused rather than
        // toggling back to playing.
        MediaSessionManager.get().getMediaSessionCompat().getController().getTransportControls().pause();
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(audio.AudioPlayer.isPausing());
        MediaSessionManager.get().getMediaSessionCompat().getController().getTransportControls().pause();
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(audio.AudioPlayer.isPausing());
        service.destroy();
    }

    @Test
    public void aNegativeSeekIsDropped() throws Exception {
        List<MusicTrack> list = new ArrayList<>();
        list.add(track(app, "only", 30000));
        audio.AudioPlayer.playInList(list, 0);
        ServiceController<PlayService> service = deliver(app, null);
        // The seeks are made while paused, so the position cannot move on its own between the
        // asserts.
        audio.AudioPlayer.togglePlayPause();
        deliver(app, service);
        audio.AudioPlayer.seekTo(5000);
        deliver(app, service);
        assertEquals(5000, audio.AudioPlayer.getAudioPosition());

        // A negative target must be ignored: the position stays at 5000 and the player stays
        // paused.
        audio.AudioPlayer.seekTo(-1);
        deliver(app, service);
        assertEquals(5000, audio.AudioPlayer.getAudioPosition());
        assertTrue(audio.AudioPlayer.isPausing());
        service.destroy();
    }

    @Test
    public void theListIsSavedOnEveryFullMinuteOfPlay() throws Exception {
        List<MusicTrack> list = new ArrayList<>();
        list.add(track(app, "long", 300000));
        audio.AudioPlayer.playInList(list, 0);
        ServiceController<PlayService> service = deliver(app, null);
        // Clearing the prefs after the start means any cache found below was written by the
        // progress calls.
        AudioPrefs.getPrefs().edit().clear().commit();

        // 59000 ms is just under the first full minute and must not save; 60000 ms reaches it and
        // must.
        service.get().onProgressUpdated(59000);
        assertNull(AudioPrefs.getAudioCache());
        service.get().onProgressUpdated(60000);
        assertNotNull(AudioPrefs.getAudioCache());
        assertFalse(AudioPrefs.getAudioCache().getMusicList().isEmpty());
        service.destroy();
    }
}
