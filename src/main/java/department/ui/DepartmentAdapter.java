/*
 * Feeds a list of departments to an AdapterView and draws each row with one of two text views. The
 * selected row shows the highlighted layout and hides the plain text; every other row shows only
 * the plain text. setItems and setItemSelColor replace the list or the selection, and each asks
 * the view to redraw.
 */
package department.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarinex.kidim.R;
import com.quarinex.kidim.bi.connmap.module.KWIMtDepartmentsResponse;

import java.util.List;

public class DepartmentAdapter extends BaseAdapter {
    /**
     * Caches the row's views after inflation and stores itself as the root view's tag, so a
     * recycled row can get it back in getView.
     */
    public static class ViewHolder2 {
        public TextView normalText;
        public RelativeLayout selNav;
        public View rootView;
        public TextView selText;

        public static TextView getNormalText(ViewHolder2 viewHolder2) {
            return viewHolder2.normalText;
        }

        public static RelativeLayout getSelNav(ViewHolder2 viewHolder2) {
            return viewHolder2.selNav;
        }

        public static TextView getSelText(ViewHolder2 viewHolder2) {
            return viewHolder2.selText;
        }

        public ViewHolder2(Context context) {
            this.rootView = View.inflate(context, R.layout.im_depart_item, null);
            this.normalText = (TextView) this.rootView.findViewById(R.id.nameNormalTv);
            this.selText = (TextView) this.rootView.findViewById(R.id.nameSelTv);
            this.selNav = (RelativeLayout) this.rootView.findViewById(R.id.navSelRL);
            this.rootView.setTag(this);
        }
    }

    public Context context;
    public List<KWIMtDepartmentsResponse.Department> items;
    /**
     * -1 means nothing is picked yet; getView turns it into 0, so the first row is highlighted by
     * default.
     */
    public int selectedPosition = -1;

    public DepartmentAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 viewHolder2;
        // A null convertView means a new row is inflated. Otherwise the tag set in the ViewHolder2
        // constructor is reused, so every recycled view must come from this adapter.
        if (convertView == null) {
            viewHolder2 = new ViewHolder2(this.context);
            convertView = viewHolder2.rootView;
        } else {
            viewHolder2 = (ViewHolder2) convertView.getTag();
        }
        KWIMtDepartmentsResponse.Department department = this.items.get(position);
        ViewHolder2.getNormalText(viewHolder2).setText(department.getDepartmentsName());
        // Both text views get the same name, so switching visibility alone changes the look.
        ViewHolder2.getSelText(viewHolder2).setText(department.getDepartmentsName());
        if (this.selectedPosition == -1) {
            this.selectedPosition = 0;
        }
        // Visibility is set in both branches because a recycled row keeps whatever state its
        // previous position left it in.
        if (this.selectedPosition == position) {
            ViewHolder2.getSelNav(viewHolder2).setVisibility(View.VISIBLE);
            ViewHolder2.getNormalText(viewHolder2).setVisibility(View.GONE);
        } else {
            ViewHolder2.getSelNav(viewHolder2).setVisibility(View.GONE);
            ViewHolder2.getNormalText(viewHolder2).setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public void setItemSelColor(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public void setItems(List<KWIMtDepartmentsResponse.Department> list) {
        this.items = list;
        notifyDataSetChanged();
    }
}
