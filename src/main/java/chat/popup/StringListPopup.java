/*
 * Popup listing plain strings, shown horizontally centred near the top of the screen at the height
 * of an anchor view. The constructor inflates the layout and fills the ListView. showAtView reads
 * the anchor's screen position and passes it to showAtPosition, which toggles the popup. When the
 * constructor receives an anchor view, it is marked selected while the popup is open and dismiss
 * clears that mark. Tapping a row reports its index and text to the listener, then dismisses.
 */
package chat.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quarinex.kidim.R;

import java.util.ArrayList;

import adapter.ContextListAdapter;

public class StringListPopup extends PopupWindow {

    public interface OnStringItemSelectedListener {
        void onItemSelected(int position, String text);
    }

    public Context context;
    public ListView listView;
    public OnStringItemSelectedListener listener;

    public ArrayList<String> items;

    /**
     * Optional view whose selected state follows the popup's visibility; it is null when the
     * three-argument constructor is used.
     */
    public View anchorView;
    public View contentView;

    public int yOffset;
    public float topMargin;

    /**
     * Set once setWindowAlpha has changed the host activity's window, so dismiss knows to restore
     * full opacity.
     */
    public boolean dimmed = false;

    public StringListPopup(Activity context, ArrayList<String> items, OnStringItemSelectedListener listener) {
        this(context, null, items, listener);
    }

    public StringListPopup(Activity context, View anchorView, ArrayList<String> items,
                           OnStringItemSelectedListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.anchorView = anchorView;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.kidim_popwin_multioper, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.KiDimStyleAnimationPreview);
        // Read in pixels; the popup's top is placed this far above the anchor's top.
        yOffset = (int) context.getResources().getDimension(R.dimen.kidim_20dp);
        topMargin = context.getResources().getDimension(R.dimen.kidim_58dp);
        setupList();
    }

    private void setWindowAlpha(float alpha) {
        // Only an Activity has a window to fade; with any other context nothing changes and dimmed
        // stays false.
        if (context instanceof Activity) {
            Activity activity = (Activity)context;
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.alpha = alpha;
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            activity.getWindow().setAttributes(params);
            dimmed = true;
        }
    }

    private void setupList() {
        if (notEmpty()) {
            listView = (ListView) contentView.findViewById(R.id.lv_kidim_pop);
            ContextListAdapter<String> adapter = createAdapter();
            adapter.setData(items);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (listener != null) {
                        // The position indexes items directly because the adapter was given that
                        // same list.
                        listener.onItemSelected(position, items.get(position));
                    }
                    StringListPopup.this.dismiss();
                }
            });
        }
    }

    @NonNull
    private ContextListAdapter<String> createAdapter() {
        return new ContextListAdapter<String>(context) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                convertView = LayoutInflater.from(context).inflate(R.layout.kidim_item_popwindow, parent, false);
                TextView textView = (TextView) convertView.findViewById(R.id.tv_kidim_pop_item);
                textView.setText(items.get(position));
                return convertView;
            }
        };
    }

    private boolean notEmpty() {
        return this.items != null && this.items.size() > 0;
    }

    @Override
    public void dismiss() {
        // Overriding dismiss covers every close path, since row taps, the toggle in showAtPosition
        // and outside touches all end here.
        super.dismiss();
        if (dimmed) {
            setWindowAlpha(1.0f);
        }
        if (anchorView != null) {
            anchorView.setSelected(false);
        }
    }

    public void showAtView(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        showAtPosition(anchor, location);
    }

    public void showAtPosition(View anchor, int[] location) {
        if (!notEmpty()) return;
        if (!isShowing()) {
            // With TOP gravity, y counts from the top of the screen. For example, an anchor top at
            // 600 with yOffset 60 puts the popup's top at 540. An x of 0 keeps the popup centred.
            showAtLocation(anchor, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, location[1] - yOffset);
            if(anchorView != null) anchorView.setSelected(true);
        } else {
            dismiss();
        }
    }
}
