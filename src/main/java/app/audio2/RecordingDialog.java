/*
 * Drives the modal hint shown while recording: show builds a fresh non-cancelable dialog from a
 * layout and looks up its icon, volume image, label and countdown views, and the other methods
 * switch which of these are visible and what they display. Every update first checks that the
 * dialog exists and is showing, so calls before show or after dismiss do nothing. The tooShort
 * flag, set by the short-duration hint and cleared by show, stops countdown and volume updates
 * from covering that hint.
 */
package app.audio2;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinex.bbkf.R;

public class RecordingDialog {
    public ImageView icon;
    public TextView labelView;
    public TextView countdownView;
    public Dialog dialog;
    public ImageView voiceIcon;
    public Context context;
    public boolean tooShort = false;

    public RecordingDialog(Context context) {
        this.context = context;
    }

    /**
     * 展示音频录制提示框
     */
    public void show() {
        tooShort = false;
        // A new Dialog is built on each call, and the view fields below are reassigned to the new
        // layout.
        dialog = new Dialog(context, R.style.AudioDialog);
        dialog.setCancelable(false);
        View view = LayoutInflater.from(context).inflate(R.layout.bbkf_im_dialog_recorder, null);
        dialog.setContentView(view);
        icon = view.findViewById(R.id.id_recorder_dialog_icon);
        voiceIcon = view.findViewById(R.id.id_recorder_dialog_voice);
        labelView = view.findViewById(R.id.id_recorder_dialog_label);
        countdownView = view.findViewById(R.id.tv_im_recorder_dialog_count_down_time);
        dialog.show();
    }

    /**
     * 录音间隔太短的提示
     */
    public void showShortHint() {
        // tooShort is set only when the dialog is actually showing.
        if (dialog != null && dialog.isShowing()) {
            tooShort = true;
            icon.setVisibility(View.VISIBLE);
            voiceIcon.setVisibility(View.GONE);
            labelView.setVisibility(View.VISIBLE);
            countdownView.setVisibility(View.GONE);
            icon.setImageResource(R.drawable.im_icon_warn_audio);
            labelView.setTextColor(context.getResources().getColor(R.color.kidim_FF397E));
            labelView.setText(context.getString(R.string.im_audio_short_tip));
        }
    }

    /**
     * 滑动取消的提示
     */
    public void showCancelHint() {
        if (dialog != null && dialog.isShowing()) {
            icon.setVisibility(View.VISIBLE);
            voiceIcon.setVisibility(View.GONE);
            labelView.setVisibility(View.VISIBLE);
            countdownView.setVisibility(View.GONE);
            icon.setImageResource(R.drawable.im_icon_cancel_audio);
            labelView.setTextColor(context.getResources().getColor(R.color.kidim_FF397E));
            labelView.setText(context.getString(R.string.im_complete_autio_cancle_tip));
        }
    }

    /**
     * 显示倒计时
     */
    public void showCountdown(int count) {
        // Hides both icons so only the number shows; the label keeps whatever text it had.
        if (dialog != null && dialog.isShowing() && !tooShort) {
            countdownView.setVisibility(View.VISIBLE);
            icon.setVisibility(View.GONE);
            voiceIcon.setVisibility(View.GONE);
            countdownView.setText(count + "");
        }
    }

    /**
     * 显示音量动画
     * level 级别从1起
     */
    public void showVolumeIcon(int level) {
        if (dialog != null && dialog.isShowing() && !tooShort) {
            try {
                // Looks up a drawable by name built from the level, e.g. level 3 gives im_v3; any
                // Throwable from the lookup or the image update is swallowed.
                int resId = context.getResources().getIdentifier("im_v" + level, "drawable", context.getPackageName());
                voiceIcon.setImageResource(resId);
            } catch (Throwable e) {
            }

        }

    }

    /**
     * 上滑取消录音
     */
    public void showEnterCancelHint() {
        if (dialog != null && dialog.isShowing()) {
            icon.setVisibility(View.VISIBLE);
            // Restores the normal recording look with both the icon and the volume image visible,
            // undoing a short or cancel hint.
            voiceIcon.setVisibility(View.VISIBLE);
            labelView.setVisibility(View.VISIBLE);
            countdownView.setVisibility(View.GONE);
            icon.setImageResource(R.drawable.im_icon_recorder);
            labelView.setTextColor(context.getResources().getColor(R.color.kidim_FFFFFF));
            labelView.setText(context.getString(R.string.im_enter_autio_cancle_tip));
        }
    }

    /**
     * 关闭提示框
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            // Cleared so later calls become no-ops until the next show.
            dialog = null;
        }
    }
}
