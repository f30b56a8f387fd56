/*
 * Popup list of plain strings placed above a target view. Both constructors inflate the shared
 * multi-option layout, size it to its content, make it focusable and outside-dismissable, read a
 * 20dp vertical offset and fill the ListView. show reads the target's screen position, and
 * toggleAt opens the popup centred horizontally or closes it if it is already open. A tap passes
 * the row index and its string to the StringSelectListener and dismisses. dismiss also clears the
 * selected state of the optional anchor view.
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

import java.util.ArrayList;

public class StringListPopup extends PopupWindow {
    
    public View contentView;
    public Context context;
    public ArrayList<String> items;
    public ListView listView;
    public StringSelectListener listener;
    public boolean dimmed = false;
    /**
     * Optional view marked selected while the popup is open and unselected on dismiss; it is null
     * when the three-argument constructor is used.
     */
    public View anchorView;
    /**
     * Distance in pixels that the popup's top sits above the target's top, read from a 20dp
     * dimension.
     */
    public int yOffset;
    public float listHeightPx;
    
    public StringListPopup(Activity context, ArrayList<String> items, StringSelectListener listener) {
        this(context, null, items, listener);
    }
    
    public StringListPopup(Activity context, View anchorView, ArrayList<String> items, StringSelectListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.anchorView = anchorView;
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
        this.listHeightPx = context.getResources().getDimension(R.dimen.kidim_58dp);
        this.initList();
    }
    
    public static StringSelectListener getListener(StringListPopup popup) {
        return popup.listener;
    }
    
    public static ArrayList getItems(StringListPopup popup) {
        return popup.items;
    }
    
    /**
     * Changes the alpha of the host activity's window and marks the popup as dimmed, so dismiss
     * knows to restore full opacity. Only an Activity context has a window to change.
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
    
    private void initList() {
        // A null or empty list leaves the ListView unbound; toggleAt also refuses to show in that
        // case.
        if (this.items != null && this.items.size() > 0) {
            this.listView = (ListView) this.contentView.findViewById(R.id.lv_kidim_pop);
            ContextListAdapter<String> adapter = this.createAdapter();
            adapter.setData(this.items);
            this.listView.setAdapter(adapter);
            this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> p, View v, int position, long id) {
                    if (StringListPopup.getListener(StringListPopup.this) != null) {
                        // The string passed to the listener is read at the tapped index from the
                        // same list the adapter shows.
                        StringListPopup.getListener(StringListPopup.this)
                            .onSelect(position, (String) StringListPopup.getItems(StringListPopup.this).get(position));
                    }
                    
                    StringListPopup.this.dismiss();
                }
            });
        }
        
    }
    
    @NonNull
    private ContextListAdapter<String> createAdapter() {
        return new ContextListAdapter<String>(this.context) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Each row is freshly inflated and shows the string at its position.
                View view = LayoutInflater.from(this.context)
                    .inflate(R.layout.bbkf_kidim_item_popwindow, parent, false);
                
                TextView tvName = (TextView) view.findViewById(R.id.tv_kidim_pop_item);
                tvName.setText((String) StringListPopup.getItems(StringListPopup.this).get(position));
                return view;
            }
        };
    }
    
    private boolean isEmpty() {
        return this.items == null || this.items.size() <= 0;
    }
    
    @Override
    public void dismiss() {
        // Dismisses through the base class first. It then resets the window alpha to 1.0 only if
        // it was changed, and clears the anchor's selection.
        super.dismiss();
        if (this.dimmed) {
            this.setBackgroundAlpha(1.0F);
        }
        
        if (this.anchorView != null) {
            this.anchorView.setSelected(false);
        }
        
    }
    
    public void show(View target) {
        int[] coordinates = new int[2];
        // Uses on-screen coordinates, unlike MenuPopupWindow, which reads window coordinates.
        target.getLocationOnScreen(coordinates);
        this.toggleAt(target, coordinates);
    }
    
    public void toggleAt(View target, int[] coordinates) {
        if (!this.isEmpty()) {
            if (!this.isShowing()) {
                // Example: with the target's top at y=600 and a 60px offset, the popup's top edge
                // goes to y=540, centred horizontally whatever the target's x.
                this.showAtLocation(target, Gravity.TOP | Gravity.CENTER, 0,
                    coordinates[1] - this.yOffset);
                if (this.anchorView != null) {
                    this.anchorView.setSelected(true);
                }
            } else {
                this.dismiss();
            }
        }
        
    }
    
    public interface StringSelectListener {
        void onSelect(int position, String item);
    }
}
