/*
 * Builds the module view in code, with no layout file: a padded vertical layout holding a title
 * and a box of rows. setData clears the rows and rebuilds them from the module's entries each
 * time, padding the last row with blank views so every cell stays a quarter wide. The listener
 * loads each picture and receives each tap, and it must be set before setData for the pictures to
 * load.
 */
package com.quarinex.template.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarinex.template.model.CmsBaseModel;
import com.quarinex.template.model.CmsItem;
import com.quarinex.template.model.CmsModel;

import java.util.List;

/**
 * Shows a CMS module: its title (if any) and its entries in rows of four, each a picture over its
 * title and its subtitle (if any). A tap on an entry goes to the listener with the entry's link.
 */
public class CmsModuleView extends LinearLayout implements CmsView {

    /**
     * Entries per row; the row breaks and the padding of the last row both derive from it.
     */
    public static final int COLUMNS = 4;

    public CmsViewListener listener;
    public CmsModel model;
    public TextView titleView;
    public LinearLayout itemsLayout;

    public CmsModuleView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int padding = dp(12);
        setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(VERTICAL);
        addView(itemsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Rounds to the nearest pixel: 12 dp at density 2.625 is 31.5, and adding 0.5 gives 32.
     */
    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void setCmsViewListener(CmsViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void setData(CmsModel model, Object host) {
        this.model = model;
        // Cleared first because a recycled view is bound again; without this, rows from the
        // previous module would stay above the new ones.
        itemsLayout.removeAllViews();
        String title = model instanceof CmsBaseModel ? ((CmsBaseModel) model).getTitle() : null;
        titleView.setText(title);
        // GONE rather than INVISIBLE, so a module with no title takes no space for it.
        titleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        // A model of another type shows only a cleared, empty view.
        if (!(model instanceof CmsBaseModel)) {
            return;
        }
        List<CmsItem> items = ((CmsBaseModel) model).getItems();
        LinearLayout row = null;
        for (int i = 0; i < items.size(); i++) {
            // Every fourth entry starts a new row: entries 0, 4 and 8 each open one.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                itemsLayout.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            row.addView(itemView(items.get(i)), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        // The last row keeps its columns the same width as the others.
        if (row != null) {
            // Six entries leave 6 % 4 = 2 in the last row, so i runs over 2 and 3 and adds two
            // blank weight-1 views; eight entries give 0 and add none; with no entries, row is
            // null and nothing is added.
            for (int i = items.size() % COLUMNS; i > 0 && i < COLUMNS; i++) {
                row.addView(new View(getContext()), new LayoutParams(0, 1, 1f));
            }
        }
    }

    private View itemView(final CmsItem item) {
        LinearLayout cell = new LinearLayout(getContext());
        cell.setOrientation(VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        cell.setPadding(0, dp(8), 0, dp(8));
        ImageView image = new ImageView(getContext());
        cell.addView(image, new LayoutParams(dp(32), dp(32)));
        TextView text = new TextView(getContext());
        text.setGravity(Gravity.CENTER);
        text.setText(item.getTitle());
        cell.addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        if (!TextUtils.isEmpty(item.getSubTitle())) {
            TextView subTitle = new TextView(getContext());
            subTitle.setGravity(Gravity.CENTER);
            subTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            subTitle.setText(item.getSubTitle());
            cell.addView(subTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        // The picture loads only through the listener held when this cell is built; a listener set
        // afterwards does not load it, though it still receives taps.
        if (listener != null) {
            listener.onCmsViewDisplayImage(image, item.getImage(), ImageSizeType.MENU, View.GONE);
        }
        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads listener and model at tap time, not when the cell is built.
                if (listener != null) {
                    listener.onCmsViewClickListener(model, item.getLink(), false);
                }
            }
        });
        return cell;
    }
}
