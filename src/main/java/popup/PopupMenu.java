/*
 * Shows a horizontal row of text actions in a focusable PopupWindow, with each action wired to the
 * listener, placed above the press point. The Builder collects the context, the anchor view, the
 * point and the items. Its show constructs the menu, which measures the row to centre it, and then
 * displays it at once. Choosing an item closes the window first, so the listener's dismiss runs
 * before onItemClick.
 */
package popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ui.StyledTitle;

/**
 * The dark row of actions (copy, forward, delete …) shown over a long-pressed chat bubble,
 * centred on x with its bottom at y of the screen.
 */
public class PopupMenu {

    /**
     * pos is the item's index in the builder's list. dismiss is called whenever the window closes,
     * whether by a choice or otherwise.
     */
    public interface OnItemClickListener {
        void onItemClick(String itemText, int pos);

        void dismiss();
    }

    public final PopupWindow window;

    public PopupMenu(Builder builder) {
        Context context = builder.context;
        final float density = context.getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xE6222222);
        background.setCornerRadius(4 * density);
        row.setBackground(background);
        // The last argument makes the window focusable, so it takes focus and touches while it is
        // open.
        window = new PopupWindow(row, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is needed for an outside touch to close the popup on older
        // platforms. A transparent one leaves only the row's rounded background visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
        for (int i = 0; i < builder.items.size(); i++) {
            final StyledTitle item = builder.items.get(i);
            final int pos = i;
            TextView text = new TextView(context);
            text.setText(item.getTitle());
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // -1 is the fallback marker. As an ARGB int, -1 is also opaque white, so an item whose
            // colour is -1 shows white either way.
            text.setTextColor(item.getTextColor() != -1 ? item.getTextColor() : Color.WHITE);
            int padH = (int) (12 * density);
            int padV = (int) (8 * density);
            text.setPadding(padH, padV, padH, padV);
            final OnItemClickListener listener = builder.listener;
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    window.dismiss();
                    if (listener != null) {
                        listener.onItemClick(item.getTitle(), pos);
                    }
                }
            });
            row.addView(text);
        }
        // Both this capture and the one in the loop take the builder's listener at construction.
        // Setting a new listener on the builder afterwards changes nothing for this menu.
        final OnItemClickListener listener = builder.listener;
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.dismiss();
                }
            }
        });
        // UNSPECIFIED also works as a whole measure spec of size 0, so the row is measured with no
        // limit. This gives its natural width and height before it is shown.
        row.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Centres the row on builder.x and lifts it so its bottom sits at builder.y, clamping both
        // at 0. For example, x 100 with width 300 gives -50 and is shown at 0, and y 500 with
        // height 120 gives 380.
        this.x = Math.max(0, builder.x - row.getMeasuredWidth() / 2);
        this.y = Math.max(0, builder.y - row.getMeasuredHeight());
        this.root = builder.root;
    }

    public final int x;
    public final int y;
    public final View root;

    public void show() {
        // NO_GRAVITY makes x and y offsets from the top-left of the screen. root only supplies the
        // window to attach to.
        window.showAtLocation(root, Gravity.NO_GRAVITY, x, y);
    }

    public static class Builder {
        public final Context context;
        public final View root;
        public final int x;
        public final int y;
        public List<StyledTitle> items = new ArrayList<>();
        public OnItemClickListener listener;

        public Builder(Context context, View root, int x, int y) {
            this.context = context;
            this.root = root;
            this.x = x;
            this.y = y;
        }

        public Builder setItems(List<StyledTitle> items) {
            // A null list becomes an empty one, so the constructor's loop runs zero times and an
            // empty popup is shown instead of failing.
            this.items = items != null ? items : new ArrayList<StyledTitle>();
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Builds and shows in one step. The returned menu's window can be used to close it early.
         */
        public PopupMenu show() {
            PopupMenu menu = new PopupMenu(this);
            menu.show();
            return menu;
        }
    }
}
