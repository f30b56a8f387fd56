/*
 * Renders an AI audio notification as a chat bubble. bind fills the icon, title, message and
 * more-link from the KWAIChatAudioMsgBody, sizes the bubble from the clip length and refreshes the
 * status views. Playback goes through the global AudioPlayer, so the view keeps no playing flag of
 * its own. Instead it asks the player whether the current track carries this message's business
 * key and URL, both when tapped and in a delayed check after each bind. Subclasses choose the
 * layout, the animated icon and the stopped icon.
 */
package com.quarinex.kidim.bi.ai.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quarinex.kidim.R;
import com.quarinex.kidim.bi.ai.msgbody.KWAIChatAudioMsgBody;
import com.quarinex.kidim.ui.chat.ChatBubbleView;

import app.audio.ui.AudioLifecycleManager;

import audio.AudioPlayer;

import app.chat.util.ImageLoadHelper;
import app.chat.util.UserCardHelper;

import chat.adapter2.BaseChatAdapter;

import java.util.ArrayList;
import java.util.List;

import message.ChatMessage;

import music.MusicTrack;

/**
 * AI 语音消息气泡视图（语音+AI通知类型）。
 * 展示语音播放控件、AI 头像/标题/消息详情、更多按钮等。
 */
public abstract class KWIMAIChatAudioView extends ChatBubbleView {

    /** 语音时长显示文本 */
    public TextView durationText;
    /** 语音波形/播放动画图标 */
    public ImageView audioImage;
    /** 进度条 */
    public ProgressBar audioProgress;
    /** 宽度占位视图，用于根据时长动态调整气泡宽度 */
    public View durationSpace;
    /** AI 通知图标 */
    public ImageView aiCallIcon;
    /** AI 通知标题 */
    public TextView aiCallTitle;
    /** AI 通知消息 */
    public TextView aiCallMsg;
    /** 更多跳转入口 */
    public View goMoreView;
    /** 状态图标 */
    public View statusView;
    /** 播放/停止提示文本 */
    public TextView shoutingText;
    /** 每步宽度增量 */
    public int widthStep;

    public KWIMAIChatAudioView(Context context) {
        super(context);
    }

    public KWIMAIChatAudioView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    public KWIMAIChatAudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Reads the width step once, in pixels, so it is set before bind calls setSpaceWidth.
     */
    @Override
    public void initLayout() {
        super.initLayout();
        Resources res = getResources();
        widthStep = res.getDimensionPixelSize(R.dimen.chat_audio_width_step);
    }

    @Override
    public void initViews(Context context, View view) {
        super.initViews(context, view);
        audioImage = (ImageView) findViewById(R.id.chat_img_audio);
        durationText = (TextView) findViewById(R.id.chat_tv_duration);
        audioProgress = (ProgressBar) findViewById(R.id.chat_audio_progressbar);
        durationSpace = findViewById(R.id.chat_tv_duration_space);
        aiCallIcon = (ImageView) findViewById(R.id.aicallIconIV);
        aiCallTitle = (TextView) findViewById(R.id.aiCallTitleTv);
        aiCallMsg = (TextView) findViewById(R.id.aiCallMsgTv);
        goMoreView = findViewById(R.id.aiAudioGoMoreView);
        statusView = findViewById(R.id.aiAudioStatusIV);
        shoutingText = (TextView) findViewById(R.id.shoutingTv);
        clearContentBackground();
    }

    /**
     * A tap on the bubble content starts or stops this message's audio.
     */
    @Override
    public void onContentRightClick(View v) {
        togglePlayback();
    }

    @Override
    public void onClear() {
        message.setProgress(0);
        super.onClear();
    }

    /**
     * Base bind runs first and sets message, which every later step reads. The message body must
     * be a KWAIChatAudioMsgBody or the cast throws ClassCastException; isPlayingThisAudio and
     * playAudio rely on the same cast.
     */
    @Override
    public void bind(final int position, final ChatMessage chatMessage) {
        super.bind(position, chatMessage);
        final KWAIChatAudioMsgBody body = (KWAIChatAudioMsgBody) message.getChatMsgBody();
        // 加载 AI 头像
        ImageLoadHelper.loadImageWithDefaultSize(aiCallIcon, body.iconImg);
        aiCallTitle.setText(body.title);
        aiCallMsg.setText(body.message);
        // 点击跳转详情页
        goMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCardHelper.openUrl(getHostActivity(KWIMAIChatAudioView.this), body.morelink);
            }
        });
        // body.length is treated as milliseconds by both the duration text and the width
        // calculation.
        setDurationText(body);
        setSpaceWidth(body.length);
        // Icon and hint are re-derived from the player rather than stored on the view, so
        // rebinding shows the right state for whichever message is now bound.
        scheduleStateCheck();
        validateViewByMsgStatus();
    }

    /**
     * 延迟检查播放状态，同步 UI 为播放中/已停止
     */
    private void scheduleStateCheck() {
        // The runnable reads the message field when it runs half a second later, so if the view
        // was rebound in the meantime it syncs to the new message.
        audioImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (KWIMAIChatAudioView.isAudioPlaying(KWIMAIChatAudioView.this)) {
                    KWIMAIChatAudioView.startPlayAnimation(KWIMAIChatAudioView.this);
                } else {
                    KWIMAIChatAudioView.stopPlayAnimation(KWIMAIChatAudioView.this);
                }
            }
        }, 500);
    }

    /**
     * 显示播放中状态
     */
    private void showPlayingState() {
        shoutingText.setText(R.string.im_ai_stop_play);
        int animationImg = getAnimationDrawable();
        // The animation resource is set before starting so that getDrawable returns that
        // AnimationDrawable; startAnimation ignores any other drawable.
        audioImage.setImageResource(animationImg);
        startAnimation(audioImage.getDrawable());
    }

    /**
     * 显示已停止状态
     */
    private void showStoppedState() {
        shoutingText.setText(R.string.im_ai_click_play);
        // The running animation is stopped before the image is replaced, because after
        // setImageResource getDrawable would return the stop drawable and the old animation could
        // no longer be reached.
        stopAnimation(audioImage.getDrawable());
        audioImage.setImageResource(getStopDrawable());
    }

    /**
     * 切换播放/暂停状态
     */
    public void togglePlayback() {
        // Playing state is asked of the global player on every tap, so the branch is right even
        // when the track was started or stopped elsewhere.
        if (isPlayingThisAudio()) {
            stopAnimation(audioImage.getDrawable());
            audioImage.setImageResource(getStopDrawable());
            // Only reached when the current track is this message's, so the no-argument stop ends
            // this message's audio.
            stopPlayer();
            // 切换为"点击播放"提示
            shoutingText.setText(R.string.im_ai_click_play);
        } else {
            // 切换为"点击停止"提示
            shoutingText.setText(R.string.im_ai_stop_play);
            playAudio();
            // Only channel 0 messages not already at received status 2 are marked, so a second
            // play does not call the callback again.
            if (message.getMsgChannel() == 0
                    && message.getMsgReceivedStatus() != 2) {
                message.setMsgReceivedStatus(2);
                notifyChatViewCallback();
            }
        }
    }

    /**
     * Static forwarders used by the anonymous listener and runnable in this class; each just calls
     * the matching member on the given view.
     */
    public static AppCompatActivity getHostActivity(KWIMAIChatAudioView view) {
        return view.activity;
    }

    public static boolean isAudioPlaying(KWIMAIChatAudioView view) {
        return view.isPlayingThisAudio();
    }

    public static void startPlayAnimation(KWIMAIChatAudioView view) {
        view.showPlayingState();
    }

    public static void stopPlayAnimation(KWIMAIChatAudioView view) {
        view.showStoppedState();
    }

    /**
     * 停止播放
     */
    private void stopPlayer() {
        AudioPlayer.stop();
    }

    /**
     * 判断当前语音是否正在播放
     */
    private boolean isPlayingThisAudio() {
        MusicTrack track = AudioPlayer.getPlayMusic();
        // An unbound message, no current track, or neither isPlaying nor isRealPlaying holding all
        // mean not playing.
        if (message == null || track == null || !(AudioPlayer.isPlaying() || AudioPlayer.isRealPlaying())) {
            return false;
        }
        KWAIChatAudioMsgBody body = (KWAIChatAudioMsgBody) message.getChatMsgBody();
        // A track counts as this message's only when it carries the business key playAudio sets
        // and its path equals the body's web URL.
        return body != null && TextUtils.equals("kw_audio_notification_busi_2", track.getBusiKey())
                && TextUtils.equals(body.getWebUrl(), track.getPath());
    }

    /**
     * 播放音频
     */
    private void playAudio() {
        KWAIChatAudioMsgBody audioMsgBody = (KWAIChatAudioMsgBody) message.getChatMsgBody();
        if (audioMsgBody != null) {
            // 构建播放器需要的 MusicTrack 对象
            MusicTrack audio = new MusicTrack();
            // isPlayingThisAudio matches on this path and on the business key below, and
            // KWIMNormalGlobleView.isMusicPlaying checks the same key, so changing either value
            // breaks recognition of this track.
            audio.setPath(audioMsgBody.webUrl);
            audio.setBusiKey("kw_audio_notification_busi_2");
            audio.setTitle(audioMsgBody.message);
            audio.setDuration(audioMsgBody.length);
            audio.setCoverPath(audioMsgBody.icon);
            audio.setType(1);
            audio.setArtist(audioMsgBody.title);
            List<MusicTrack> list = new ArrayList<>();
            list.add(audio);
            AudioPlayer.playInList(list, 0);
            AudioLifecycleManager.getInstance().attachAudioView(activity, audio);
        }
    }

    /**
     * 更新消息状态相关的 UI（进度条/状态图标）
     */
    public void validateViewByMsgStatus() {
        // Channel 1 shows the inline progress bar only while attachment status is 1 or 2. Any
        // other channel shows the status icon and status layout until received status reaches 2,
        // and in both of its cases hides the inline progress bar; togglePlayback sets status 2 on
        // first play.
        if (message.getMsgChannel() == 1) {
            if (message.getAttachmentStatus() == 1 ||
                    message.getAttachmentStatus() == 2) {
                audioProgress.setVisibility(View.VISIBLE);
            } else {
                audioProgress.setVisibility(View.INVISIBLE);
            }
        } else {
            if (2 != message.getMsgReceivedStatus()) {
                statusView.setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                statusLayout.setVisibility(VISIBLE);
                audioProgress.setVisibility(View.INVISIBLE);
            } else {
                statusView.setVisibility(View.GONE);
                statusLayout.setVisibility(INVISIBLE);
                audioProgress.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 开始动画
     *
     * @param drawable 传入的动画
     */
    public void startAnimation(final Drawable drawable) {
        // A drawable that is not an AnimationDrawable, including null, is ignored. Start is posted
        // to the image view's queue, so it runs after the current bind or click returns.
        if (drawable instanceof AnimationDrawable) {
            final AnimationDrawable anim = (AnimationDrawable) drawable;
            audioImage.post(new Runnable() {
                @Override
                public void run() {
                    anim.start();
                }
            });
        }
    }

    /**
     * 关闭动画
     *
     * @param drawable 动画对象
     */
    public void stopAnimation(final Drawable drawable) {
        // Stop is posted to the same queue as start, so it runs after any start that was already
        // queued.
        if (drawable instanceof AnimationDrawable) {
            final AnimationDrawable anim = (AnimationDrawable) drawable;
            audioImage.post(new Runnable() {
                @Override
                public void run() {
                    anim.stop();
                }
            });
        }
    }

    /**
     * 设置声音时间
     *
     * @param bodyClass 消息体
     */
    private void setDurationText(KWAIChatAudioMsgBody bodyClass) {
        // Integer division truncates: a length of 4500 becomes 4 and is shown as 4".
        int duration = bodyClass.length / 1000;
        String durationStr = duration + "\"";
        durationText.setText(durationStr);
    }

    /**
     * 设置宽度
     *
     * @param duration 时间
     */
    public void setSpaceWidth(int duration) {
        // Extra bubble width in pixels from whole seconds s, with widthStep w: up to 2 s adds 0, 3
        // to 9 s adds (s − 2)·(w/2), and 10 s and up adds 7·(w/2) + ((s − 10)/10 + 1)·w. With w =
        // 20: 5 s gives 30, 9 s gives 70, 10 s gives 90 and 25 s gives 70 + 2·20 = 110. Nothing
        // happens if the spacer is missing.
        int spaceWidth = 0;
        if (durationSpace != null) {
            int second = duration / 1000;
            if (second <= 2) {
                spaceWidth = 0;
            } else if (second < 10) {
                spaceWidth = (second - 2) * (widthStep / 2);
            } else {
                spaceWidth = (widthStep / 2) * 7 + ((second - 10) / 10 + 1) * widthStep;
            }
            ViewGroup.LayoutParams params = durationSpace.getLayoutParams();
            // Without existing params a LinearLayout.LayoutParams is created, which assumes the
            // spacer's parent accepts that type; existing params are reused with only their width
            // changed.
            if (null == params) {
                params = new LinearLayout.LayoutParams(spaceWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                if (params.width != spaceWidth) {
                    params.width = spaceWidth;
                }
            }
            durationSpace.setLayoutParams(params);
        }
    }

    /**
     * Fires onAudioPlayed only when both the adapter and its callback exist, then refreshes the
     * status views so the received status set by togglePlayback shows at once; with no callback
     * nothing is refreshed here.
     */
    public void notifyChatViewCallback() {
        if (adapter != null) {
            if (adapter.getChatViewCallback() != null) {
                adapter.getChatViewCallback().onAudioPlayed(message);
                validateViewByMsgStatus();
            }
        }
    }

    /**
     * 播放动画的drawable
     *
     * @return drawable res id
     */
    public abstract int getAnimationDrawable();

    /**
     * 非播放的drawable
     *
     * @return drawable res id
     */
    public abstract int getStopDrawable();
}
