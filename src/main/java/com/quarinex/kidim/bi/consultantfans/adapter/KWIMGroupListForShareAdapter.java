/*
 * Lists group chats, and each row shows the avatar, name and remark of a GroupInfoData item.
 * addItems appends more groups to the adapter's list and redraws. When binding, a group with no
 * avatar URL gets a bundled group icon.
 */
package com.quarinex.kidim.bi.consultantfans.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarinex.component.base.ItemAdapter;
import com.quarinex.component.view.squareview.SquareImageView;
import com.quarinex.kidim.R;
import com.quarinex.kidim.model.KWIMGroupInfoResponse;

import java.util.List;

import app.chat.util.ImageLoadHelper;

public class KWIMGroupListForShareAdapter extends ItemAdapter<KWIMGroupInfoResponse.GroupInfoData> {

    public Context context;
    public LayoutInflater inflater;

    public KWIMGroupListForShareAdapter(Context context) {
        this.context = context;
        // The inflater is fetched once from the context and shared by every row created.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void addItems(List<KWIMGroupInfoResponse.GroupInfoData> dataList) {
        // Appends to the existing items instead of replacing them, so getItems() must return a
        // non-null, modifiable list. A null dataList throws from addAll.
        getItems().addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(int viewType, ViewGroup parent) {
        return new KWIMGroupListForShareViewHolder(inflater.inflate(R.layout.kidim_item_group_list_for_share, parent, false));
    }

    @Override
    public void onBindViewHolder(int position, ViewHolder holder) {
        if (holder instanceof KWIMGroupListForShareViewHolder) {
            ((KWIMGroupListForShareViewHolder) holder).bind(position);
        }
    }

    public class KWIMGroupListForShareViewHolder extends ViewHolder {

        public SquareImageView avatar;
        public TextView nameView;
        public TextView infoView;

        public KWIMGroupListForShareViewHolder(View itemView) {
            super(itemView);

            avatar = (SquareImageView) itemView.findViewById(R.id.siv_kidim_group_for_share_avatar);
            nameView = (TextView) itemView.findViewById(R.id.tv_kidim_group_name_for_share);
            infoView = (TextView) itemView.findViewById(R.id.tv_kidim_group_info_for_share);
        }

        public void bind(int position) {
            final KWIMGroupInfoResponse.GroupInfoData data = getItem(position);
            // A null item leaves the row showing whatever it held before.
            if (data == null) {
                return;
            }

            // Setting the fallback drawable explicitly also replaces an image left by a previous
            // group on a recycled holder.
            if (TextUtils.isEmpty(data.getGroupAvatar())) {
                avatar.setImageResource(R.drawable.im_groupchat_icon);
            } else {
                ImageLoadHelper.loadImage(avatar, data.getGroupAvatar());
            }
            // Name and remark are set as they are, so empty values show as blank text.
            nameView.setText(data.getGroupName());
            infoView.setText(data.getGroupRemark());
        }
    }
}
