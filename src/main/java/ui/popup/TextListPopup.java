/*
 * Popup list of HighlightItem entries, each drawn in its own text colour. The constructor mirrors
 * StringListPopup, reading a 20dp vertical offset and a 58dp row height. toggle shows it as a
 * bottom sheet over a half-transparent activity, widening it to full width and capping its height
 * for long lists. show and toggleAt instead place it above a target without dimming. A tap passes
 * the row index and the item's text to the TextSelectListener and dismisses, and dismiss restores
 * full opacity once dimming has happened.
 */
package ui.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quarinex.kidim.R;

import adapter.ContextListAdapter;
import app.chat.model.HighlightItem;

import java.util.ArrayList;

public class TextListPopup extends PopupWindow {
    
    public View contentView;
    public Context context;
    public ArrayList<HighlightItem> items;
    public ListView listView;
    public TextSelectListener listener;
    public boolean dimmed = false;
    public int yOffset;
    /**
     * Height of one row in pixels; adjustHeight uses it to cap long lists.
     */
    public float heightPx;
    
    public TextListPopup(Activity context, ArrayList<HighlightItem> items, TextSelectListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.contentView = inflater.inflate(R.layout.bbkf_kidim_popwin_multioper, (ViewGroup) null);
        this.setContentView(this.contentView);
        this.setWidth(LayoutParams.WRAP_CONTENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setAnimationStyle(R.style.KiDimStyleAnimationPreview);
        this.yOffset = (int) context.getResources().getDimension(R.dimen.kidim_20dp);
        this.heightPx = context.getResources().getDimension(R.dimen.kidim_58dp);
        this.initList();
    }
    
    public static TextSelectListener getListener(TextListPopup popup) {
        return popup.listener;
    }
    
    public static ArrayList getItems(TextListPopup popup) {
        return popup.items;
    }
    
    /**
     * Sets the host activity window's alpha and records that dimming occurred: 0.5 when toggle
     * shows the popup, 1.0 on dismiss.
     */
    private void setBackgroundAlpha(float bgAlpha) {
        if (this.context instanceof Activity) {
            Activity activity = (Activity) this.context;
            LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = bgAlpha;
            activity.getWindow().addFlags(2);
            activity.getWindow().setAttributes(lp);
            this.dimmed = true;
        }
    }
    
    /**
     * Both branches set full width. Four or fewer items wrap their content; five or more get a
     * fixed height, e.g. a 174px row gives (int)(5.1*174)=887px, so part of a sixth row shows and
     * the rest scrolls.
     */
    private void adjustHeight() {
        if (!this.isEmpty()) {
            if (this.items.size() <= 4) {
                this.setWidth(LayoutParams.MATCH_PARENT);
                this.setHeight(LayoutParams.WRAP_CONTENT);
            } else {
                // Longer lists are capped at a little over five rows
                this.setWidth(LayoutParams.MATCH_PARENT);
                this.setHeight((int) (5.1D * (double) this.heightPx));
            }
        }
        
    }
    
    private void initList() {
        if (this.items != null && this.items.size() > 0) {
            this.listView = (ListView) this.contentView.findViewById(R.id.lv_kidim_pop);
            ContextListAdapter<HighlightItem> adapter = this.createAdapter();
            adapter.setData(this.items);
            this.listView.setAdapter(adapter);
            this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> p, View v, int position, long id) {
                    if (TextListPopup.getListener(TextListPopup.this) != null) {
                        // The listener receives the item's text rather than the HighlightItem,
                        // looked up at the tapped index in the list the adapter shows.
                        TextListPopup.getListener(TextListPopup.this)
                            .onSelect(position, ((HighlightItem) TextListPopup.getItems(TextListPopup.this).get(position))
                                .getItemText());
                    }
                    
                    TextListPopup.this.dismiss();
                }
            });
        }
        
    }
    
    @NonNull
    private ContextListAdapter<HighlightItem> createAdapter() {
        return new ContextListAdapter<HighlightItem>(this.context) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Each row is freshly inflated; the item's colour is applied before its text.
                View view = LayoutInflater.from(this.context)
                    .inflate(R.layout.bbkf_kidim_item_popwindow, parent, false);
                
                TextView tvName = (TextView) view.findViewById(R.id.tv_kidim_pop_item);
                tvName.setTextColor(((HighlightItem) TextListPopup.getItems(TextListPopup.this).get(position)).getItemTextColor());
                tvName.setText(((HighlightItem) TextListPopup.getItems(TextListPopup.this).get(position)).getItemText());
                return view;
            }
        };
    }
    
    private boolean isEmpty() {
        return this.items == null || this.items.size() <= 0;
    }
    
    @Override
    public void dismiss() {
        // dimmed stays true once set, so every later dismiss writes alpha 1.0 again.
        super.dismiss();
        if (this.dimmed) {
            this.setBackgroundAlpha(1.0F);
        }
        
    }
    
    /**
     * Bottom-sheet mode: it dims and resizes before showAtLocation, so the new width and height
     * apply to this showing. A null or empty list does nothing.
     */
    public void toggle(View target) {
        if (!this.isEmpty()) {
            if (!this.isShowing()) {
                this.setBackgroundAlpha(0.5F);
                this.adjustHeight();
                this.showAtLocation(target, Gravity.BOTTOM | Gravity.CENTER, 0, 0);
            } else {
                this.dismiss();
            }
        }
        
    }
    
    /**
     * Reads the target's on-screen position and toggles the popup just above it, without dimming.
     */
    public void show(View target) {
        int[] coordinates = new int[2];
        target.getLocationOnScreen(coordinates);
        this.toggleAt(target, coordinates);
    }
    
    public void toggleAt(View target, int[] coordinates) {
        if (!this.isEmpty()) {
            if (!this.isShowing()) {
                // The popup's top goes yOffset pixels above the target's top, e.g. 600-60=540,
                // centred horizontally.
                this.showAtLocation(target, Gravity.TOP | Gravity.CENTER, 0,
                    coordinates[1] - this.yOffset);
            } else {
                this.dismiss();
            }
        }
        
    }
    
    public interface TextSelectListener {
        void onSelect(int position, String text);
    }
}
