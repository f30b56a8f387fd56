/*
 * Shows one CheckBox per ShopInfo, ticked from its select flag and enabled only when editable. In
 * single-choice mode, a box's change listener unticks every other box when that box is ticked. 确定
 * copies the ticks back into the ShopInfo objects by position and posts a copy of the list. When
 * the list is not editable, 确定 only closes. The fluent setters must be called before the view is
 * built, because onCreateView reads editable and multiSelect.
 */
package com.quarinex.decoration.marketing.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.quarinex.common.dialog.BaseDialogFragment;
import com.quarinex.decoration.editer.model.ShopInfo;

import java.util.ArrayList;

import app.event.EventBusHelper;
import events.ShopListEvent;

/**
 * Picks the stores a promotion is used in. 确定 posts the list, each store with its select flag,
 * as a ShopListEvent. A read-only list (the stores of a service) only shows them; a single-choice
 * list keeps one store ticked.
 */
public class ShopChoiceDialog extends BaseDialogFragment {

    public ArrayList<ShopInfo> shops = new ArrayList<>();
    /**
     * setEditable, setSelectable and setCheckable all write this one flag.
     */
    public boolean editable = true;
    /**
     * True by default; false switches the boxes to single choice.
     */
    public boolean multiSelect = true;

    public static ShopChoiceDialog newInstance(ArrayList<ShopInfo> shops) {
        ShopChoiceDialog dialog = new ShopChoiceDialog();
        if (shops != null) {
            dialog.shops = shops;
        }
        return dialog;
    }

    public ShopChoiceDialog setEditable(boolean editable) {
        this.editable = editable;
        return this;
    }

    public ShopChoiceDialog setSelectable(boolean selectable) {
        return setEditable(selectable);
    }

    public ShopChoiceDialog setCheckable(boolean checkable) {
        return setEditable(checkable);
    }

    public ShopChoiceDialog setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        ArrayList<CheckBox> boxes = new ArrayList<>();
        for (ShopInfo shop : shops) {
            CheckBox box = new CheckBox(inflater.getContext());
            box.setText(shop.getStorename());
            // The initial tick is set before the listener is attached, so the starting ticks show
            // as given, even more than one in single-choice mode.
            box.setChecked(shop.isSelect());
            box.setEnabled(editable);
            box.setOnCheckedChangeListener((b, checked) -> {
                if (checked && !multiSelect) {
                    // boxes is full by the time a tap arrives, so this loop reaches every box.
                    // Unticking the others fires their listeners with checked false, which do
                    // nothing. For example, ticking C while B is ticked leaves only C.
                    for (CheckBox other : boxes) {
                        if (other != b) {
                            other.setChecked(false);
                        }
                    }
                }
            });
            boxes.add(box);
            layout.addView(box);
        }
        layout.addView(BaseMenuDialog.row(layout, "确定", v -> {
            if (editable) {
                // boxes and shops have the same size and order, because both are filled in the
                // loop above, so index i pairs each box with its shop.
                for (int i = 0; i < shops.size(); i++) {
                    shops.get(i).setSelect(boxes.get(i).isChecked());
                }
                ShopListEvent event = new ShopListEvent();
                // A copy: a screen may clear its own list (the one shown here) before taking the
                // posted one.
                event.setShopList(new ArrayList<>(shops));
                EventBusHelper.post(event);
            }
            // Closes on 确定 whether or not the list was editable.
            dismissAllowingStateLoss();
        }));
        return layout;
    }
}
