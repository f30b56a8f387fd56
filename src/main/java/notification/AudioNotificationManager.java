/*
 * Builds and shows the foreground notification for audio playback in PlayService. init must run
 * first: it stores the service, gets the NotificationManager and, on Android O and later, creates
 * the notification channel. showNotification and refreshNotification build a custom RemoteViews
 * layout with title, artist and album text, cover art and play-pause, next and stop buttons, then
 * put the service in the foreground under one fixed id. removeNotification and cancelNotification
 * take it down.
 */
package notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.widget.RemoteViews;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.core.app.NotificationCompat;

import audio.AudioPlayer;
import audioplayer.MediaSessionManager;
import com.quarinex.audio.R;
import com.quarinex.audio.service.PlayService;
import com.quarinex.component.remindmsg.NotificationJumpActivity;
import music.MusicTrack;
import push2.BasePushMessage;
import util.TextFormatUtils;

public class AudioNotificationManager {

    public Service service;

    public NotificationManager notificationManager;

    /**
     * Holds the last built notification; both removeNotification and cancelNotification clear it.
     */
    public Notification notification;

    /**
     * Holder idiom: INSTANCE is created when the holder class is first loaded, which happens on
     * the first get().
     */
    public static class InstanceHolder {
        public static AudioNotificationManager INSTANCE = new AudioNotificationManager();

        public static AudioNotificationManager getInstance() {
            return INSTANCE;
        }
    }

    public static AudioNotificationManager get() {
        return InstanceHolder.getInstance();
    }

    public static final String CHANNEL_ID_SUFFIX = ".audio.notifier";
    /**
     * Shared by startForeground and cancel so both address the same notification.
     */
    public static final int NOTIFICATION_ID = 273;

    public void init(PlayService playService) {
        this.service = playService;
        // cancelNotification relies on this being set, so it must not be called before init.
        notificationManager =
                (NotificationManager) playService.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels only exist from API 26; on older versions NotificationCompat ignores the
        // channel id given to the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Example: package com.example.app gives channel id com.example.app.audio.notifier;
            // buildNotification derives the same id, so the two match.
            String channelId = getChannelId(playService);
            CharSequence name =
                    playService.getString(R.string.kw_audio_notification_channel_name);
            // Creating a channel whose id already exists updates it instead of adding another.
            NotificationChannel notificationChannel = new NotificationChannel(channelId, name,
                    NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    public void showNotification(MusicTrack musicTrack) {
        // Does nothing when the track is null or init has not stored a service.
        if (musicTrack != null && service != null) {
            // false selects the play icon on the play-pause button.
            notification = buildNotification(service, musicTrack, false);
            if (notification != null) {
                // Calling startForeground again with the same id replaces the shown notification.
                service.startForeground(NOTIFICATION_ID, notification);
            }
        }
    }

    public void refreshNotification(MusicTrack musicTrack) {
        if (musicTrack != null && service != null) {
            // true selects the pause icon instead.
            notification = buildNotification(service, musicTrack, true);
            if (notification != null) {
                service.startForeground(NOTIFICATION_ID, notification);
            }
        }
    }

    public void removeNotification() {
        if (service != null) {
            // Passing true removes the notification as the service leaves the foreground.
            service.stopForeground(true);
        }
        notification = null;
    }

    public void cancelNotification() {
        notificationManager.cancel(NOTIFICATION_ID);
        notification = null;
    }

    private Notification buildNotification(Context context, MusicTrack musicTrack,
                                           boolean isPlaying) {
        AudioPlayer.AudioCallback audioCallback = AudioPlayer.getInstance().getAudioCallback();
        // Without an audio callback the jump URL is null.
        String trackUrl =
                audioCallback != null ? audioCallback.getCachePath(musicTrack.getBusiKey(),
                        musicTrack) : null;
        // Values of 0 or below fall back to the bundled notification icon at setSmallIcon.
        int smallIcon = AudioPlayer.getInstance().getNotiSmallIcon();

        final RemoteViews remoteViews = createRemoteViews(context);
        fillRemoteViews(context, remoteViews, musicTrack, isPlaying);

        BasePushMessage pushMessage = new BasePushMessage();
        pushMessage.setJumpUrl(trackUrl);
        Intent intent = new Intent(context, NotificationJumpActivity.class);
        intent.putExtra("msg_object", pushMessage);

        // Request code 0 and an identical intent on every build make FLAG_UPDATE_CURRENT reuse one
        // PendingIntent and replace its extras with the latest track's message.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        String channelId = getChannelId(context);
        // Only a custom content view is set; the builder gets no title or text of its own.
        Notification notification = new NotificationCompat.Builder(context, channelId)
                .setContentIntent(pendingIntent)
                .setSmallIcon(
                        smallIcon > 0 ? smallIcon : R.drawable.kw_audio_ic_notification)
                .setCustomContentView(remoteViews)
                .build();
        return notification;
    }

    private RemoteViews createRemoteViews(Context context) {
        final RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.kw_audio_notification);
        return remoteViews;
    }

    private RemoteViews fillRemoteViews(Context context, RemoteViews remoteViews, MusicTrack musicTrack,
                                        boolean isPlaying) {
        String trackName = musicTrack.getTitle();
        String musicInfo = TextFormatUtils.joinNonEmpty(musicTrack.getArtist(), musicTrack.getAlbum());
        // The cover comes from the media session's metadata; with no session or no metadata the
        // default cover drawable is used.
        Bitmap bitmap = getMetadataIcon();
        if (bitmap != null) {
            remoteViews.setImageViewBitmap(R.id.iv_icon, bitmap);
        } else {
            remoteViews.setImageViewResource(R.id.iv_icon, R.drawable.kw_audio_default_cover);
        }
        remoteViews.setTextViewText(R.id.tv_title, trackName);
        remoteViews.setTextViewText(R.id.tv_subtitle, musicInfo);

        // Always false here, so the light selector drawables are used for the buttons.
        boolean isDark = false;

        // Request codes 0, 1 and 2, together with distinct actions, keep the three service
        // PendingIntents apart.
        bindActionButton(remoteViews,
                context,
                0,
                R.id.iv_play_pause,
                getPlayPauseIcon(isDark, isPlaying),
                "play_pause");
        bindActionButton(remoteViews,
                context,
                1,
                R.id.iv_next,
                getNextIcon(isDark),
                "next");
        bindActionButton(remoteViews,
                context,
                2,
                R.id.iv_cancel,
                R.drawable.kw_audio_status_bar_cancel,
                "stop");
        return remoteViews;
    }

    private Bitmap getMetadataIcon() {
        MediaSessionCompat mediaSessionCompat =
                MediaSessionManager.get().getMediaSessionCompat();
        if (mediaSessionCompat != null) {
            MediaControllerCompat mediaController = mediaSessionCompat.getController();
            // A session without metadata gives null, and the caller then shows the default cover.
            if (mediaController.getMetadata() != null) {
                return mediaController.getMetadata().getDescription().getIconBitmap();
            }
        }
        return null;
    }

    /**
     * Wires one button: sets its image and makes a tap start PlayService with an intent carrying
     * the given action string.
     */
    private void bindActionButton(RemoteViews remoteViews,
                                  Context context,
                                  int requestCode,
                                  @IdRes int actionId,
                                  @DrawableRes int drawableId,
                                  String action) {
        Intent intent = new Intent(context, PlayService.class);
        intent.setAction(action);
        PendingIntent pendingIntent = PendingIntent.getService(context, requestCode, intent
                , PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setImageViewResource(actionId, drawableId);
        remoteViews.setOnClickPendingIntent(actionId, pendingIntent);
    }

    private String getChannelId(Context context) {
        return context.getPackageName() + CHANNEL_ID_SUFFIX;
    }

    /**
     * Playing shows the pause drawable and not playing shows play; isDark picks the dark or light
     * selector.
     */
    @DrawableRes
    private int getPlayPauseIcon(boolean isDark, boolean isPlaying) {
        if (isPlaying) {
            return isDark ? R.drawable.kw_audio_status_bar_pause_dark_selector : R.drawable.kw_audio_status_bar_pause_light_selector;
        }
        return isDark ? R.drawable.kw_audio_status_bar_play_dark_selector : R.drawable.kw_audio_status_bar_play_light_selector;
    }

    @DrawableRes
    private int getNextIcon(boolean isDark) {
        return isDark ? R.drawable.kw_audio_status_bar_next_dark_selector : R.drawable.kw_audio_status_bar_next_light_selector;
    }
}
