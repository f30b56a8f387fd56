/*
 * Adapts a list of FolderItem to plain TextView rows. setData and setSelectedFolderId both redraw
 * the list, and each row compares its item's folderId with the selected id to choose orange or
 * black text. The selection starts at "all_folder".
 */
package folderlist;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import foldermodel.FolderItem;

import java.util.ArrayList;

/**
 * The album's folder list: one row per folder, "name (count)", the selected one highlighted.
 */
public class FolderAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<FolderItem> data;
    public String selectedFolderId = "all_folder";

    public FolderAdapter(Context context) {
        this.context = context;
    }

    public void setData(ArrayList<FolderItem> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public ArrayList<FolderItem> getData() {
        return data;
    }

    public void setSelectedFolderId(String folderId) {
        this.selectedFolderId = folderId;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows, so getView is never asked for a row before setData
        // supplies data.
        return data == null ? 0 : data.size();
    }

    @Override
    public FolderItem getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is a TextView; otherwise a new row is built.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // 14dp converted to pixels for the current screen, e.g. 28 px at a density of 2.0.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        FolderItem item = getItem(position);
        view.setText(item.getDisplayName() + " (" + item.count + ")");
        // folderId is dereferenced here, so every item needs a non-null folderId.
        view.setTextColor(item.folderId.equals(selectedFolderId) ? Color.parseColor("#FF6A00") : Color.BLACK);
        return view;
    }
}
