/*
 * Shows users as address-book rows, with a letter header on the first row of each group and a
 * divider between rows of the same group. The constructor and setUsers store the list and derive
 * sectionKeys, the distinct firstLetter values in order of first appearance, and
 * notifyDataSetChanged rebuilds them so they track the list. getView decides headers and dividers
 * through getSectionForPosition and getPositionForSection, and passes row taps and swipe-menu
 * cancel taps to an OnItemActionListener.
 */
package addressbook;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.quarinex.component.view.SwipeMenuLayout;
import com.quarinex.kidim.R;
import com.quarinex.kidim.bi.addressbook.model.UserInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import image.LocalImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AddressBookAdapter extends BaseAdapter implements SectionIndexer {

    public List<UserInfo> users = null;
    public List<String> sectionKeys = new ArrayList<>();
    public Context context;
    public OnItemActionListener listener;
    /**
     * One placeholder image is shown while loading, on failure and for an empty avatar URI; loaded
     * avatars are cached in memory and on disk.
     */
    public DisplayImageOptions headOptions = new DisplayImageOptions.Builder()
            .showImageOnFail(R.drawable.im_head_logo_circle)
            .showImageOnLoading(R.drawable.im_head_logo_circle)
            .showImageForEmptyUri(R.drawable.im_head_logo_circle)
            .cacheInMemory(true)
            .cacheOnDisk(true).build();

    public void setOnItemClickListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    public AddressBookAdapter(Context context, List<UserInfo> users) {
        this.context = context;
        this.users = nonNullList(users);
        rebuildSections();
    }

    /**
     * A null list becomes a new empty list so getCount and the section code need no null checks; a
     * non-null list is kept as given.
     */
    private List<UserInfo> nonNullList(List<UserInfo> users) {
        if (users == null) {
            return new ArrayList<>();
        }
        return users;
    }

    /**
     * Keys keep first-appearance order and skip duplicates, so letters A, A, B give [A, B];
     * nothing is sorted here, so for A, B, A the third row falls in section 0 and shows no header.
     */
    private void rebuildSections(){
        sectionKeys.clear();
        for(UserInfo u : users){
            String section = u.firstLetter;
            if(sectionKeys.contains(section)){
                continue;
            }
            sectionKeys.add(section);
        }
    }

    public String getSectionAt(int index){
        String key = null;
        if(sectionKeys != null && sectionKeys.size() > index){
            key = sectionKeys.get(index);
        }
        return key;
    }
    public int getPositionForSectionKey(String key){
        // An unknown key yields -1; a known key is turned into the first row of its section.
        int sectionIndex = sectionKeys.indexOf(key);
        if(sectionIndex == -1){
            return sectionIndex;
        }
        int section = sectionKeys.indexOf(key);
        return getPositionForSection(section);
    }
    public String getSectionNameAt(int pos) {
        return users.get(pos).firstLetter;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int section) {
        if (section >= sectionKeys.size()) {
            return -1;
        }
        // Keys are the same String objects read from users' firstLetter in rebuildSections, so
        // scanning from the top stops at the first row of the section.
        String key = sectionKeys.get(section);
        for (int i = 0; i < getCount(); i++) {
            if (key == users.get(i).firstLetter) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // A position one past the end gives -1, which getView uses to hide the divider under the
        // last row.
        if(position >= users.size()){
            return -1;
        }
        return sectionKeys.indexOf(users.get(position).firstLetter);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final UserInfo user = users.get(position);
        ViewHolder2 holder2 = null;
        if (convertView == null) {
            holder2 = new ViewHolder2();
            convertView = LayoutInflater.from(context).inflate(R.layout.kw_im_address_book_user_info_item, null);
            holder2.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder2.avatarView = (ImageView) convertView.findViewById(R.id.iv_head);
            holder2.identityView = (TextView) convertView.findViewById(R.id.tv_identiy);
            holder2.cancelButton = convertView.findViewById(R.id.btn_cancle_attention);
            holder2.firstLetterView = (TextView) convertView.findViewById(R.id.tv_first_letter);
            holder2.swipeLayout = (SwipeMenuLayout) convertView.findViewById(R.id.swipe_container);
            holder2.containerView = convertView.findViewById(R.id.rl_container);
            holder2.dividerView = convertView.findViewById(R.id.tv_line);
            convertView.setTag(holder2);
        } else {
            holder2 = (ViewHolder2) convertView.getTag();
        }
        final ViewHolder2 finalHolder = holder2;

        // The header shows only on the first row of its section: for letters A, A, B, rows 0 and 2
        // show A and B, and row 1 hides it.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            holder2.firstLetterView.setVisibility(View.VISIBLE);
            holder2.firstLetterView.setText(user.firstLetter);
        } else {
            holder2.firstLetterView.setVisibility(View.GONE);
        }

        // Listeners are set on every bind, not only on inflate, so a recycled row reports the user
        // it currently shows.
        holder2.containerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(user);
                }
            }
        });
        holder2.nameView.setText(user.name);
        holder2.identityView.setText(user.identity);
        LocalImageLoader.displayImage(holder2.avatarView, user.avatar, headOptions);
        // Tapping cancel closes the swipe menu and then passes the user to onCancelAttention.
        holder2.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalHolder.swipeLayout.closeMenu();
                if (listener != null) {
                    listener.onCancelAttention(user);
                }
            }
        });
        // The divider shows only when the next row is in the same section: for A, A, B, row 0
        // shows it, row 1 hides it, and the last row hides it since the next position gives -1.
        section = getSectionForPosition(position + 1);
        if (section != -1 && section == getSectionForPosition(position)) {
            holder2.dividerView.setVisibility(View.VISIBLE);
        } else {
            holder2.dividerView.setVisibility(View.GONE);
        }

        return convertView;
    }

    public void setUsers(List<UserInfo> users){
        this.users = nonNullList(users);
        rebuildSections();
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        rebuildSections();
        super.notifyDataSetChanged();
    }


    public static final class ViewHolder2 {
        public TextView nameView;
        public ImageView avatarView;
        public TextView identityView;
        public View cancelButton;
        public View containerView;
        public TextView firstLetterView;
        public View dividerView;
        public SwipeMenuLayout swipeLayout;
    }

    /**
     * Callbacks for a tap on a row's container and for the swipe menu's cancel button; no call is
     * made while no listener is set.
     */
    public interface OnItemActionListener {
        void onItemClick(UserInfo userInfo);

        void onCancelAttention(UserInfo userInfo);
    }
}
