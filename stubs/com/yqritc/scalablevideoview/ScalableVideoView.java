// Stand-in for com.yqritc.scalablevideoview.ScalableVideoView (a TextureView that plays a video
// through a MediaPlayer and scales it), under the library's method names.
package com.yqritc.scalablevideoview;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

public class ScalableVideoView extends TextureView implements TextureView.SurfaceTextureListener {
    private MediaPlayer mediaPlayer;
    private ScalableType scalableType = ScalableType.NONE;

    public ScalableVideoView(Context context) {
        this(context, null);
    }

    /**
     * The library's scalableType XML attribute is not read here, so every view starts as NONE.
     */
    public ScalableVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    private MediaPlayer player() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        return mediaPlayer;
    }

    public void setDataSource(String path) throws IOException {
        player().reset();
        player().setDataSource(path);
    }

    public void setLooping(boolean looping) {
        player().setLooping(looping);
    }

    /** listener hears when the video can start. */
    public void prepareAsync(MediaPlayer.OnPreparedListener listener) {
        player().setOnPreparedListener(listener);
        player().prepareAsync();
    }

    public void start() {
        player().start();
    }

    public void pause() {
        player().pause();
    }

    public void stop() {
        player().stop();
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public void seekTo(int msec) {
        player().seekTo(msec);
    }

    public int getCurrentPosition() {
        return mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
    }

    public int getDuration() {
        return mediaPlayer == null ? 0 : mediaPlayer.getDuration();
    }

    /**
     * The type is only stored in this stub and the video is never scaled, unlike the library,
     * which sets a transform matrix from the video and view sizes.
     */
    public void setScalableType(ScalableType type) {
        this.scalableType = type;
        requestLayout();
    }

    public ScalableType getScalableType() {
        return scalableType;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        player().setSurface(new Surface(surface));
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
