/*
 * Shows a floating audio player view on each resumed activity while a track is loaded, and removes
 * it when that activity pauses. One shared instance receives application-wide activity lifecycle
 * callbacks. On resume it asks the player for the current track, gets a view from the audio
 * callback, wraps it in an AudioPlayerPresenter, subscribes that presenter to player events and
 * adds the view over the activity's content. Presenters are cached per activity hash code, so a
 * second resume without a pause adds nothing. A pause, or the presenter's close button, drops the
 * cache entry and the listener.
 */
package app.audio.ui;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import albumpage.AlbumPageListener;
import audioplayer.AudioPlayer;
import music.MusicTrack;

public class AudioLifecycleManager implements Application.ActivityLifecycleCallbacks {

    // 通过activityHashCode缓存所有的view
    public SparseArray<AudioPlayerPresenter> viewsByActivity = new SparseArray<>();

    /**
     * Holder class whose static field is created only when get() first touches it, through Java
     * class initialization.
     */
    public static class InstanceHolder {
        public static AudioLifecycleManager instance = new AudioLifecycleManager();
        public static AudioLifecycleManager get() {
            return instance;
        }
    }

    public static AudioLifecycleManager getInstance() {
        return InstanceHolder.get();
    }

    /**
     * Until this runs, no lifecycle callbacks reach the manager, so no player view is shown
     * anywhere.
     */
    public static void register(Application app) {
        app.registerActivityLifecycleCallbacks(AudioLifecycleManager.getInstance());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    /**
     * Does nothing when no track is loaded, so resuming with an empty player leaves the screen
     * unchanged.
     */
    public void showAudioFor(Activity activity) {
        MusicTrack currentMusic = AudioPlayer.get().getPlayMusic();
        if (currentMusic == null) {
            return;
        }
        attachAudioView(activity, currentMusic);
    }


    /**
     * 添加播放器视图
     *
     * @param activity
     * @param music
     */
    public void attachAudioView(Activity activity, MusicTrack music) {
        if (music == null) {
            return;
        }
        // 判断是否已经存在AudioView
        if (viewsByActivity.get(activity.hashCode()) == null) {
            // This callback comes from the fully qualified audio.AudioPlayer class, not from the
            // imported audioplayer.AudioPlayer.
            audio.AudioPlayer.AudioCallback callback = audio.AudioPlayer.getInstance().getAudioCallback();
            if (callback != null) {
                AudioPlayerView view = callback.createCacheProxy(music.getBusiKey(), activity);
                if (view != null && view.getAudioRootView() != null) {
                    // Activities implementing AlbumPageListener get no overlay: play/pause is
                    // toggled instead and nothing is cached, so this happens again on every resume
                    // of such an activity.
                    if (activity instanceof AlbumPageListener) {
                        audio.AudioPlayer.togglePlayPause();
                        return;
                    }
                    AudioPlayerPresenter presenter = new AudioPlayerPresenter(view);
                    presenter.bindMusic(music);
                    // The presenter is cached and subscribed before the view is added; if the
                    // content container is not found, it still stays cached and listening until
                    // pause.
                    viewsByActivity.put(activity.hashCode(), presenter);
                    // 通知
                    AudioPlayer.get().addListener(presenter);
                    // 添加视图
                    ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                            ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    // Both layout sizes are match-parent, so the root view spans the activity's
                    // content frame.
                    ViewGroup viewGroup = activity.findViewById(android.R.id.content);
                    if (viewGroup != null) {
                        viewGroup.addView(view.getAudioRootView(), layoutParams);

                    }
                }
            }
        }
    }

    /**
     * 移出播放器视图
     *
     * @param presenter
     */
    public void detachAudioView(AudioPlayerPresenter presenter) {
        // Unsubscribes before the cache lookup, so player events stop even if the presenter was
        // never cached.
        AudioPlayer.get().removeListener(presenter);
        try {
            if (viewsByActivity != null) {
                // Looks up by value because the caller has no activity; SparseArray.indexOfValue
                // compares by reference.
                int idx = viewsByActivity.indexOfValue(presenter);
                if (idx != -1) {
                    viewsByActivity.removeAt(idx);
                }
            }
        } catch (Throwable e) {
        }

    }

    /**
     * 移出AudioView
     */
    public void removeAudioView(Activity activity) {
        // Drops the cache entry and the listener first, then removes the root view only if the
        // presenter's view and root still exist.
        AudioPlayerPresenter presenter = viewsByActivity.get(activity.hashCode());
        if (presenter != null) {
            viewsByActivity.remove(activity.hashCode());
            AudioPlayer.get().removeListener(presenter);
            ViewGroup viewGroup = activity.findViewById(android.R.id.content);
            if (viewGroup != null) {
                AudioPlayerView audioPlayerView = presenter.getAudioGlobalView();
                if (audioPlayerView != null && audioPlayerView.getAudioRootView() != null) {
                    viewGroup.removeView(audioPlayerView.getAudioRootView());
                }
            }
        }
    }

    /**
     * Paired with onActivityPaused, so the overlay exists only while the activity is in the
     * foreground and is rebuilt with fresh track data on each resume.
     */
    @Override
    public void onActivityResumed(Activity activity) {
        // 添加视图
        showAudioFor(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // 移除视图
        removeAudioView(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
