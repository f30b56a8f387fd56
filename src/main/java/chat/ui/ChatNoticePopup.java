/*
 * Shows a non-focusable popup at the top of the activity's visible area for a new chat message,
 * with an avatar, a title and a subtitle. The constructor inflates and binds the views once. Each
 * show call may queue a sound and a vibration, depending on the chat preferences, then fills in
 * the text and icon and replaces the touch listener. A tap opens an http URL and dismisses, an
 * upward swipe of 10 pixels dismisses, and a posted task dismisses it after five seconds.
 */
package chat.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarinex.kidim.R;

import app.chat.helper.ImageHelper;
import app.chat.helper.UserCardHelper;
import app.chat5.ChatManager;
import app.util.ChatPrefs;
import app.util.ChatTitleUtils;

import alert.ReminderUtils;

import appinfo.VersionUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * IM 新消息通知弹框
 */

public class ChatNoticePopup extends PopupWindow {


    public ImageView iconView;
    public TextView titleView;
    public TextView subtitleView;
    public RelativeLayout rootLayout;

    /**
     * Runs the sound and vibration off the calling thread; two threads let both reminders run at
     * once.
     */
    public ExecutorService executor = Executors.newFixedThreadPool(2);
    /**
     * Raw screen Y of the last ACTION_DOWN, read on ACTION_UP to tell a swipe from a tap.
     */
    public float touchStartY;

    public ChatNoticePopup(Activity activity) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View v = inflater.inflate(R.layout.bbkf_im_chat_notice, null);

        setContentView(v);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        // Not focusable, so the activity beneath keeps input focus while the notice is up.
        setFocusable(false);

        bindViews(v);

    }

    private void bindViews(View v) {

        titleView = v.findViewById(R.id.tv1);
        subtitleView = v.findViewById(R.id.tv2);
        iconView = v.findViewById(R.id.iv1);
        rootLayout = v.findViewById(R.id.windowRL);
    }

    /**
     * Catches any Throwable from dismiss, so a failing dismiss never escapes the touch handler.
     */
    private void dismissSafely() {
        try {
            dismiss();
        } catch (Throwable throwable) {
            //ignore
        }
    }

    /**
     * Queues a 500 ms vibration on the executor; nothing here delays it.
     */
    private synchronized void showTipDelayed() {
        executor.execute(new Runnable() {

            @Override
            public void run() {
                ReminderUtils.vibrate(ChatManager.getInstance().getContext(), 500L);
            }

        });
    }

    private synchronized void showTipNow() {
        executor.execute(new Runnable() {

            @Override
            public void run() {
                ReminderUtils.playSound(ChatManager.getInstance().getContext());
            }

        });
    }

    public void show(final Activity activity, String title, String subtitle, final String url, String avatar, boolean needRemind) {

        if (needRemind) {
            if (ChatPrefs.isSettingSoundRemind(ChatManager.getInstance().getContext())) {
                showTipNow();
            }
            if (ChatPrefs.isSettingVibrationRemind(ChatManager.getInstance().getContext())) {
                showTipDelayed();
            }
        }

        // Normalises empty text. With only a title, the title moves to the subtitle and the app
        // name becomes the title. With only a subtitle, the app name becomes the title. With
        // neither, nothing is shown, though any reminders above have already been queued.
        if (TextUtils.isEmpty(subtitle) && !TextUtils.isEmpty(title)) {
            subtitle = title;
            title = VersionUtils.getAppName(activity);
        } else if (!TextUtils.isEmpty(subtitle) && TextUtils.isEmpty(title)) {
            title = VersionUtils.getAppName(activity);
        } else if (TextUtils.isEmpty(subtitle) && TextUtils.isEmpty(title)) {
            return;
        }

        final String avatarUrl = avatar;

        final String detailUrl = url;

        rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchStartY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        float touchEndY = event.getRawY();
                        // An upward drag of 10 pixels or more counts as a swipe; for example, down
                        // at 300 and up at 285 gives 15, which dismisses without opening the URL.
                        if (touchStartY - touchEndY >= 10) {//上移
                            ChatNoticePopup.this.dismissSafely();
                        } else if (TextUtils.isEmpty(detailUrl) || !detailUrl.startsWith("http")) {
                            ChatNoticePopup.this.dismissSafely();
                        } else {//内容点击
                            UserCardHelper.openWebUrl(activity, detailUrl);
                            ChatNoticePopup.this.dismissSafely();
                        }
                        break;
                    default:
                        break;
                }
                // Returning true for ACTION_DOWN keeps the later ACTION_UP coming to this
                // listener.
                return true;
            }
        });

        try {
            if (TextUtils.isEmpty(avatarUrl)) {
                iconView.setImageDrawable(ChatTitleUtils.getDefaultIcon(activity));
            } else {
                ImageHelper.loadImage(iconView, avatarUrl);
            }
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            } else {
                titleView.setText("");
            }
            subtitleView.setText(subtitle);
            Rect frame = new Rect();
            // The top of the visible display frame lies below any status bar, so y places the
            // popup just under it.
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            int y = frame.top;

            showAtLocation(new View(activity), Gravity.NO_GRAVITY, 0, y);

            // Dismisses after 5000 ms on the thread that called show; new Handler() needs that
            // thread's Looper, and without one the exception is swallowed by the outer catch.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    try {
                        dismiss();
                    } catch (Throwable e) {
                    }

                }
            }, 5000L);

        } catch (Throwable e) {
        }
    }


    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {

        super.showAtLocation(parent, gravity, x, y);
    }
}
