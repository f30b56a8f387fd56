/*
 * Binds group members (fans) into rows that show avatar, name, level, baby-stage info, a badge for
 * member level 4 and an invite button, and keeps a selected flag on each member. The integer mode,
 * set through setMode, decides whether a row shows the checkbox or the invite button, and it can
 * also select all members, clear them all or pass the current items to an event. Each bind
 * attaches click listeners that toggle selection, cap it at 200 and open pages in the hosting
 * Activity. Selection is stored on the GroupMember objects, so it survives view recycling.
 */
package com.quarinex.kidim.bi.consultantfans.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarinex.component.base.ItemAdapter;
import com.quarinex.component.view.squareview.SquareImageView;
import com.quarinex.kidim.R;
import com.quarinex.kidim.bi.consultantfans.event.KWIMCreateGroupChatWithFansEvent;

import app.chat.util.ImageLoadHelper;
import app.chat.util.UserCardHelper;
import app.device.ToastUtils;
import app.event.EventBusHelper;

import chat.model.GroupMember;

import java.util.List;

import image.ImageSize;

public class KWIMConsultantFansAdapter extends ItemAdapter<GroupMember> {

    public Context context;
    /**
     * Read at every bind: values 1 to 4 show the checkbox and hide the invite button, and any
     * other value does the opposite.
     */
    public int mode;
    public LayoutInflater inflater;

    public KWIMConsultantFansAdapter(Context context) {
        this.context = context;
        // The inflater is obtained once from the context's system service and reused for every
        // row.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    // mode 3 hands the fans over for creating a group chat, 2 selects all, 4 clears the selection
    public void setMode(int mode) {
        this.mode = mode;
        // Mode 3 returns before notifyDataSetChanged, so rows are not redrawn here, but the stored
        // mode still applies at the next bind.
        if (mode == 3) {
            EventBusHelper.register(new KWIMCreateGroupChatWithFansEvent(0, getItems()));
            return;
        }
        if (mode == 2) {
            setAllSelected(true);
        } else if (mode == 4) {
            setAllSelected(false);
        }
        // Redraws so every visible row picks up the new checkbox visibility, and also the checked
        // state that modes 2 and 4 have just changed on all items.
        notifyDataSetChanged();
    }

    /**
     * Writes the flag straight onto each member without notifying; setMode redraws afterwards. A
     * null or empty list does nothing.
     */
    private void setAllSelected(boolean selected) {
        List<GroupMember> items = getItems();
        if (items == null || items.isEmpty()) {
            return;
        }
        for (GroupMember item : items) {
            item.setSelected(selected);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(int viewType, ViewGroup parent) {
        return new ConsultantFanViewHolder(inflater.inflate(R.layout.kidim_item_consultant_fans, parent, false));
    }

    @Override
    public void onBindViewHolder(int position, ViewHolder holder) {
        if (holder instanceof ConsultantFanViewHolder) {
            ((ConsultantFanViewHolder) holder).bind(position);
        }
    }

    public class ConsultantFanViewHolder extends ViewHolder {

        public SquareImageView avatar;
        public TextView nameView;
        public TextView levelView;
        public TextView infoView;
        public TextView joinGroupView;
        public ImageView blackGoldIcon;
        public CheckBox checkBox;
        public LinearLayout contentLayout;

        public ConsultantFanViewHolder(View itemView) {
            super(itemView);

            checkBox = (CheckBox) itemView.findViewById(R.id.cb_im_select_consultant_fans);
            avatar = (SquareImageView) itemView.findViewById(R.id.siv_im_consultant_fan_avatar);
            nameView = (TextView) itemView.findViewById(R.id.tv_im_consultant_fans_name);
            infoView = (TextView) itemView.findViewById(R.id.tv_im_consultant_fans_info);
            levelView = (TextView) itemView.findViewById(R.id.tv_im_consultant_fans_level);
            joinGroupView = (TextView) itemView.findViewById(R.id.tv_invite_fans_join_group);
            blackGoldIcon = (ImageView) itemView.findViewById(R.id.iv_im_consultant_blackgold_fans);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.ll_im_consultant_fan_content);
        }


        public void bind(int position) {
            final GroupMember member = getItem(position);
            // A position with no member leaves the row's previous contents and listeners in place.
            if (member == null) {
                return;
            }
            ImageLoadHelper.loadHeadAvatar(avatar, member.getFphoto(),
                ImageSize.SMALL, 0, null);
            // An empty nickname falls back to a label formatted from the fans uid.
            nameView.setText(!TextUtils.isEmpty(member.getFnickname()) ? member.getFnickname() : String.format("用户%s", member.getFansUid()));
            // An empty user level shows as L0, and a level of 5 shows as L5.
            levelView.setText(String.format("L%s", TextUtils.isEmpty(member.getFuserlevel()) ? 0 : member.getFuserlevel()));
            blackGoldIcon.setVisibility(member.getFmemberlevel() == 4 ? View.VISIBLE : View.GONE); // 4 = 黑金卡
            joinGroupView.setText(getJoinButtonText(member.getInPersonalGroup()));
            // The baby-stage string is formatted into the im_baby_info resource, and a fixed
            // placeholder text is used when it is empty.
            infoView.setText(String.format(context.getString(R.string.im_baby_info), TextUtils.isEmpty(member.getFbabystagelistString()) ? "暂无" : member.getFbabystagelistString()));
            // the checkbox is shown in the selection modes 1 to 4
            checkBox.setVisibility((mode == 1 || mode == 2 || mode == 4 || mode == 3) ? View.VISIBLE : View.GONE);
            // Restored from the model on every bind because holders are recycled between members.
            checkBox.setChecked(member.isSelected());
            // An inPersonalGroup value of 1 gives the grey background, the kidim_666666 text
            // colour and the already-in-group label. Any other value gives the rect background,
            // kidim_FF6EA2 and the invite label.
            joinGroupView.setBackgroundResource(member.getInPersonalGroup() == 1 ? R.drawable.im_connmap_gray_corner : R.drawable.im_connmap_rect_corner);
            joinGroupView.setTextColor(member.getInPersonalGroup() == 1 ? context.getResources().getColor(R.color.kidim_666666) : context.getResources().getColor(R.color.kidim_FF6EA2));
            // The invite button is visible exactly when the checkbox is hidden.
            joinGroupView.setVisibility((mode == 1 || mode == 2 || mode == 4 || mode == 3) ? View.GONE : View.VISIBLE);

            // Only members outside the group get an invite action. The else branch clears any
            // listener left on a recycled holder by a previous member.
            if (member.getInPersonalGroup() != 1) {
                joinGroupView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (context instanceof Activity) {
                            // The opened page receives both the member's uid and the fans uid, and
                            // it opens only when the context is an Activity.
                            UserCardHelper.openUrl((Activity) context, String.format("https://api.shop.example?cmd=imchoosegroup&uid=%s&fansUid=%s", member.getUid(), member.getFansUid()));
                        }
                    }
                });
            } else {
                joinGroupView.setOnClickListener(null);
            }

            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is toggled first and checked afterwards, so the count includes this
                    // member. With 200 already selected, a new tick makes 201, fails the check and
                    // is reverted with a toast.
                    member.setSelected(!member.isSelected());
                    checkBox.setChecked(member.isSelected());
                    if (!isSelectionAllowed(ConsultantFanViewHolder.this)) {
                        checkBox.setChecked(false);
                        member.setSelected(false);
                        ToastUtils.showMessage(context, context.getString(R.string.im_group_chat_max_number_less_than_two_hundred));
                    }
                }
            });

            // A click on the whole row follows the same toggle-then-verify rule as the checkbox,
            // through the base adapter's item listener.
            setItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    member.setSelected(!member.isSelected());
                    checkBox.setChecked(member.isSelected());
                    if (!isSelectionAllowed(ConsultantFanViewHolder.this)) {
                        checkBox.setChecked(false);
                        member.setSelected(false);
                        ToastUtils.showMessage(context, context.getString(R.string.im_group_chat_max_number_less_than_two_hundred));
                    }
                }
            });

            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (context instanceof Activity) {
                        // The content area and the avatar both open the fan's member detail page,
                        // and only when the context is an Activity.
                        UserCardHelper.openUrl((Activity) context, String.format("https://member.shop.example/member/detail-filter.html?uid=%s", member.getFansUid()));
                    }
                }
            });

            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (context instanceof Activity) {
                        UserCardHelper.openUrl((Activity) context, String.format("https://member.shop.example/member/detail-filter.html?uid=%s", member.getFansUid()));
                    }
                }
            });
        }

        // at most 200 fans may be selected
        private boolean canSelectMore() {
            // Counts over every adapter item and skips null entries, so each click walks the whole
            // list.
            List<GroupMember> items = getItems();
            int selectedCount = 0;
            for (GroupMember item : items) {
                selectedCount += (item != null && item.isSelected() ? 1 : 0);
            }
            // A count of exactly 200 passes, so 200 is the largest selection that is kept.
            return selectedCount <= 200;
        }

        private boolean isSelectionAllowed(ConsultantFanViewHolder holder) {
            // The result does not depend on which holder is passed, because the count comes from
            // the adapter's shared items.
            return holder.canSelectMore();
        }

        private int getJoinButtonText(int hasJoined) {
            // Maps the in-group flag to a string resource id, where 1 means the member is already
            // in the group.
            return hasJoined == 1 ? R.string.im_already_in_group : R.string.im_invite_join_group;
        }

    }
}
