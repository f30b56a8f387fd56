/*
 * Supplies a single header row for the broadcast list. The row's title states how many recipients
 * there are, and its body lists their names joined by the ideographic comma. All of the content
 * comes from the KWIMJSRenlazaModel passed to the constructor.
 */
package im.renlaza;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarinex.kidim.R;
import com.quarinex.kidim.base.bridge.web.KWIMJSRenlazaModel;

import java.util.List;

public class MassSendHeaderAdapter extends BaseAdapter {

    private KWIMJSRenlazaModel model;

    public MassSendHeaderAdapter(KWIMJSRenlazaModel model) {
        this.model = model;
    }

    @Override
    public int getCount() {
        // There is always exactly one row, whatever the model holds.
        return 1;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View root = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.im_renlaza_head, viewGroup, false);
        TextView tvTitle = root.findViewById(R.id.tvTitle);
        TextView tvUsers = root.findViewById(R.id.tvNames);
        // With no model or no user list, both TextViews keep whatever the layout defines.
        if (model != null && model.getBroadcastUsers() != null) {
            String users = "";
            List<KWIMJSRenlazaModel.BroadcastUser> lst = model.getBroadcastUsers();
            int n = 0;
            for (KWIMJSRenlazaModel.BroadcastUser user : lst) {
                n++;
                // Each name after the first non-empty one is appended after a 、 separator, so A,
                // B, C gives A、B、C with n = 3. A leading null or empty name is replaced by the
                // next name but still counted in n.
                if (TextUtils.isEmpty(users)) {
                    users = user.getUserName() ;
                } else {
                    users += "、" + user.getUserName();
                }
            }
            tvTitle.setText(String.format(root.getContext().getString(R.string.im_renlaza_tip),""+n));
            tvUsers.setText(users);
        }
        return root;
    }


}
