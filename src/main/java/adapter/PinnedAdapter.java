/*
 * Feeds a PinnedSectionListView from one list of LSMemberModel rows, picking each row's layout by
 * the model's getType. Type 0 inflates the header layout and is pinned, and any other type
 * inflates the item layout. Both layouts must hold a TextView with id tv_name, which shows the
 * model's name.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarinex.common.view.headlistview.PinnedSectionListView;
import com.quarinex.im.R;
import com.quarinex.im.model.LSMemberModel;

import java.util.List;

/**
 * The address book list: letter headers (type 0, pinned while their section scrolls) and member
 * rows (type 1); a tap on a member row goes to the callback with its position.
 */
public class PinnedAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;

    public interface Callback {
        void onItemClick(int position);
    }

    public Context context;
    public int headerLayoutId;
    public int itemLayoutId;
    public List<LSMemberModel> list;
    public Callback callback;

    public PinnedAdapter(Context context, int headerLayoutId, int itemLayoutId, List<LSMemberModel> list, Callback callback) {
        this.context = context;
        this.headerLayoutId = headerLayoutId;
        this.itemLayoutId = itemLayoutId;
        this.list = list;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        // A null list shows as empty, but getItem and getView still need a non-null list.
        return list == null ? 0 : list.size();
    }

    @Override
    public LSMemberModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Any type other than 0 maps to 1, so the two view types of getViewTypeCount cover every
        // row.
        return getItem(position).getType() == TYPE_HEADER ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == TYPE_HEADER;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (convertView == null) {
            // ListView hands back a recycled view only for the same view type, so a header view is
            // never reused as a member row.
            convertView = LayoutInflater.from(context).inflate(type == TYPE_HEADER ? headerLayoutId : itemLayoutId, parent, false);
        }
        LSMemberModel member = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(member.getName());
        if (type == TYPE_ITEM) {
            // A new listener is set on every bind so that a recycled row reports the position it
            // now shows; header rows are given none.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onItemClick(position);
                    }
                }
            });
        }
        return convertView;
    }
}
