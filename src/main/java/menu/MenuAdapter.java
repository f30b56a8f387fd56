/*
 * Feeds a list view with one row per MenuGroup: the row shows the group title and a grid whose own
 * LayoutAdapter draws each child as an icon, a name and an add or delete badge. The edit flag is
 * shared state, read both when badges are drawn and when a child is tapped. setEdit changes the
 * flag and redraws every row. Taps on any child go to the single Listener with the row position,
 * the grid index and the current flag, and it is left to the listener to change the data and
 * redraw.
 */
package menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinex.basic.view.grid.SimpleGridView;
import com.quarinex.home.R;
import com.quarinex.home.model.MenuChildModel;

import java.util.List;

import app.ui.adapter.LayoutAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * All menus, one row a group: its title and a grid of its menus. In edit mode each menu shows
 * whether it is on my menus (delete) or not (add). A tap goes to the listener.
 */
public class MenuAdapter extends BaseAdapter {

    public interface Listener {
        /**
         * groupPosition is the row position in list; childPosition is the index the grid reports
         * within that group's children.
         */
        void onMenuItemUpdate(int groupPosition, int childPosition, boolean editMode);
    }

    public static class MenuGroup {
        public String title;
        public List<MenuChildModel> children;

        public MenuGroup(String title, List<MenuChildModel> children) {
            this.title = title;
            this.children = children;
        }
    }

    public Context context;
    public int layoutId;
    public List<MenuGroup> list;
    public Listener listener;
    /**
     * False by default, so badges stay hidden until setEdit(true).
     */
    public boolean edit;

    public MenuAdapter(Context context, int layoutId, List<MenuGroup> list, Listener listener) {
        this.context = context;
        this.layoutId = layoutId;
        this.list = list;
        this.listener = listener;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
        // The badges are drawn only in getView, so without this redraw the visible rows would keep
        // the badges of the old mode.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, but its grid adapter and click listener are replaced below on
        // every call, so a reused row never shows another group's children or reports that group's
        // position.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(layoutId, parent, false);
        MenuGroup group = list.get(position);
        ((TextView) view.findViewById(R.id.tv_menu_title)).setText(group.title);
        SimpleGridView grid = (SimpleGridView) view.findViewById(R.id.grid_menu);
        grid.setAdapter(new LayoutAdapter<MenuChildModel>(context, R.layout.view_brand_item_gridview, group.children) {
            @Override
            public void convert(ViewGroup parent, View carrier, MenuChildModel model, int index) {
                ImageView badge = (ImageView) carrier.findViewById(R.id.isselect);
                badge.setVisibility(edit ? View.VISIBLE : View.GONE);
                // A menu already on my menus shows the delete badge, and any other menu shows the
                // add badge.
                badge.setImageResource(model.isMyCheck() ? R.drawable.ls_shanchu : R.drawable.ls_tianjia);
                // Placeholder and error use the same empty-menu drawable, so a slow, missing or
                // failed icon URL still leaves an icon in the cell.
                Glide.with(context).load(model.getIconUrl()).error(R.drawable.ls_empty_menu).placeholder(R.drawable.ls_empty_menu)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).into((ImageView) carrier.findViewById(R.id.imageView));
                ((TextView) carrier.findViewById(R.id.textView)).setText(model.getName());
            }
        });
        grid.setOnItemClickListener(new SimpleGridView.OnItemClickListener() {
            @Override
            public void onItemClick(Object adapter, View v, int index) {
                // position is fixed when the row is bound, while edit is the adapter field read at
                // tap time. For example, a tap on the grid's index 2 in row 1 during edit mode
                // calls onMenuItemUpdate(1, 2, true).
                listener.onMenuItemUpdate(position, index, edit);
            }
        });
        return view;
    }
}
