package com.quarinex.decoration.marketing.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.quarinex.common.dialog.BaseDialogFragment;
import com.quarinex.decoration.marketing.model.BaseMenuInfo;

import java.util.ArrayList;

/**
 * The same bottom menu as BaseMenuDialog, for the screens that take its second listener form.
 */
public class BaseMenuDialogV2 extends BaseDialogFragment {

    /**
     * Callers override one of onSelect, onSelected or onMenuSelected; the menu calls
     * onMenuSelected, which hands on to the others.
     */
    public interface BaseMenuSelectListener {
        default void onSelect(BaseMenuInfo info) {
        }

        default void onSelected(BaseMenuInfo info) {
            onSelect(info);
        }

        default void onMenuSelected(BaseMenuInfo info) {
            onSelected(info);
        }
    }

    public ArrayList<BaseMenuInfo> menus = new ArrayList<>();
    public BaseMenuSelectListener listener;

    public static BaseMenuDialogV2 newInstance(ArrayList<BaseMenuInfo> menus, BaseMenuSelectListener listener) {
        BaseMenuDialogV2 dialog = new BaseMenuDialogV2();
        if (menus != null) {
            dialog.menus = menus;
        }
        dialog.listener = listener;
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return BaseMenuDialog.buildMenu(inflater, menus, info -> {
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onMenuSelected(info);
            }
        }, this::dismissAllowingStateLoss);
    }
}
