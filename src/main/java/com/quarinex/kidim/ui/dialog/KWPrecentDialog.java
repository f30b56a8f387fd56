/*
 * Shows a centred, full-width loading dialog whose text reports progress through a formatted
 * string resource. show reuses any fragment already under TAG and adds it only if it isn't added;
 * onCreateDialog builds the Dialog by hand and keeps the text view so setPrecent can rewrite it
 * later with a new percentage string.
 */
package com.quarinex.kidim.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.quarinex.kidim.R;

public class KWPrecentDialog extends DialogFragment {

    public static final String TAG = "KWPrecentDialog";
    public TextView precentText;

    public static KWPrecentDialog newInstance() {
        KWPrecentDialog fragment = new KWPrecentDialog();
        return fragment;
    }

    public static KWPrecentDialog show(FragmentActivity activity) {
        // Returns null for a null activity, so callers must check the result.
        if (null == activity) {
            return null;
        }

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        KWPrecentDialog dialog = (KWPrecentDialog) fragmentManager.findFragmentByTag(TAG);
        if (dialog == null) {
            dialog = KWPrecentDialog.newInstance();
        }

        // Added only while not already added, whether or not its dialog is visible yet.
        if (!activity.isFinishing() && dialog != null && !dialog.isAdded()) {
            fragmentManager
                    .beginTransaction()
                    .add(dialog, TAG)
                    .commitAllowingStateLoss();
        }
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.kidim_dialog_precent_loading, null);
        // 加载布局
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.kidim_dialog_loading_view);
        // 提示信息
        precentText = (TextView) view.findViewById(R.id.tv_kidim_precent);
        // The resource is a format string with one string placeholder; the dialog starts with it
        // filled with "0%".
        String text = String.format(getString(R.string.im_tip_loading_precent), "0%");
        precentText.setText(text);

        Dialog loadingDialog = new Dialog(getActivity(), R.style.KiDimMyDialogStyle);// 创建自定义样式dialog
        loadingDialog.setCancelable(true);// 可以用“返回键”取消
        loadingDialog.setCanceledOnTouchOutside(false);
        // The loading view becomes the dialog's content, sized to fill its parent.
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
        Window window = loadingDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The window spans the full width, wraps its height, sits centred and uses the pop
        // animation style.
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(params);
        window.setWindowAnimations(R.style.KidimPopWindowAnimStyle);

        return loadingDialog;
    }

    public void setPrecent(String precent) {
        // isAdded guards getString, which needs the fragment attached to a context; the caller
        // passes the whole percentage text, for example "45%".
        if (isAdded()) {
            String text = String.format(getString(R.string.im_tip_loading_precent), precent);
            precentText.setText(text);
        }
    }
}
