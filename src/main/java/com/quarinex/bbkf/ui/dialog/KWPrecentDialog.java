/*
 * Shows a centered, full-width loading dialog whose text reports a percentage. show reuses the
 * fragment registered under TAG or creates one. onCreateDialog builds the dialog and keeps its
 * text view in percentView, and setPrecent rewrites that text while the fragment is added.
 */
package com.quarinex.bbkf.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.quarinex.bbkf.R;

/**
 * 进度条 百分比
 */
public class KWPrecentDialog extends DialogFragment {

    /**
     * Assigned in onCreateDialog and written by setPrecent.
     */
    public TextView percentView; // 进度

    public static final String TAG = "KWPrecentDialog";


    public static KWPrecentDialog newInstance() {

        return new KWPrecentDialog();
    }

    /**
     * Returns null for a null activity; otherwise it returns the found or new instance, even when
     * that instance was not added because the activity is finishing.
     */
    public static KWPrecentDialog show(FragmentActivity activity) {
        if (activity == null) {
            return null;
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        KWPrecentDialog f =
                (KWPrecentDialog) manager.findFragmentByTag(TAG);
        if (f == null) {
            f = KWPrecentDialog.newInstance();
        }
        // The fragment is added only while it is not already added, whether or not its dialog
        // is visible yet.
        if (!activity.isFinishing() && f != null && !f.isAdded()) {
            manager.beginTransaction().add(f, TAG).commitAllowingStateLoss();
        }
        return f;
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // 绑定布局
        View v = LayoutInflater.from(getContext()).inflate(
                R.layout.bbkf_kidim_dialog_precent_loading, null);

        LinearLayout layout = (LinearLayout) v.findViewById(R.id.kidim_dialog_loading_view);
        percentView = (TextView) v.findViewById(R.id.tv_kidim_precent);
        // The starting text formats "0%" into the loading-percent string, the same format
        // setPrecent uses later.
        String precent = "0%";
        String per = String.format(getString(R.string.im_tip_loading_precent), precent);
        percentView.setText(per);

        // 创建自定义样式dialog
        Dialog loadingDialog = new Dialog(getActivity(), R.style.KiDimMyDialogStyle);

        // The back key can cancel the dialog, but a touch outside it cannot.
        loadingDialog.setCancelable(true);// 可以用“返回键”取消
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
        Window window = loadingDialog.getWindow();
        // 设置窗口大小
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;// 设置宽度，让宽度全屏
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;// 高度自适应
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.KidimPopWindowAnimStyle); // 添加动画
        return loadingDialog;

    }

    /**
     * 设置进度
     */
    public void setPrecent(String precent) {
        // Takes text that already includes the sign, such as "45%", and formats it into the
        // loading-percent string; calls made while the fragment is not added are ignored.
        if (isAdded()) {
            String per = String.format(getString(R.string.im_tip_loading_precent), precent);
            percentView.setText(per);
        }

    }


}
