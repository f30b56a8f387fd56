/*
 * Binds department members to RecyclerView rows. The list arrives through setItems, which replaces
 * the reference and redraws everything, and getItemCount treats a null list as empty. Each row
 * shows avatar, name, a department/job line and the member's default open attribute. Tapping the
 * row opens the member's user card, and tapping the contact view opens a conversation URL for the
 * member's uid, both through the Activity given to the constructor.
 */
package com.quarinex.kidim.bi.connmap.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.kidim.R;
import com.quarinex.kidim.bi.connmap.module.KWIMtDepartmentDetailResponse;

import im.DisplayTextHelper;

import image.ImageSize;

import java.util.List;

import app.chat.util.ImageLoadHelper;
import app.chat.util.UserCardHelper;

public class KWIMDepartDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Returned for every position, so all rows share the one DepartViewHolder layout.
     */
    public final int TYPE_DEPART = 1;
    /**
     * Held by reference, not copied; changes made to the caller's list appear only after another
     * setItems or notify call.
     */
    public List<KWIMtDepartmentDetailResponse.DepartmentMember> items;
    public Activity activity;

    public KWIMDepartDetailAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_depart_detail_item, parent, false);
        return new DepartViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof DepartViewHolder) {
            DepartViewHolder depart = (DepartViewHolder) holder;
            // onBindViewHolder is only reached for positions below getItemCount, so items is
            // non-null here; a null entry is skipped and its row keeps its previous content.
            final KWIMtDepartmentDetailResponse.DepartmentMember member = items.get(position);
            if (member != null) {
                ImageLoadHelper.loadHeadAvatar(depart.avatarView, member.getHeadPicUrl(), ImageSize.SMALL, 0, null);
                depart.nameView.setText(member.getName());
                String departName = member.getDepartmentsName();
                String job = member.getProfessionTitle();
                // The helper merges department name and profession title into one line.
                depart.infoView.setText(DisplayTextHelper.buildDepartText(departName, job));
                depart.sayView.setText(member.getDefaultOpenAttr());
                depart.departLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserCardHelper.openUserCard(activity, member.getUid());
                    }
                });
                // Same conversation URL format as the user-list rows, with the member's uid and
                // scene type 11.
                depart.connView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = String.format("https://api.app.example?cmd=%s&userid=%s&scenetype=%s", "imconversation", member.getUid(), "11");
                        UserCardHelper.openUrl(activity, url);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setItems(List<KWIMtDepartmentDetailResponse.DepartmentMember> items) {
        this.items = items;
        // A full refresh, since the new list may differ in size and order from the old one.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_DEPART;
    }

    /**
     * Static, so it holds no adapter reference; the click handlers are attached in
     * onBindViewHolder instead.
     */
    public static class DepartViewHolder extends RecyclerView.ViewHolder {
        public View departLayout;
        public ImageView avatarView;
        public TextView nameView;
        public TextView identityView;
        public TextView infoView;
        public TextView sayView;
        public TextView connView;

        public DepartViewHolder(View itemView) {
            super(itemView);
            departLayout = itemView.findViewById(R.id.departRL);
            avatarView = itemView.findViewById(R.id.userAvatarIv);
            nameView = itemView.findViewById(R.id.userNameTv);
            identityView = itemView.findViewById(R.id.userIdendityTv);
            infoView = itemView.findViewById(R.id.userInfoTv);
            sayView = itemView.findViewById(R.id.userSayTv);
            connView = itemView.findViewById(R.id.userConnTv);
        }
    }

}
