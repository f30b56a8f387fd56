/*
 * Fills a horizontal strip with one equal-width text per entrance, capped at MAX_COUNT so extra
 * items are dropped. Tapping a text routes to the item's link through Router and, when a report
 * listener is set, reports the tap with its 1-based position and text. setItems rebuilds the strip
 * on every call.
 */
package com.quarinex.tool.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarinex.router.Router;
import com.quarinex.tool.model.LSB2BToolsBaseModel;

import java.util.List;

import report.ReportClickListener;

/**
 * The names under the (at most four) entrance icons at the top of the home tools; a tap opens the
 * entrance's link like its icon does.
 */
public class LSB2BToolsEntranceLayout extends LinearLayout {

    public static final int MAX_COUNT = 4;

    /**
     * Optional; when null, taps still navigate but nothing is reported.
     */
    public ReportClickListener reportClick;

    public LSB2BToolsEntranceLayout(Context context) {
        this(context, null);
    }

    public LSB2BToolsEntranceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setLSB2BToolsFragmentReportClick(ReportClickListener reportClick) {
        this.reportClick = reportClick;
    }

    public void setItems(List<LSB2BToolsBaseModel> items) {
        removeAllViews();
        // A null list gives no children; with six items, only the first four are shown.
        int size = items == null ? 0 : Math.min(items.size(), MAX_COUNT);
        for (int i = 0; i < size; i++) {
            final LSB2BToolsBaseModel item = items.get(i);
            // Copied into a final local so each click listener keeps its own index.
            final int position = i;
            TextView text = new TextView(getContext());
            text.setGravity(Gravity.CENTER);
            text.setText(item.getText());
            text.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.getInstance().build(item.getLink()).navigation(getContext());
                    if (reportClick != null) {
                        // The id is 1-based, so the second entrance named "Scan" reports
                        // "entrance_1_1-2_Scan".
                        reportClick.reportClick("entrance_1_1-" + (position + 1) + "_" + item.getText());
                    }
                }
            });
            // Zero width with weight 1 splits the strip evenly among the shown texts.
            addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
