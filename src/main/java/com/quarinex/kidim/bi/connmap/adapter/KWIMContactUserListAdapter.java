/*
 * Lists user profiles in one of two row styles chosen once at construction: viewType 4 gives a
 * store-manager row, and any other value gives a consultant row with a five-star rating.
 * onGetItemViewType reports that same value for every position, so onCreateViewHolder always
 * builds one holder kind. onBindViewHolder then dispatches on the holder's class to its bindData.
 * Each row shows avatar, name and an age/department subtitle. Tapping the row opens the user's
 * card, and tapping the call button opens a conversation URL built from the user's uid with a
 * fixed scene type.
 */
package com.quarinex.kidim.bi.connmap.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarinex.component.base.ItemAdapter;
import com.quarinex.component.view.font.TypeFaceTextView;
import com.quarinex.component.view.squareview.SquareImageView;
import com.quarinex.kidim.R;

import app.device.ChatUtils;

import java.util.List;

import im.DisplayTextHelper;

import image.ImageSize;

import app.model.UserProfile;

import app.chat.util.ImageLoadHelper;
import app.chat.util.UserCardHelper;

public class KWIMContactUserListAdapter extends ItemAdapter<UserProfile> {

    public Context context;
    /**
     * Fixed row style for the whole adapter; 4 selects the store-manager layout.
     */
    public int viewType;
    public LayoutInflater inflater;

    public KWIMContactUserListAdapter(Context context, int viewType) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        this.viewType = viewType;
    }

    @Override
    public ViewHolder onCreateViewHolder(int viewType, ViewGroup parent) {
        // Decides by the field rather than the viewType argument, though both carry the same value
        // because onGetItemViewType returns the field.
        if (this.viewType == 4) {
            return new KWIMStoreManagerViewHolder(inflater.inflate(R.layout.im_store_manager_detail_item, parent, false));
        } else {
            return new KWIMConsultantViewHolder(inflater.inflate(R.layout.im_consultant_detail_item, parent, false));
        }
    }

    @Override
    public int onGetItemViewType(int position) {
        return this.viewType;
    }

    @Override
    public void onBindViewHolder(int position, ViewHolder holder) {
        // Holders of any other class are left unbound.
        if (holder instanceof KWIMStoreManagerViewHolder) {
            ((KWIMStoreManagerViewHolder) holder).bindData(position);
        } else if (holder instanceof KWIMConsultantViewHolder) {
            ((KWIMConsultantViewHolder) holder).bindData(position);
        }
    }

    /**
     * Row for a consultant: a star strip and level name on top of the shared avatar, name and
     * subtitle fields, plus a remark built from the user's open attributes.
     */
    public class KWIMConsultantViewHolder extends ViewHolder {

        public View itemLayout;
        public SquareImageView avatarView;
        public TextView nameView;
        public TextView remarkView;
        public TextView subtitleView;
        public TextView callButton;
        public TextView levelView;
        public LinearLayout starLayout;

        public KWIMConsultantViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.consultantDetailItemRL);
            avatarView = itemView.findViewById(R.id.siv_consultant_avatar);
            nameView = itemView.findViewById(R.id.tv_consultant_name);
            remarkView = itemView.findViewById(R.id.tv_consultant_remark);
            subtitleView = itemView.findViewById(R.id.tv_consultant_subtitle);
            callButton = itemView.findViewById(R.id.tv_consultant_call);
            levelView = itemView.findViewById(R.id.leavelTv);
            starLayout = itemView.findViewById(R.id.ll_kidim_assistant_consultant_star);
        }

        /**
         * Rebuilds the star strip from scratch on each bind: yellow stars for the parsed level,
         * capped at 5, then gray stars up to five in total. For level 3, the yellow loop adds
         * three stars and the gray loop runs i = 2, 1, adding two. Every star except the very
         * first gets a 4 px left margin. Any exception is swallowed, leaving whatever stars were
         * already added.
         */
        private void setStars(UserProfile profile) {
            try {
                if (starLayout != null) {
                    // Clearing first matters because a recycled row still holds the previous
                    // user's stars.
                    starLayout.removeAllViews();
                }
                if(profile == null) {
                    // A null profile leaves the strip empty.
                    return;
                }
                Integer startCount = ChatUtils.parseInt(profile.getStartLevel());
                // Capping keeps at most five yellow stars; with a level of 7, five yellow and no
                // gray stars are drawn.
                if (startCount >= 5) {
                    startCount = 5;
                }
                for (int i = 0; i < startCount; i++) {
                    ImageView yellowStart = new ImageView(context);
                    starLayout.addView(yellowStart);
                    yellowStart.setImageResource(R.drawable.im_icon_yellow_star);
                    // The params are read after addView, once the LinearLayout has attached its
                    // own params; only the first star of the strip skips the margin.
                    if (i != 0) {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) yellowStart
                                .getLayoutParams();
                        if (params != null) {
                            params.leftMargin = 4;
                            yellowStart.setLayoutParams(params);
                        }
                    }
                }
                for (int i = 5 - startCount; i > 0; i--) {
                    ImageView greyStart = new ImageView(context);
                    starLayout.addView(greyStart);
                    greyStart.setImageResource(R.drawable.im_icon_gray_star);
                    // i equals 5 only when there are no yellow stars, so that gray star is the
                    // first of the strip and gets no margin.
                    if (i != 5) {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) greyStart
                                .getLayoutParams();
                        if (params != null) {
                            params.leftMargin = 4;
                            greyStart.setLayoutParams(params);
                        }
                    }
                }
            } catch (Throwable ignored) {
            }
        }

        public void bindData(int position) {
            final UserProfile item = getItem(position);
            if (item != null) {
                setStars(item);
                ImageLoadHelper.loadHeadAvatar(avatarView,
                        item.getHeadPicUrl(),
                        ImageSize.SMALL,
                        0,
                        null);

                // When the level name is empty the view is hidden without resetting its text.
                if (!TextUtils.isEmpty(item.getStartLevelName())) {
                    levelView.setVisibility(View.VISIBLE);
                    levelView.setText(item.getStartLevelName());
                } else {
                    levelView.setVisibility(View.GONE);
                }
                nameView.setText(item.getName());
                // Joins age and achievement department with the helper's separator; the
                // store-manager row builds its subtitle with the same call.
                String subtitle = DisplayTextHelper.buildSubtitle(item.getAge(), item.getAchievementdeptName(), DisplayTextHelper.SEPARATOR);
                subtitleView.setText(subtitle);
                remarkView.setText("");
                List<UserProfile.OpenAttr> openAttrs = item.getOpenAttrs();

                //设置用户的对外属性
                remarkView.setText(DisplayTextHelper.buildOpenAttrText(context.getResources(), openAttrs));

                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserCardHelper.openUserCard(context, item.getUid());
                    }
                });
                callButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Builds the conversation URL from the uid with scene type 11, the same
                        // format the store-manager and department rows use.
                        String url = String.format("https://api.app.example?cmd=%s&userid=%s&scenetype=%s", "imconversation", item.getUid(), "11");
                        UserCardHelper.openUrl((Activity) context, url);
                    }
                });
            }
        }
    }

    /**
     * Row for a store manager: like the consultant row, but with an identity label instead of
     * stars, level and remark.
     */
    public class KWIMStoreManagerViewHolder extends ViewHolder {

        public SquareImageView avatarView;
        public TypeFaceTextView nameView;
        public TypeFaceTextView identityView;
        public TypeFaceTextView subtitleView;
        public TypeFaceTextView callButton;
        public RelativeLayout itemLayout;

        public KWIMStoreManagerViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.siv_store_manager_avatar);
            nameView = itemView.findViewById(R.id.tv_store_manager_name);
            identityView = itemView.findViewById(R.id.tv_store_manager_identity);
            subtitleView = itemView.findViewById(R.id.tv_store_manager_subtitle);
            callButton = itemView.findViewById(R.id.tv_call_store_manager);
            itemLayout = itemView.findViewById(R.id.rl_store_manager_item);
        }

        public void bindData(int position) {
            final UserProfile item = getItem(position);
            if (item != null) {
                ImageLoadHelper.loadHeadAvatar(avatarView,
                        item.getHeadPicUrl(),
                        ImageSize.SMALL,
                        0,
                        null);
                nameView.setText(item.getName());
                // The identity label is hidden when the user type name is empty; its text is set
                // either way.
                identityView.setVisibility(TextUtils.isEmpty(item.getUserTypeName()) ? View.GONE : View.VISIBLE);
                identityView.setText(item.getUserTypeName());
                String subtitle = DisplayTextHelper.buildSubtitle(item.getAge(), item.getAchievementdeptName(), DisplayTextHelper.SEPARATOR);
                subtitleView.setText(subtitle);
                callButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both clicks in this row are ignored unless the context is an Activity
                        // and the uid is non-empty.
                        if(context instanceof Activity
                                && !TextUtils.isEmpty(item.getUid())) {
                            String url = String.format("https://api.app.example?cmd=%s&userid=%s&scenetype=%s", "imconversation", item.getUid(), "11");
                            UserCardHelper.openUrl((Activity) context, url);
                        }
                    }
                });

                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (context instanceof Activity
                                && !TextUtils.isEmpty(item.getUid())) {
                            UserCardHelper.openUserCard(context, item.getUid());
                        }
                    }
                });
            }
        }
    }
}
