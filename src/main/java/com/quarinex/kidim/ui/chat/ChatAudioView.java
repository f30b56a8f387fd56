/*
 * Base for audio chat bubbles. bind casts the message body to ChatAudioMsgBody and sets the
 * duration text, a length-dependent spacer width, the play icon and the status views. A content
 * click toggles playback through the adapter's audio play manager, which decides whether this
 * message counts as playing. It then rebinds every row so old and new rows redraw. Subclasses
 * supply the playing and stopped drawables.
 */
package com.quarinex.kidim.ui.chat;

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

import app.device.ToastUtils;

import chat.adapter2.BaseChatAdapter;

import message.ChatMessage;

import com.quarinex.kidim.R;
import com.quarinex.kidim.msg.model.ChatAudioMsgBody;

import java.io.File;

public abstract class ChatAudioView extends ChatBubbleView {

    public ImageView statusIcon;
    public ImageView playIcon;
    public TextView durationText;
    public ProgressBar progressBar3;
    public View spaceView;
    /**
     * Pixel step read from chat_audio_width_step in initLayout and used by setSpaceWidth.
     */
    public int widthStep;

    public abstract int getAnimationDrawable();

    public abstract int getStopDrawable();

    public void requestDownload() {
        if (adapter != null && adapter.getChatViewCallback() != null) {
            adapter.getChatViewCallback().downloadAudio(message);
        }
    }

    public void togglePlay() {
        // When this message is already playing, a click stops it by its local path and resets the
        // icon at once; no row refresh happens on this path.
        if (adapter.getAudioPlayManager().isPlaying(message)) {
            stopAnimation(playIcon.getDrawable());
            playIcon.setImageResource(getStopDrawable());

            final ChatAudioMsgBody audioMsgBody = (ChatAudioMsgBody) message.getChatMsgBody();
            adapter.getAudioPlayManager().stopPlay(audioMsgBody.localUrl);
        } else {
            // Otherwise a source is chosen in order: an existing local file is marked playing and
            // played at once, a web URL only marks it playing and asks the callback to download,
            // and with neither a toast is shown.
            adapter.getAudioPlayManager().stopPlay("");
            ChatAudioMsgBody audioMsgBody = (ChatAudioMsgBody) message.getChatMsgBody();

            // The message is marked as playing only when it has a source.
            if (!TextUtils.isEmpty(audioMsgBody.localUrl) && new File(audioMsgBody.localUrl).exists()) {
                // localurl 存在，并且文件存在
                adapter.getAudioPlayManager().setPlayingMessage(message, position);
                adapter.getAudioPlayManager().play(audioMsgBody.localUrl);
            } else if (!TextUtils.isEmpty(audioMsgBody.webUrl)) {
                adapter.getAudioPlayManager().setPlayingMessage(message, position);
                requestDownload();
            } else {
                ToastUtils.showMessage(getContext(), "音频文件不存在");
            }

            // For a message on channel 0, received status becomes 2 and onAudioPlayed fires only
            // on the first change; this runs even when no source was found.
            if (message.getMsgChannel() == 0 && message.getMsgReceivedStatus() != 2) {
                // 设置成播放状态，不会重复设置
                message.setMsgReceivedStatus(2);
                notifyReceived();
            }
            // Rebinds every row so the previously playing bubble drops its animation and this one
            // shows its new state.
            adapter.notifyDataSetChanged();
        }
    }

    private void setDurationText(ChatAudioMsgBody audioMsgBody) {
        // Milliseconds are cut to whole seconds, e.g. 2500 shows 2 followed by a double quote.
        durationText.setText(audioMsgBody.length / 1000 + "\"");
    }

    private void setPlayImage(ChatAudioMsgBody audioMsgBody) {
        // The animation runs only while the manager reports this message playing and a local path
        // exists, so a message still waiting for its download shows the stopped icon.
        if (adapter.getAudioPlayManager().isPlaying(message) && !TextUtils.isEmpty(audioMsgBody.localUrl)) {
            playIcon.setImageResource(getAnimationDrawable());
            startAnimation(playIcon.getDrawable());
        } else {
            stopAnimation(playIcon.getDrawable());
            playIcon.setImageResource(getStopDrawable());
        }
    }

    public void refreshStatus() {
        // Channel 1 only toggles progressBar3, shown for attachment status 1 or 2. Other channels
        // take the first matching case: attachment 0 or 4 shows the status icon, and 1 or 2 shows
        // it with progressBar3. Otherwise a received status other than 2 shows the icon, and
        // anything else hides it.
        if (message.getMsgChannel() == 1) {
            // 自己发送的消息
            progressBar3.setVisibility((message.getAttachmentStatus() == 1 || message.getAttachmentStatus() == 2)
                    ? View.VISIBLE : View.INVISIBLE);
        } else {
            // 接收的消息
            if (message.getAttachmentStatus() == 0 || message.getAttachmentStatus() == 4) {
                if (statusIcon != null) {
                    statusIcon.setImageResource(R.drawable.im_icon_noplay);
                    statusIcon.setVisibility(View.VISIBLE);
                }
                progressBar.setVisibility(View.GONE);
                statusLayout.setVisibility(View.INVISIBLE);
                progressBar3.setVisibility(View.INVISIBLE);
            } else if (message.getAttachmentStatus() == 1 || message.getAttachmentStatus() == 2) {
                if (statusIcon != null) {
                    statusIcon.setImageResource(R.drawable.im_icon_noplay);
                    statusIcon.setVisibility(View.VISIBLE);
                }
                progressBar.setVisibility(View.GONE);
                statusLayout.setVisibility(View.INVISIBLE);
                progressBar3.setVisibility(View.VISIBLE);
            } else if (message.getMsgReceivedStatus() != 2) {
                if (statusIcon != null) {
                    statusIcon.setImageResource(R.drawable.im_icon_noplay);
                    statusIcon.setVisibility(View.VISIBLE);
                }
                progressBar.setVisibility(View.GONE);
                statusLayout.setVisibility(View.INVISIBLE);
                progressBar3.setVisibility(View.INVISIBLE);
            } else {
                // This last case leaves progressBar as it is, unlike the three above.
                if (statusIcon != null) {
                    statusIcon.setVisibility(View.INVISIBLE);
                }
                statusLayout.setVisibility(View.INVISIBLE);
                progressBar3.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void startAnimation(Drawable drawable) {
        // Only an AnimationDrawable is started. Posting to playIcon defers the start until after
        // the current pass on the UI thread, once the new drawable is set.
        if (drawable instanceof AnimationDrawable) {
            final AnimationDrawable anim = (AnimationDrawable) drawable;
            playIcon.post(new Runnable() {
                @Override
                public void run() {
                    anim.start();
                }
            });
        }
    }

    public void stopAnimation(Drawable drawable) {
        // Stopping is posted the same way, so it runs after any start queued earlier on the same
        // view.
        if (drawable instanceof AnimationDrawable) {
            final AnimationDrawable anim = (AnimationDrawable) drawable;
            playIcon.post(new Runnable() {
                @Override
                public void run() {
                    anim.stop();
                }
            });
        }
    }

    public void notifyReceived() {
        if (adapter != null && adapter.getChatViewCallback() != null) {
            adapter.getChatViewCallback().onAudioPlayed(message);
        }
    }

    @Override
    public void initViews(Context context, View rootView) {
        super.initViews(context, rootView);
        statusIcon = (ImageView) findViewById(R.id.sub_chat_img_status);
        playIcon = (ImageView) findViewById(R.id.chat_img_audio);
        durationText = (TextView) findViewById(R.id.chat_tv_duration);
        progressBar3 = (ProgressBar) findViewById(R.id.chat_audio_progressbar);

        spaceView = findViewById(R.id.chat_tv_duration_space);

        clearContentBackground();
    }

    @Override
    public void initLayout() {
        super.initLayout();
        widthStep = getResources().getDimensionPixelSize(R.dimen.chat_audio_width_step);
    }

    @Override
    public void onContentRightClick(View view) {
        togglePlay();
    }

    @Override
    public void showResendDialog() {
        // Progress goes back to 0 before the dialog opens, whatever is chosen in it.
        message.setProgress(0);
        super.showResendDialog();
    }

    @Override
    public void bind(int position, ChatMessage message) {
        super.bind(position, message);
        ChatAudioMsgBody audioMsgBody = (ChatAudioMsgBody) this.message.getChatMsgBody();
        setDurationText(audioMsgBody);
        setSpaceWidth(audioMsgBody.length);
        setPlayImage(audioMsgBody);
        refreshStatus();
    }

    /**
     * @param length 毫秒数
     */
    public void setSpaceWidth(int length) {
        if (spaceView != null) {
            int width;
            // With widthStep 20: up to 2 s gives 0, 5 s gives (5-2)*10 = 30, 9 s gives 70, 10 s
            // gives 70+0+20 = 90 and 25 s gives 70+1*20+20 = 110; past 10 s the width grows one
            // step per full 10 s.
            length = length / 1000;
            if (length <= 2) {
                width = 0;
            } else if (length < 10) {
                width = (length - 2) * (widthStep / 2);
            } else {
                width = widthStep / 2 * 7 + (length - 10) / 10 * widthStep + widthStep;
            }
            // Missing layout params are created as LinearLayout params; setLayoutParams is called
            // even when the width is unchanged.
            ViewGroup.LayoutParams layout = spaceView.getLayoutParams();
            if (layout == null) {
                layout = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else if (layout.width != width) {
                layout.width = width;
            }
            spaceView.setLayoutParams(layout);
        }
    }

    public ChatAudioView(Context context) {
        super(context);
    }

    public ChatAudioView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public ChatAudioView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }
}
