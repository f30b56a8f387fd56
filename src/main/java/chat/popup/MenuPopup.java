/*
 * Drop-down menu shown under an anchor view, listing MenuItem rows with a name and an icon loaded
 * from a URL. The constructor inflates the popup layout, fixes its width from a dimension resource
 * and fills the ListView through setupList. showAtAnchor toggles the popup, placing it below the
 * anchor and pulling it back inside the screen's right edge when needed. Tapping a row reports its
 * index to the listener and then dismisses the popup.
 */
package chat.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quarinex.kidim.R;

import java.util.ArrayList;

import app.chat.util.ImageLoadHelper;

import app.device.ScreenMetrics;

import adapter.ContextListAdapter;

public class MenuPopup extends PopupWindow {

    public interface OnMenuItemSelectedListener {
        void onItemSelected(int position);
    }

    public Context context;
    public ListView listView;
    public OnMenuItemSelectedListener listener;
    public ArrayList<MenuItem> items;
    public View contentView;
    /**
     * Popup width in pixels, also used by showAtAnchor to keep the popup inside the screen's right
     * edge.
     */
    public int width;

    public MenuPopup(Activity context, ArrayList<MenuItem> items, OnMenuItemSelectedListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.kidim_dialog_popwin_menu_list, null);
        width = (int) context.getResources().getDimension(R.dimen.kidim_154dp);
        setContentView(contentView);
        setWidth(width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // A background is set so that outside touches can dismiss the popup on platform versions
        // that require one.
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.KiDimStyleAnimationPreview);
        setupList();
    }

    private void setupList() {
        // With no items the list is left unbound, and showAtAnchor also refuses to show the popup
        // in that case.
        if (items == null || items.isEmpty()) {
            return;
        }
        if (contentView != null) {
            listView = (ListView) contentView.findViewById(R.id.lv_kidim_popwin);
            ContextListAdapter<MenuItem> adapter = createAdapter();
            adapter.setData(items);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (listener != null) {
                        listener.onItemSelected(position);
                    }
                    // The listener is optional; the popup closes after every tap, whether or not
                    // one was set.
                    MenuPopup.this.dismiss();
                }
            });
        }
    }

    private ContextListAdapter<MenuItem> createAdapter() {
        return new ContextListAdapter<MenuItem>(context) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A fresh row is inflated on every call, so the convertView passed in is not
                // reused.
                convertView = LayoutInflater.from(context).inflate(R.layout.kidim_item_menu_popwindow, parent, false);
                TextView textView = (TextView) convertView.findViewById(R.id.tv_kidim_popwin_item_name);
                ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_kidim_popwin_popwin_icon);
View lineView = convertView.findViewById(R.id.v_kidim_popvin_item_underline);
// Only the last row hides its underline, so the list ends without a trailing divider.
if(position == items.size() - 1){
    lineView.setVisibility(View.GONE);
} else {
    lineView.setVisibility(View.VISIBLE);
}
                MenuItem menuItem = items.get(position);
                // A null entry leaves the row with the layout's default text and no loaded image.
                if (menuItem != null) {
                    textView.setText(menuItem.getmItemName());
                    ImageLoadHelper.loadImage(imageView, menuItem.getmItemImageUrl());
                }
                return convertView;
            }
        };
    }

    /**
     * 显示在控件的下方
     */
    public void showAtAnchor(View anchor) {
        if (items == null || items.isEmpty()) {
            return;
        }
        // Calling again while the popup is showing closes it, so one click handler on the anchor
        // can toggle it.
        if (!isShowing()) {
            int anchorLocation[] = new int[2];
            anchor.getLocationInWindow(anchorLocation);

            int anchorHeight = anchor.getHeight();// 获取控件的高度

            int rightPadding = (int) anchor.getResources().getDimension(R.dimen.kidim_5dp);// 获取自定义的右边间距

            int screenWidth = ScreenMetrics.getScreenWidth(context);
            // If the popup would reach the right edge, it is aligned to end rightPadding short of
            // it. For example, with a screen width of 1080, a popup width of 462 and padding of
            // 15, an anchor at x 700 gives 1177 >= 1080, so x becomes 603. An anchor at x 100 is
            // instead shifted left to 85.
            if (anchorLocation[0] + width + rightPadding >= screenWidth) {// 右边

                anchorLocation[0] = screenWidth - rightPadding - width;
            } else {
                anchorLocation[0] = anchorLocation[0] - rightPadding;
            }
            // 显示在anchor下方：y=anchor.y + anchor.height
            showAtLocation(anchor, Gravity.NO_GRAVITY, anchorLocation[0], anchorLocation[1] + anchorHeight);
        } else {
            dismiss();
        }
    }

    /**
     * Plain data holder; this popup reads only the name and image URL, and the link URL is stored
     * for callers.
     */
    public static class MenuItem {
        public String name, imageUrl, linkUrl;

        public String getmItemImageUrl() {
            return imageUrl;
        }

        public String getmItemLinkUrl() {
            return linkUrl;
        }

        public String getmItemName() {
            return name;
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
