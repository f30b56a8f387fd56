/*
 * Supplies the widgets and cover loader that AudioPlayerPresenter binds; the presenter null-checks
 * each widget getter and calls bindPresenter at the end of its constructor.
 */
package app.audio.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * 播放器全局视图
 *
 */
public interface AudioPlayerView {

    View getAudioRootView();

    TextView getTitleView();

    TextView getArtistView();

    TextView getCurrentTimeView();

    TextView getTotalTimeView();

    View getPlayPauseView();

    View getPreView();

    View getNextView();

    View getCloseView();

    SeekBar getProgressBar();

    View getLoadingView();

    ImageView loadCoverView(String coverUrl);

    void bindPresenter(AudioPlayerPresenter presenter);
}
