/*
 * Shows a list of group chats, each row with avatar, name, member count, remark and a button whose
 * text, background and text color depend on whether the user is already in the group. Tapping the
 * button or the row records that group and its position, then opens a confirmation URL built from
 * the group's business key, but only when the context is an Activity. When the join later
 * succeeds, the caller passes the key to markGroupJoined. That method flips the recorded group's
 * flag and rebinds only that row, so the button switches to its in-group look.
 */
package com.quarinex.kidim.bi.connmap.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarinex.component.base.ItemAdapter;
import com.quarinex.component.view.font.TypeFaceTextView;
import com.quarinex.component.view.squareview.SquareImageView;
import com.quarinex.kidim.R;

import image.ImageSize;

import app.model.GroupInfo;

import app.chat.util.ImageLoadHelper;
import app.chat.util.UserCardHelper;

/**
 * 群聊列表适配器
 *
 */
public class KWIMContactGroupListAdapter extends ItemAdapter<GroupInfo> {

    /**
     * Compared as strings by getTrackingCode; type picks the branch, and source only matters when
     * type is "2".
     */
    public String type;
    public String source;
    /**
     * Position of the last row whose join was started; -1 means none, and markGroupJoined does
     * nothing until joinGroup sets it.
     */
    public int selectedPosition = -1;
    /**
     * The GroupInfo captured by the last joinGroup call; markGroupJoined matches its business key
     * against the id it receives.
     */
    public GroupInfo currentGroup;

    public Context context;
    public LayoutInflater inflater;

    public KWIMContactGroupListAdapter(Context context, String type, String source) {
        this.context = context;
        this.type = type;
        this.source = source;
        inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    }

    public class KWIMGroupListViewHolder extends ViewHolder {

        public SquareImageView avatarView;
        public TypeFaceTextView nameView;
        public TypeFaceTextView memberCountView;
        public TypeFaceTextView subtitleView;
        public TypeFaceTextView joinButton;
        public RelativeLayout itemLayout;

        public KWIMGroupListViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.siv_group_avatar);
            nameView = itemView.findViewById(R.id.tv_group_name);
            memberCountView = itemView.findViewById(R.id.tv_group_member_count);
            subtitleView = itemView.findViewById(R.id.tv_group_subtitle);
            joinButton = itemView.findViewById(R.id.tv_one_step_join_group);
            itemLayout = itemView.findViewById(R.id.rl_group_detail_item);
        }

        public void bindData(final int position) {
            final GroupInfo groupData = getItem(position);
            if (groupData != null) {
                ImageLoadHelper.loadGroupChatAvatar(avatarView,
                        groupData.getGroupAvatar(),
                        ImageSize.SMALL,
                        0,
                        null);
                nameView.setText(groupData.getGroupName());
                // The count is inserted as-is, so a count of 12 renders as (12人).
                memberCountView.setText(String.format("(%s人)", groupData.getNumberCount()));
                subtitleView.setText(groupData.getGroupRemark());
                // Text, background and text color are all chosen from the same in-group flag, so a
                // rebind after markGroupJoined changes all three together.
                joinButton.setText(groupData.isInGroupFlag() ? context.getResources().getString(R.string.im_open_groupchat)
                        : context.getResources().getString(R.string.im_join_groupchat));
                joinButton.setBackground(groupData.isInGroupFlag() ? context.getResources().getDrawable(R.drawable.im_connmap_gray_corner)
                        : context.getResources().getDrawable(R.drawable.im_connmap_rect_corner));
                joinButton.setTextColor(groupData.isInGroupFlag() ? context.getResources().getColor(R.color.kidim_666666)
                        : context.getResources().getColor(R.color.kidim_FF6EA2));
                // Both the button and the whole row start the same join flow; the listeners keep
                // the position from this bind, and that is the position markGroupJoined later
                // refreshes.
                joinButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        joinGroup(groupData, position);
                    }
                });
                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        joinGroup(groupData, position);
                    }
                });
            }
        }

        /**
         * Does nothing and records no state when the context isn't an Activity or the group has no
         * business key, since the key is the only value put into the confirmation URL.
         */
        private void joinGroup(GroupInfo groupData, int position) {
            if (context instanceof Activity
                    && !TextUtils.isEmpty(groupData.getBusinessKey())) {
                currentGroup = groupData;
                selectedPosition = position;
                UserCardHelper.openUrl((Activity) context, String.format("https://api.app.example?cmd=imgroupconfirm&key=%s&joinWay=1", groupData.getBusinessKey()));
            }
        }
    }

    /**
     * Updates the row only if groupId equals the business key of the group from the last
     * joinGroup. The flag is set on that captured object before notifyItemChanged, so bindData
     * reads the new value. The fields are not cleared afterwards, so a repeat call with the same
     * key refreshes the row again.
     */
    public void markGroupJoined(String groupId) {
        if (currentGroup != null
                && TextUtils.equals(currentGroup.getBusinessKey(), groupId)) {
            if (selectedPosition >= 0) {
                currentGroup.setInGroupFlag(true);
                notifyItemChanged(selectedPosition);
            }
        }
    }

    /**
     * 获取埋点的trackingCode
     */
    private String getTrackingCode() {
        // Maps type to a code. Types "1", "3" and "4" each have one fixed code, while "2" has two,
        // chosen by whether source is "1"; for example, type "2" with source "0" gives the second
        // of them.
        if (TextUtils.equals(type, "1")) {
            return "200158";
        } else if(TextUtils.equals(type, "2")) {
            if(TextUtils.equals(source, "1")) {
                return "200149";
            } else {
                return "200161";
            }
        } else if(TextUtils.equals(type, "3")) {
            return "200166";
        } else if(TextUtils.equals(type, "4")) {
            return "200165";
        }

        // Any other type, including null, yields null.
        return null;
    }

    @Override
    public ViewHolder onCreateViewHolder(int viewType, ViewGroup parent) {
        // Every row uses the same layout; the viewType argument is ignored.
        return new KWIMGroupListViewHolder(inflater.inflate(R.layout.im_rm_group_detail_item, parent, false));
    }

    @Override
    public void onBindViewHolder(int position, ViewHolder holder) {
        if (holder instanceof KWIMGroupListViewHolder) {
            ((KWIMGroupListViewHolder) holder).bindData(position);
        }
    }
}
