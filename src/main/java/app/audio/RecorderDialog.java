/*
 * Shows a non-cancelable recording dialog and switches its icon, volume image, label and countdown
 * between recording, too-short, countdown and cancel states. show() must run first, because it
 * builds a fresh dialog and binds the views, and every other method acts only while that dialog is
 * showing. The isTooShort flag is set by showTooShort() and reset by show(), and it blocks
 * countdown and volume updates in between.
 */
package app.audio;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinex.kidim.R;

public class RecorderDialog {
    public  Context mContext;
    public Dialog mDialog;
    public ImageView mIcon;
    public ImageView mVoice;
    public TextView mLabel;
    public TextView mCountDownTextView;
    /**
     * Stays true until the next show(), so a too-short warning is not overwritten by later
     * countdown or volume updates.
     */
    public boolean isTooShort=false;


    public RecorderDialog(Context context) {
        this.mContext = context;
    }


    public void showRecording() {
        if (mDialog != null && mDialog.isShowing()) {
            mIcon.setVisibility(View.VISIBLE);
            mVoice.setVisibility(View.VISIBLE);
            mLabel.setVisibility(View.VISIBLE);
            mCountDownTextView.setVisibility(View.GONE);
            mIcon.setImageResource(R.drawable.im_icon_recorder);
            mLabel.setTextColor(mContext.getResources().getColor(R.color.kidim_FFFFFF));
            mLabel.setText(mContext.getString(R.string.im_enter_autio_cancle_tip));
        }
    }

     public void show() {
         // Reset so the new dialog accepts countdown and volume updates again.
         isTooShort=false;
        mDialog = new Dialog(mContext, R.style.AudioDialog);
        // The back key cannot close it, so dismiss() is the way to close it.
        mDialog.setCancelable(false);
        View view = LayoutInflater.from(mContext).inflate(R.layout.im_dialog_recorder, null);
        mDialog.setContentView(view);
        mIcon =  view.findViewById(R.id.id_recorder_dialog_icon);
        mVoice = view.findViewById(R.id.id_recorder_dialog_voice);
        mLabel = view.findViewById(R.id.id_recorder_dialog_label);
        mCountDownTextView = view.findViewById(R.id.tv_im_recorder_dialog_count_down_time);
        mDialog.show();
    }


    public void showTooShort() {
        if (mDialog != null && mDialog.isShowing()) {
            isTooShort = true;
            mIcon.setVisibility(View.VISIBLE);
            mVoice.setVisibility(View.GONE);
            mLabel.setVisibility(View.VISIBLE);
            mCountDownTextView.setVisibility(View.GONE);
            mIcon.setImageResource(R.drawable.im_icon_warn_audio);
            mLabel.setTextColor(mContext.getResources().getColor(R.color.kidim_FF397E));
            mLabel.setText(mContext.getString(R.string.im_audio_short_tip));
        }
    }

    public void showCountDown(int second) {
        // Hides the icon and volume image but leaves the label as it was; the number is shown as
        // plain text.
        if (mDialog != null && mDialog.isShowing()&&!isTooShort) {
            mCountDownTextView.setVisibility(View.VISIBLE);
            mIcon.setVisibility(View.GONE);
            mVoice.setVisibility(View.GONE);
            mCountDownTextView.setText("" + second);
        }
    }

    public void updateVolumeIcon(int level) {
        if (mDialog != null && mDialog.isShowing()&&!isTooShort) {
            try {
                // Looks up a drawable by name, so level 4 selects im_v4; any error from the lookup
                // or from setting the image is swallowed.
                int resId=mContext.getResources().getIdentifier("im_v"+level,"drawable",mContext.getPackageName());
                mVoice.setImageResource(resId);
            } catch (Throwable t) {

            }
        }
    }

    public void showCancel() {
        if (mDialog != null && mDialog.isShowing()) {
            mIcon.setVisibility(View.VISIBLE);
            mVoice.setVisibility(View.GONE);
            mLabel.setVisibility(View.VISIBLE);
            mCountDownTextView.setVisibility(View.GONE);
            mIcon.setImageResource(R.drawable.im_icon_cancel_audio);
            mLabel.setTextColor(mContext.getResources().getColor(R.color.kidim_FF397E));
            mLabel.setText(mContext.getString(R.string.im_complete_autio_cancle_tip));
        }
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            // Cleared so every state method becomes a no-op until show() builds a new dialog.
            mDialog = null;
        }
    }
}
