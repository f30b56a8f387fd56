/*
 * Shows a vertical timeline in a RecyclerView. Each row gets one TimelineItem from the shared
 * items list and renders its date, an optional title and description, an image, an optional
 * coloured background, and the connector lines above and below the marker. The adapter inflates
 * the same row layout for every position. The holder's bind method reads both the current item and
 * the one before it, so the segment joining two rows takes its colour and width from the upper
 * item's BellowLine settings. Sizes in items are in dp and are turned into pixels with the screen
 * density.
 */
package com.quarinex.kidim.ui.view.logistic;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.kidim.R;

import java.util.ArrayList;
import java.util.List;

import timeline.TimelineItem;

public class KWIMTimelineRecyclerAdapter extends RecyclerView.Adapter {

    public Resources resources;

    /**
     * Read by bind for neighbour lookups and by getItemCount. The list passed in is stored as is,
     * not copied, so later changes to it appear after the usual RecyclerView notify call.
     */
    public List<TimelineItem> items;
    public Context context;


    public KWIMTimelineRecyclerAdapter(Context context, int orientation, ArrayList<TimelineItem> items, boolean start) {
        this.context = context;
        this.resources = context.getResources();
        this.items = items;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Every view type gets the same row layout, which is why onBindViewHolder can cast every
        // holder to KWIMLogisticHolder. attachToRoot is false so RecyclerView itself adds the row
        // to the parent.
        return new KWIMLogisticHolder(LayoutInflater.from(context).inflate(R.layout.im_ctimeline_row, parent, false));
    }


    public class KWIMLogisticHolder extends RecyclerView.ViewHolder {

        public TextView dateView;
        public TextView titleView;
        public TextView descView;
        public ImageView imageView;
        public View upperLine;
        public View lowerLine;
        public View background;
        /**
         * Mutated copy of the row's background, so setColor in bind changes this row only and not
         * other views sharing the same drawable state. It is null when the layout gives the
         * background view no drawable.
         */
        private final Drawable backgroundDrawable;

        public KWIMLogisticHolder(View itemView) {
            super(itemView);

            dateView = itemView.findViewById(R.id.crowDate);
            titleView = itemView.findViewById(R.id.crowTitle);
            descView = itemView.findViewById(R.id.crowDesc);
            imageView = itemView.findViewById(R.id.crowImg);
            upperLine = itemView.findViewById(R.id.crowUpperLine);
            lowerLine = itemView.findViewById(R.id.crowLowerLine);
            background = itemView.findViewById(R.id.crowBackground);
            backgroundDrawable = background.getBackground() == null ? null : background.getBackground().mutate();
        }


        public void bind(TimelineItem timelineItem, int position) {

            // dp values become pixels as dp * density + 0.5, where the 0.5 rounds to the nearest
            // pixel before the int cast truncates: 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px.
            float scale = context.getResources().getDisplayMetrics().density;
            int size;

            // Both lines are reset to visible first because a recycled holder may still carry the
            // hidden state from an earlier position.
            upperLine.setVisibility(View.VISIBLE);
            lowerLine.setVisibility(View.VISIBLE);
            // A list with a single row has no neighbour on either side, so both lines are hidden
            // and their widths are left as they are.
            if (position == 0 && position == (items.size() - 1)) {
                upperLine.setVisibility(View.INVISIBLE);
                lowerLine.setVisibility(View.INVISIBLE);
            } else if (position == 0) {
                // The first row has nothing above it, so its lower line uses its own BellowLine
                // colour and width.
                size = (int) (timelineItem.getBellowLineSize() * scale + 0.5f);
                upperLine.setVisibility(View.INVISIBLE);
                lowerLine.setBackgroundColor(timelineItem.getBellowLineColor());
                ViewGroup.LayoutParams params = lowerLine.getLayoutParams();
                params.width = size;
            } else if (position == (items.size() - 1)) {
                // The last row has nothing below it; its upper line takes the previous item's
                // BellowLine settings so it continues the segment drawn under that row.
                int size1 = (int) (items.get(position - 1).getBellowLineSize() * scale + 0.5f);
                lowerLine.setVisibility(View.INVISIBLE);
                upperLine.setBackgroundColor(items.get(position - 1).getBellowLineColor());
                ViewGroup.LayoutParams params1 = upperLine.getLayoutParams();
                params1.width = size1;
            } else {
                // A middle row draws both halves, the lower one from itself and the upper one from
                // position - 1, so each joint between rows matches.
                size = (int) (timelineItem.getBellowLineSize() * scale + 0.5f);
                int size2 = (int) (items.get(position - 1).getBellowLineSize() * scale + 0.5f);
                lowerLine.setBackgroundColor(timelineItem.getBellowLineColor());
                upperLine.setBackgroundColor(items.get(position - 1).getBellowLineColor());
                ViewGroup.LayoutParams params1 = lowerLine.getLayoutParams();
                params1.width = size;
                ViewGroup.LayoutParams params2 = upperLine.getLayoutParams();
                params2.width = size2;
            }


            dateView.setText(timelineItem.getDate());
            // A colour of 0 means unset, and the text colour is not touched, so the view keeps
            // whatever colour it already had.
            if (timelineItem.getDateColor() != 0) {
                dateView.setTextColor(timelineItem.getDateColor());
            }

            // A null title removes the view with GONE so it takes no space; the description below
            // follows the same rule.
            if (timelineItem.getTitle() == null) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(timelineItem.getTitle());
                if (timelineItem.getTitleColor() != 0) {
                    titleView.setTextColor(timelineItem.getTitleColor());
                }
            }

            if (timelineItem.getDescription() == null) {
                descView.setVisibility(View.GONE);
            } else {
                descView.setVisibility(View.VISIBLE);
                descView.setText(timelineItem.getDescription());
                if (timelineItem.getDescriptionColor() != 0) {
                    descView.setTextColor(timelineItem.getDescriptionColor());
                }
            }

            if (timelineItem.getImage() != null) {
                imageView.setImageBitmap(timelineItem.getImage());
            }
            // The image view is always square and sized from getImageSize, even when no bitmap was
            // set above.
            size = (int) (timelineItem.getImageSize() * scale + 0.5f);

            ViewGroup.LayoutParams params2 = imageView.getLayoutParams();
            params2.width = size;
            params2.height = size;


            // Background colour 0 removes the background entirely. Otherwise its square size is
            // the image size when getBackgroundSize is -1, or its own dp value converted the same
            // way.
            if (timelineItem.getBackgroundColor() == 0) {
                background.setBackground(null);
            } else {
                if (timelineItem.getBackgroundSize() == -1) {
                    ViewGroup.LayoutParams param5 = background.getLayoutParams();
                    param5.width = size;
                    param5.height = size;
                } else {
                    size = (int) (timelineItem.getBackgroundSize() * scale + 0.5f);
                    ViewGroup.LayoutParams param5 = background.getLayoutParams();
                    param5.width = size;
                    param5.height = size;
                }
                // The stored mutated drawable is put back first, since an earlier bind of this
                // recycled holder may have cleared the background with null.
                background.setBackground(backgroundDrawable);
                GradientDrawable drawable = (GradientDrawable) background.getBackground();
                // Null when the layout had no background drawable to begin with, and then no
                // colour is applied.
                if (drawable != null) {
                    drawable.setColor(timelineItem.getBackgroundColor());

                }

            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are created.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        KWIMLogisticHolder kwimLogisticHolder = (KWIMLogisticHolder) holder;
        kwimLogisticHolder.bind(items.get(position), position);

    }
}
