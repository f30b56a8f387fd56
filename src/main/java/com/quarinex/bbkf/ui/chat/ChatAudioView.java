/*
 * Audio message bubble. bindMessage reads the audio body, shows the duration in whole seconds,
 * widens a spacer with the length, picks the animated or stopped icon from the adapter's shared
 * play manager, and sets status indicators from channel, attachment status and read status. A
 * click toggles playback through that manager: starting stops any current audio, marks this
 * message as playing, then plays the local file or hands a web URL to the callback. It also marks
 * unread messages as read and refreshes the whole list so every row redraws from the shared state.
 * Subclasses supply the layout and drawables.
 */
package com.quarinex.bbkf.ui.chat;

import android.content.Context;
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

import com.quarinex.bbkf.R;
import com.quarinex.bbkf.msg.model.ChatAudioMsgBody;

import chat.support.ChatMessage;

import app.util.ToastUtils;

import java.io.File;

import app.chat.list.BaseMsgAdapter;

public abstract class ChatAudioView extends ChatBubbleView {

    public ImageView audioImage;
    public TextView durationText;
    public ProgressBar progressBar2;
    public ImageView statusImage2;

    public abstract int getAnimationDrawable();

    public abstract int getStopDrawable();

    public View spaceView;
    public int stepWidth;

    public ChatAudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatAudioView(Context context, BaseMsgAdapter adapter) {
        super(context, adapter);
    }

    public ChatAudioView(Context context) {
        super(context);
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        // setSpaceWidth uses stepWidth, so it has to be loaded here, before any message is bound.
        stepWidth = getResources().getDimensionPixelSize(R.dimen.chat_audio_width_step);
    }

    @Override
    public void initViews(Context context, View view) {
        super.initViews(context, view);
        statusImage2 = (ImageView) super.findViewById(R.id.sub_chat_img_status);
        audioImage = (ImageView) super.findViewById(R.id.chat_img_audio);
        durationText = (TextView) findViewById(R.id.chat_tv_duration);
        progressBar2 = (ProgressBar) findViewById(R.id.chat_audio_progressbar);
        spaceView = findViewById(R.id.chat_tv_duration_space);
        clearBubbleBackground();
    }

    @Override
    public void onContentSecondaryClick(View v) {
        togglePlayback();
    }

    @Override
    public void confirmResend() {
        // Progress goes back to 0 before the superclass resends.
        message.setProgress(0);
        super.confirmResend();
    }

    public void togglePlayback() {
        if (adapter.getAudioPlayManager().isPlaying(message)) {
            // The current drawable is the running animation, so it is stopped before the image is
            // replaced.
            stopAnimation(audioImage.getDrawable());
            audioImage.setImageResource(getStopDrawable());
            ChatAudioMsgBody body = (ChatAudioMsgBody) message.getChatMsgBody();
            adapter.getAudioPlayManager().stopPlay(body.localUrl);
        } else {
            // 开始播放
            adapter.getAudioPlayManager().stopPlay("");
            // The message is marked as playing only when it has a source. notifyDataSetChanged
            // then redraws the rows from this state.
            ChatAudioMsgBody body = (ChatAudioMsgBody) message.getChatMsgBody();
            // A local file is preferred; the existence check guards against a stored path whose
            // file has gone.
            if (!TextUtils.isEmpty(body.localUrl) && new File(body.localUrl).exists()) {
                adapter.getAudioPlayManager().setPlayingMessage(message, position);
                adapter.getAudioPlayManager().startPlay(body.localUrl);
            } else if (!TextUtils.isEmpty(body.webUrl)) {
                // With only a web URL, the message is still marked as playing, but the callback
                // starts it instead of the player.
                adapter.getAudioPlayManager().setPlayingMessage(message, position);
                notifyAudioClicked();
            } else {
                // With no source, nothing is marked as playing, though the message is still marked
                // read below.
                ToastUtils.showToast(getContext(), "音频文件不存在");
            }

            // The status is updated on the message before notifying, so the redraw that follows
            // already shows it as read.
            if (message.getMsgChannel() == 0 && message.getMsgReceivedStatus() != 2) {
                message.setMsgReceivedStatus(2);
                notifyAudioRead();
            }

            // The whole list is redrawn, so a row that was playing before also resets its icon.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void bindMessage(int code, ChatMessage message) {
        super.bindMessage(code, message);
        // Assumes the body of every message bound here is a ChatAudioMsgBody.
        ChatAudioMsgBody body = (ChatAudioMsgBody) this.message.getChatMsgBody();
        setDurationText(body);
        setSpaceWidth(body.length);
        setPlayImage(body);
        updateAttachmentState();
    }

    public void updateAttachmentState() {
        // Channel 1 only toggles the progress bar, visible for attachment status 1 or 2, and
        // leaves the other indicators as they were.
        if (message.getMsgChannel() == 1) {
            if (message.getAttachmentStatus() == 1 || message.getAttachmentStatus() == 2) {
                progressBar2.setVisibility(VISIBLE);
            } else {
                progressBar2.setVisibility(INVISIBLE);
            }
            return;
        }

        // Statuses 0 and 4 show the no-play icon without progress, 1 and 2 add the progress bar,
        // and any other value falls through to the received-status check.
        if (message.getAttachmentStatus() == 0 || message.getAttachmentStatus() == 4) {
            if (statusImage2 != null) {
                statusImage2.setImageResource(R.drawable.im_icon_noplay);
                statusImage2.setVisibility(VISIBLE);
            }
            statusImage.setVisibility(GONE);
            statusLayout.setVisibility(INVISIBLE);
            progressBar2.setVisibility(INVISIBLE);
        } else if (message.getAttachmentStatus() == 1
                || message.getAttachmentStatus() == 2) {
            if (statusImage2 != null) {
                statusImage2.setImageResource(R.drawable.im_icon_noplay);
                statusImage2.setVisibility(VISIBLE);
            }
            statusImage.setVisibility(GONE);
            statusLayout.setVisibility(INVISIBLE);
            progressBar2.setVisibility(VISIBLE);
        } else {
            // Received status 2 hides the no-play icon; any other value keeps it shown.
            if (message.getMsgReceivedStatus() != 2) {
                if (statusImage2 != null) {
                    statusImage2.setImageResource(R.drawable.im_icon_noplay);
                    statusImage2.setVisibility(VISIBLE);
                }
                statusImage.setVisibility(GONE);
                statusLayout.setVisibility(INVISIBLE);
                progressBar2.setVisibility(INVISIBLE);
            } else {
                if (statusImage2 != null) {
                    statusImage2.setVisibility(INVISIBLE);
                }

                statusLayout.setVisibility(INVISIBLE);
                progressBar2.setVisibility(INVISIBLE);
            }
        }
    }

    private void setDurationText(ChatAudioMsgBody body) {
        // Integer division truncates, so 5999 ms shows as 5".
        durationText.setText(body.length / 1000 + "\"");
    }

    private void setPlayImage(ChatAudioMsgBody body) {
        if (adapter.getAudioPlayManager().isPlaying(message)) {
            // While this message is playing, the animated icon appears only when a local path is
            // set, so a web-only message shows the stopped icon.
            if (!TextUtils.isEmpty(body.localUrl)) {
                audioImage.setImageResource(getAnimationDrawable());
                startAnimation(audioImage.getDrawable());
            } else {
                stopAnimation(audioImage.getDrawable());
                audioImage.setImageResource(getStopDrawable());
            }
        } else {
            stopAnimation(audioImage.getDrawable());
            audioImage.setImageResource(getStopDrawable());
        }
    }

    public void setSpaceWidth(int time) {
        if (spaceView != null) {
            int space;
            int sec = time / 1000;
            // With stepWidth 20: 2 s gives 0, 5 s gives 3*10=30, 9 s gives 70, 10 s gives
            // 70+1*20=90 and 25 s gives 70+2*20=110, so the width jumps at 10 s and then grows one
            // step per further ten seconds.
            if (sec <= 2) {
                space = 0;
            } else if (sec < 10) {
                space = (sec - 2) * (stepWidth / 2);
            } else {
                space = stepWidth / 2 * 7 + (1 + (sec - 10) / 10) * stepWidth;
            }

            ViewGroup.LayoutParams params = spaceView.getLayoutParams();
            // New params are created only when none exist. setLayoutParams is still called in
            // every case, so the width change takes effect.
            if (params == null) {
                params = new LinearLayout.LayoutParams(space, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else if (params.width != space) {
                params.width = space;
            }
            spaceView.setLayoutParams(params);
        }
    }

    public void startAnimation(final Drawable drawable) {
        if (drawable instanceof AnimationDrawable) {
            final AnimationDrawable animation = (AnimationDrawable) drawable;
            // Start is posted to the image view's queue, so it runs on the UI thread after the
            // current pass.
            audioImage.post(new Runnable() {
                @Override
                public void run() {
                    animation.start();
                }
            });
        }
    }

    public void stopAnimation(final Drawable drawable) {
        if (drawable instanceof AnimationDrawable) {
            final AnimationDrawable animation = (AnimationDrawable) drawable;
            // Stop is posted too, so it runs in order after any start posted earlier.
            audioImage.post(new Runnable() {
                @Override
                public void run() {
                    animation.stop();
                }
            });

        }
    }

    public void notifyAudioRead() {
        // Both notifications are skipped when there is no adapter or no callback.
        if (adapter != null && adapter.getChatViewCallback() != null) {
            adapter.getChatViewCallback().onAudioRead(message);
        }
    }

    public void notifyAudioClicked() {
        if (adapter != null && adapter.getChatViewCallback() != null) {
            adapter.getChatViewCallback().onAudioClicked(message);
        }
    }

}
