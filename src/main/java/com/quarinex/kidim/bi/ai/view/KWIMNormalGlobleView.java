/*
 * Drives a floating audio bubble that slides sideways between a full card and a shrunk, playing
 * look. On attach it registers itself as the global touch listener, passes itself to
 * GlobalViewManager.show and jumps to the playing position with a zero-length slide. Detach
 * cancels a running slide and undoes both registrations. animateSlide sets the shared playing flag
 * when a slide starts, then picks expanded or collapsed visibility from whether the player is on a
 * notification track. Swipes, taps on the playing icon and the close button all act through that
 * flag or the view's visibility.
 */
package com.quarinex.kidim.bi.ai.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import globalview.GlobalViewManager;

import com.quarinex.kidim.R;

import audio.AudioPlayer;

import music.MusicTrack;

import app.device.ScreenMetrics;

import density.DensityUtil;

import com.bumptech.glide.Glide;

import globletouch.GlobleTouchListener;
import globletouch.GlobleTouchRegistry;

public class KWIMNormalGlobleView extends KWIMBaseGlobleView implements View.OnClickListener, GlobleTouchListener {

    public int shrinkWidth;
    public int minMargin;
    public int maxMargin;
    public ValueAnimator slideAnimator;
    public Context hostContext;
    public float touchStartY; // 存储触摸开始的Y坐标
    public float touchCurrentY; // 存储触摸过程中的当前Y坐标
    /**
     * Minimum vertical distance, in touch pixels, between down and up for a swipe to count.
     */
    public final int threshold = 150;

    public KWIMNormalGlobleView(@NonNull Context context) {
        this(context, null);
    }

    public KWIMNormalGlobleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.hostContext = context;
        setupViews();
    }

    private void setupViews() {
        // Sizes are converted from dp with the host context; on a 1080 px wide screen at density
        // 3, shrinkWidth is 102, minMargin 27 and maxMargin 1080 − 270 = 810.
        shrinkWidth = DensityUtil.dpToPx(hostContext, 34.0F);
        minMargin = DensityUtil.dpToPx(hostContext, 9.0F);
        maxMargin = ScreenMetrics.getScreenWidth(hostContext) - DensityUtil.dpToPx(hostContext, 90.0F);

        closeImage.setOnClickListener(this);
        stateImage.setOnClickListener(this);
        mainLayout.setOnClickListener(this);
        playingImage.setOnClickListener(this);
    }


    /**
     * Only ACTION_DOWN and ACTION_UP matter; moves are ignored and the distance is measured once,
     * on release.
     */
    @Override
    public void onGlobleTouch(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // 计算滑动偏移量
                touchCurrentY = ev.getY();
                // Either direction has the same effect. Down at 400 and up at 600 (200 > 150), or
                // up at 200, slides to the playing position when not already playing; a 100 px
                // move does nothing.
                if (touchCurrentY - touchStartY > 0 && Math.abs(touchCurrentY - touchStartY) > threshold) {
                    // 向下滑动超过阈值则触发
                    if(!playing){
                        animateSlide(true, 200);
                    }
                } else if (touchCurrentY - touchStartY < 0 && Math.abs(touchCurrentY - touchStartY) > threshold) {
                    // 向上滑动超过阈值则触发
                    if(!playing){
                        animateSlide(true, 200);
                    }
                }
                // 重置触摸坐标
                touchStartY = 0;
                touchCurrentY = 0;
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * True whenever the player is on any notification track, not one from a particular message,
     * since only the business key is compared.
     */
    public boolean isMusicPlaying(){
        if(AudioPlayer.isPlaying() || AudioPlayer.isRealPlaying()){
            MusicTrack musicTrack = AudioPlayer.getPlayMusic();
            if(musicTrack != null){
                if(TextUtils.equals("kw_audio_notification_busi_2", musicTrack.getBusiKey())){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * When playing, only the shrunk layout, circle and playing icon show, with the pause animation
     * loaded by Glide. When not playing, the full card returns and globleImage's left margin is
     * set to 0. The cast needs globleImage's parent to use margin params.
     */
    public void showCollapsedState(){
        ViewGroup.MarginLayoutParams mainLayoutLp = (ViewGroup.MarginLayoutParams) globleImage.getLayoutParams();
        if(playing) {
            closeImage.setVisibility(GONE);
            titleLayout.setVisibility(GONE);
            stateImage.setVisibility(GONE);
            playingImage.setVisibility(VISIBLE);
            circleImage.setVisibility(VISIBLE);
            shrinkLayout.setVisibility(VISIBLE);
            globleImage.setVisibility(GONE);
            Glide.with(hostContext).load(R.drawable.im_globle_pause_gif).into(playingImage);
        }else{
            playingImage.setVisibility(GONE);
            shrinkLayout.setVisibility(GONE);
            closeImage.setVisibility(VISIBLE);
            titleLayout.setVisibility(VISIBLE);
            circleImage.setVisibility(GONE);
            stateImage.setVisibility(VISIBLE);
            globleImage.setVisibility(VISIBLE);
            mainLayoutLp.leftMargin = 0;
        }
    }

    /**
     * Loads the playing GIF when playing, hides the close button in both cases, and sets
     * globleImage's left margin to 21 dp.
     */
    public void showExpandedState(){
        if(playing){
            playingImage.setVisibility(VISIBLE);
            titleLayout.setVisibility(GONE);
            stateImage.setVisibility(GONE);
            globleImage.setVisibility(GONE);
            circleImage.setVisibility(VISIBLE);
            shrinkLayout.setVisibility(VISIBLE);
            Glide.with(hostContext).load(R.drawable.im_globle_playing).asGif().into(playingImage);
        } else {
            playingImage.setVisibility(GONE);
            circleImage.setVisibility(GONE);
            titleLayout.setVisibility(VISIBLE);
            globleImage.setVisibility(VISIBLE);
            stateImage.setVisibility(VISIBLE);
            shrinkLayout.setVisibility(GONE);
        }
        closeImage.setVisibility(GONE);
        ViewGroup.MarginLayoutParams mainLayoutLp = (ViewGroup.MarginLayoutParams) globleImage.getLayoutParams();
        mainLayoutLp.leftMargin = DensityUtil.dpToPx(hostContext, 21.0F);
    }
    @Override
    public int getLayoutId() {
        return R.layout.im_ai_audioview;
    }

    /**
     * The parameter shadows the playing field: true animates mainLayout's right margin from
     * minMargin to maxMargin, and false runs the reverse. Each call builds a new animator and
     * stores it in slideAnimator, so detach can cancel the latest one.
     */
    public void animateSlide(boolean playing, int duration) {
        if(playing) {
            slideAnimator = ValueAnimator.ofInt(minMargin, maxMargin);
        } else {
            slideAnimator = ValueAnimator.ofInt(maxMargin, minMargin);
        }

        ViewGroup.MarginLayoutParams mainLayoutLp = (ViewGroup.MarginLayoutParams) mainLayout.getLayoutParams();

        slideAnimator.setDuration(duration);
        slideAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (mainLayoutLp != null && mainLayout != null) {
                    // Each frame writes the animated value into the right margin and reassigns the
                    // params so the new margin is laid out.
                    mainLayoutLp.rightMargin = (int) animation.getAnimatedValue();
                    mainLayout.setLayoutParams(mainLayoutLp);
                }
            }
        });

        slideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // The flag and the shift by −shrinkWidth are applied when the slide starts, not
                // when it ends, so the touch handler and onClick see the new state during the
                // slide.
                if(playing) {
                    mainLayout.setTranslationX(-shrinkWidth);
                    KWIMNormalGlobleView.this.playing = true;
                } else {
                    mainLayout.setTranslationX(0);
                    KWIMNormalGlobleView.this.playing = false;
                }
                // Visibility is chosen once per slide from the player's track, and both state
                // methods then read the flag just set.
                if (isMusicPlaying()) {
                    showExpandedState();
                } else {
                    showCollapsedState();
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        slideAnimator.start();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Becomes the single global touch listener, replacing any earlier one.
        GlobleTouchRegistry.listener = this;
        GlobalViewManager.show(this);

        // A zero-length slide puts the view straight at maxMargin with playing set.
        animateSlide(true, 0);
    }

    @Override
    public void onClick(View v) {
        if (v == playingImage) {//点击播放图标切换展开/收起
            // When not playing, the tap slides out to maxMargin; when playing, it slides back to
            // minMargin and clears the flag.
            if(!playing) {
                animateSlide(true, 200);
            } else {
                animateSlide(false, 200);
            }
        } else if (v == closeImage) {
            // Close only hides the view; it stays attached, so the touch registration and
            // GlobalViewManager entry remain until detach.
            setVisibility(GONE);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A running slide is cancelled so its update listener stops writing margins after detach.
        if (slideAnimator != null && slideAnimator.isRunning()) {
            slideAnimator.cancel();
            slideAnimator = null;
        }
        // Both global registrations made in onAttachedToWindow are undone here.
        GlobleTouchRegistry.listener = null;
        GlobalViewManager.clear();
    }
}
