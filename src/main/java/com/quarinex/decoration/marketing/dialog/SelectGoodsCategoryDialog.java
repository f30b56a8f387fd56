/*
 * Turns each category bean into a BaseMenuInfo, with pubNavId as the id and name as the label, and
 * shows them with BaseMenuDialog.buildMenu. A tap closes the menu, maps the tapped entry back to
 * its bean, and posts the bean through EventBusHelper inside a holder. The holder's class depends
 * on type.
 */
package com.quarinex.decoration.marketing.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.quarinex.common.dialog.BaseDialogFragment;
import com.quarinex.decoration.marketing.model.BaseMenuInfo;
import com.quarinex.decoration.marketing.model.GoodsCategoryTreeModel;

import java.util.ArrayList;
import java.util.List;

import app.event.EventBusHelper;
import decoration.model.CategoryDataHolder;
import decoration.model.GoodsCategoryHolder;

/**
 * Picks the goods category an imported product goes into. The choice is posted as a
 * GoodsCategoryHolder, or, for type 1 (the specs screen), as a CategoryDataHolder.
 */
public class SelectGoodsCategoryDialog extends BaseDialogFragment {

    public List<GoodsCategoryTreeModel.ResultBean> list = new ArrayList<>();
    /**
     * Set to 0 by the one-argument newInstance. Only 1 is tested, so any other value takes the
     * GoodsCategoryHolder path.
     */
    public int type;

    public static SelectGoodsCategoryDialog newInstance(List<GoodsCategoryTreeModel.ResultBean> list) {
        return newInstance(list, 0);
    }

    public static SelectGoodsCategoryDialog newInstance(List<GoodsCategoryTreeModel.ResultBean> list, int type) {
        SelectGoodsCategoryDialog dialog = new SelectGoodsCategoryDialog();
        if (list != null) {
            dialog.list = list;
        }
        dialog.type = type;
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ArrayList<BaseMenuInfo> menus = new ArrayList<>();
        // menus is built in the same order as list, one entry per bean, so a position in one is
        // the same position in the other.
        for (GoodsCategoryTreeModel.ResultBean bean : list) {
            BaseMenuInfo info = new BaseMenuInfo();
            info.setId(bean.getPubNavId());
            info.setName(bean.getName());
            menus.add(info);
        }
        return BaseMenuDialog.buildMenu(inflater, menus, info -> {
            dismissAllowingStateLoss();
            // indexOf finds the tapped BaseMenuInfo in menus. Because the order is one-to-one, the
            // second entry gives index 1 and so list.get(1).
            GoodsCategoryTreeModel.ResultBean picked = list.get(menus.indexOf(info));
            // Type 1 wraps the bean in a CategoryDataHolder; every other type wraps it in a
            // GoodsCategoryHolder.
            if (type == 1) {
                CategoryDataHolder holder = new CategoryDataHolder();
                holder.setData(picked);
                EventBusHelper.post(holder);
            } else {
                GoodsCategoryHolder holder = new GoodsCategoryHolder();
                holder.setData(picked);
                EventBusHelper.post(holder);
            }
        }, this::dismissAllowingStateLoss);
    }
}
