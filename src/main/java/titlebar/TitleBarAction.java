/*
 * Builds the view of one title bar action from either a label or an icon resource, and routes its
 * taps through two overridable hooks. Subclasses choose the content by picking a constructor. They
 * override onClick to handle a tap, or onActionClick to intercept every tap before onClick runs.
 */
package titlebar;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarinex.component.view.titlebar.TitleBarLayout;

/**
 * A title bar action showing a text or an icon. A click reaches onActionClick, which hands it to
 * onClick unless overridden.
 */
public abstract class TitleBarAction implements TitleBarLayout.Action {

    public final String text;
    public final int iconRes;

    /**
     * iconRes stays 0 here. createView tests only text, so passing a null label yields an image
     * view with resource id 0.
     */
    public TitleBarAction(String text) {
        this.text = text;
        this.iconRes = 0;
    }

    public TitleBarAction(int iconRes) {
        this.text = null;
        this.iconRes = iconRes;
    }

    /**
     * The action's size on the bar: as wide as its content, as high as the bar.
     */
    public ViewGroup.LayoutParams getLayoutParams() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public View createView(ViewGroup parent) {
        View view;
        if (text != null) {
            TextView textView = new TextView(parent.getContext());
            textView.setText(text);
            // A 15sp dark grey label, centred both ways inside the bar's full height.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setGravity(Gravity.CENTER);
            // The same 12dp side padding is used in both branches, so text and icon actions get
            // equal tap margins.
            int padding = TitleBarLayout.dp(12);
            textView.setPadding(padding, 0, padding, 0);
            view = textView;
        } else {
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setImageResource(iconRes);
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            int padding = TitleBarLayout.dp(12);
            imageView.setPadding(padding, 0, padding, 0);
            view = imageView;
        }
        // This is applied last, so a subclass that overrides getLayoutParams sizes either kind of
        // view.
        view.setLayoutParams(getLayoutParams());
        return view;
    }

    @Override
    public void performAction(View view) {
        onActionClick(view);
    }

    public void onActionClick(View view) {
        onClick(view);
    }

    /**
     * Does nothing by default, so an action that overrides neither hook ignores taps.
     */
    public void onClick(View view) {
    }
}
