/*
 * Drop-down menu of icon-and-label entries shown just below a target view. The constructor
 * inflates the popup layout, fixes the width to a 154dp dimension, makes the popup focusable and
 * dismissable by outside touches, and fills its ListView from the item list. Each row shows an
 * item's name and an image loaded through ImageHelper. A tap reports the row position to the
 * MenuSelectListener and closes the popup. toggleBelow opens or closes it, shifting it left so it
 * stays on screen.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quarinex.kidim.R;

import adapter.ContextListAdapter;
import app.chat.helper.ImageHelper;
import app.util.ScreenUtils;

import java.util.ArrayList;

public class MenuPopupWindow extends PopupWindow {
    
    public View contentView;
    public Context context;
    public ArrayList<MenuItem> items;
    public MenuSelectListener listener;
    public ListView listView;
    /**
     * Popup width in pixels, read once from a dimension resource; toggleBelow uses it to keep the
     * popup inside the screen.
     */
    public int width;
    
    public MenuPopupWindow(Activity context, ArrayList<MenuItem> items, MenuSelectListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.contentView = inflater.inflate(R.layout.bbkf_kidim_dialog_popwin_menu_list, (ViewGroup) null);
        this.width = (int) context.getResources().getDimension(R.dimen.kidim_154dp);
        this.setContentView(this.contentView);
        this.setWidth(this.width);
        this.setHeight(LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setAnimationStyle(R.style.KiDimStyleAnimationPreview);
        this.initList();
    }
    
    /**
     * Static accessors the anonymous adapter and click listener use to reach the enclosing popup's
     * listener and item list.
     */
    public static MenuSelectListener getListener(MenuPopupWindow popup) {
        return popup.listener;
    }
    
    public static ArrayList getItems(MenuPopupWindow popup) {
        return popup.items;
    }
    
    private void initList() {
        // With a null or empty item list, or no inflated view, the ListView gets no adapter and no
        // click handler.
        if (this.items != null && !this.items.isEmpty() && this.contentView != null) {
            this.listView = (ListView) this.contentView.findViewById(R.id.lv_kidim_popwin);
            ContextListAdapter<MenuItem> adapter = this.createAdapter();
            adapter.setData(this.items);
            this.listView.setAdapter(adapter);
            this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> p, View v, int position, long id) {
                    if (MenuPopupWindow.getListener(MenuPopupWindow.this) != null) {
                        // The position is the index into items, since the adapter is fed that same
                        // list. The popup closes after every tap, even when no listener is set.
                        MenuPopupWindow.getListener(MenuPopupWindow.this).onSelect(position);
                    }
                    
                    MenuPopupWindow.this.dismiss();
                }
            });
        }
        
    }
    
    private ContextListAdapter<MenuItem> createAdapter() {
        return new ContextListAdapter<MenuItem>(this.context) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A fresh row is inflated for every position; convertView is not reused.
                View view = LayoutInflater.from(this.context)
                    .inflate(R.layout.bbkf_kidim_item_menu_popwindow, parent, false);
                
                TextView itemName = (TextView) view.findViewById(R.id.tv_kidim_popwin_item_name);
                ImageView iconImage = (ImageView) view.findViewById(R.id.iv_kidim_popwin_popwin_icon);
                View underlineView = view.findViewById(R.id.v_kidim_popvin_item_underline);
                // The divider under the last row is hidden, so lines appear only between entries.
                // For example, with three items rows 0 and 1 show it and row 2 does not.
                if (position == MenuPopupWindow.getItems(MenuPopupWindow.this).size() - 1) {
                    underlineView.setVisibility(View.GONE);
                } else {
                    underlineView.setVisibility(View.VISIBLE);
                }
                
                MenuItem item = (MenuItem) MenuPopupWindow.getItems(MenuPopupWindow.this).get(position);
                // A null entry keeps the layout's default text and icon.
                if (item != null) {
                    itemName.setText(item.getmItemName());
                    ImageHelper.loadImage(iconImage, item.getmItemImageUrl());
                }
                
                return view;
            }
        };
    }
    
    /**
     * Does nothing for a null or empty menu; otherwise it shows the popup when hidden and
     * dismisses it when showing.
     */
    public void toggleBelow(View target) {
        if (this.items != null && !this.items.isEmpty()) {
            if (!this.isShowing()) {
                int[] coordinates = new int[2];
                target.getLocationInWindow(coordinates);
                int itemHeight = target.getHeight();
                int xOffset = (int) target.getResources().getDimension(R.dimen.kidim_5dp);
                int screenWidth = ScreenUtils.getScreenWidth(this.context);
                // Keep the popup from running past the right edge of the screen
                if (coordinates[0] + this.width + xOffset >= screenWidth) {
                    // Example with width 462px, offset 15px and screen 1080px: a target at x=900
                    // gives 900+462+15=1377, which reaches the edge, so x becomes 1080-15-462=603.
                    // A target at x=100 fits and is simply moved left to 85.
                    coordinates[0] = screenWidth - xOffset - this.width;
                } else {
                    coordinates[0] -= xOffset;
                }
                
                // The popup's top is placed at the target's bottom edge, which is the target's
                // window y plus its height.
                this.showAtLocation(target, Gravity.NO_GRAVITY, coordinates[0], coordinates[1] + itemHeight);
            } else {
                this.dismiss();
            }
        }
        
    }
    
    public interface MenuSelectListener {
        void onSelect(int position);
    }
    
    /**
     * Plain menu entry; this popup reads the name and image, but not linkUrl.
     */
    public static class MenuItem {
        public String name;
        public String imageUrl;
        public String linkUrl;
        
        public String getmItemImageUrl() {
            return this.imageUrl;
        }
        
        public String getmItemLinkUrl() {
            return this.linkUrl;
        }
        
        public String getmItemName() {
            return this.name;
        }
        
        public void setmItemImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
        
        public void setmItemLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }
        
        public void setmItemName(String name) {
            this.name = name;
        }
    }
}
