/*
 * Shows a title row and three choice rows, and forwards each tap to the ChannelSelectView given to
 * newInstance. The dialog keeps no choice of its own.
 */
package com.quarinex.decoration.marketing.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.quarinex.common.dialog.BaseDialogFragment;

import app.channel.ChannelSelectView;

/**
 * Asks whether the goods linked to the promotion stay (保留, onCancel) or are changed (更换,
 * onConfirm); 关闭 hands the dialog to the view's showDialog.
 */
public class SelectChannelDialog extends BaseDialogFragment {

    public String goodsName;
    public ChannelSelectView view;

    public static SelectChannelDialog newInstance(String goodsName, ChannelSelectView view) {
        SelectChannelDialog dialog = new SelectChannelDialog();
        dialog.goodsName = goodsName;
        dialog.view = view;
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // TextUtils.isEmpty is true for both null and "", so either one gives the general question
        // without a goods name.
        String title = TextUtils.isEmpty(goodsName) ? "是否更换活动商品？" : "已关联：" + goodsName + "，是否更换？";
        // A null click listener makes the title a plain label row.
        layout.addView(BaseMenuDialog.row(layout, title, null));
        // This dialog calls no dismiss for 更换 or 保留; what follows is left to the view's onConfirm
        // and onCancel.
        layout.addView(BaseMenuDialog.row(layout, "更换", v -> view.onConfirm()));
        layout.addView(BaseMenuDialog.row(layout, "保留", v -> view.onCancel()));
        layout.addView(BaseMenuDialog.row(layout, "关闭", v -> view.showDialog(this)));
        return layout;
    }
}
