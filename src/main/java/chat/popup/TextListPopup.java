/*
 * Popup listing HighlightItem entries, each drawn in its own text colour. showAtBottom halves the
 * activity window's alpha, sizes the popup through updateSize and opens it full width at the
 * bottom centre. showAtView and showAtPosition instead place it above the anchor's top without
 * fading. Each show method toggles, so calling it while the popup is open dismisses it instead. A
 * row tap passes the index and text to the listener and dismisses, and dismiss restores full alpha
 * after a faded showing.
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

import app.chat.model.HighlightItem;

import adapter.ContextListAdapter;

public class TextListPopup extends PopupWindow {

    public interface OnTextItemSelectedListener {
        void onItemSelected(int position, String text);
    }

    public Context context;
    public ListView listView;
    public OnTextItemSelectedListener listener;

    public ArrayList<HighlightItem> items;

    public View contentView;

    public int yOffset;
    /**
     * Pixel value of a dimension resource, used by updateSize as the unit for the capped list
     * height.
     */
    public float maxHeight;

    public boolean dimmed = false;

    public TextListPopup(Activity context, ArrayList<HighlightItem> items, OnTextItemSelectedListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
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
        yOffset = (int) context.getResources().getDimension(R.dimen.kidim_20dp);
        maxHeight = context.getResources().getDimension(R.dimen.kidim_58dp);
        setupList();
    }

    private void setWindowAlpha(float alpha) {
        if (context instanceof Activity) {
            Activity activity = (Activity)context;
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            // Lowering alpha fades the whole activity window: showAtBottom passes 0.5 and dismiss
            // passes 1.0.
            params.alpha = alpha;
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            activity.getWindow().setAttributes(params);
            dimmed = true;
        }
    }

    private void updateSize() {
        if (!isEmpty()) {
            // Up to four items keep their natural height. More are capped at 5.1 units: for
            // example, 174 pixels gives (int) 887.4 = 887 pixels, and the ListView scrolls the
            // rest.
            if (items.size() <= 4) {
                setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                setHeight((int) (maxHeight * 5.1));
            }
        }
    }

    private void setupList() {
        if (items != null && items.size() > 0) {
            listView = (ListView) contentView.findViewById(R.id.lv_kidim_pop);
            ContextListAdapter<HighlightItem> adapter = createAdapter();
            adapter.setData(items);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (listener != null) {
                        // Only the item's text is reported to the listener, not its colour.
                        listener.onItemSelected(position, items.get(position).getItemText());
                    }
                    TextListPopup.this.dismiss();
                }
            });
        }
    }

    @NonNull
    private ContextListAdapter<HighlightItem> createAdapter() {
        return new ContextListAdapter<HighlightItem>(context) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                convertView = LayoutInflater.from(context).inflate(R.layout.kidim_item_popwindow, parent, false);
                TextView textView = (TextView) convertView.findViewById(R.id.tv_kidim_pop_item);
                textView.setTextColor(items.get(position).getItemTextColor());
                textView.setText(items.get(position).getItemText());
                return convertView;
            }
        };
    }

    private boolean isEmpty() {
        return this.items == null || this.items.size() <= 0;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (dimmed) {
            setWindowAlpha(1.0f);
        }
    }

    public void showAtBottom(View parent) {
        if (isEmpty()) {
            return;
        }
        if(!isShowing()) {
            // Fading and resizing happen before showAtLocation, so the popup opens at its final
            // size over the faded window.
            setWindowAlpha(0.5f);
            updateSize();
            // Both offsets are zero, so the popup sits against the bottom edge at the full width
            // set by updateSize.
            showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else {
            dismiss();
        }

    }

    public void showAtView(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        showAtPosition(anchor, location);
    }

    public void showAtPosition(View anchor, int[] location) {
        if (isEmpty()) return;
        if (!isShowing()) {
            // Same placement as the string list: an anchor top at 600 minus a yOffset of 60 puts
            // the popup 540 pixels from the screen top. This path leaves the window alpha
            // unchanged.
            showAtLocation(anchor, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, location[1] - yOffset);
        } else {
            dismiss();
        }
    }
}
