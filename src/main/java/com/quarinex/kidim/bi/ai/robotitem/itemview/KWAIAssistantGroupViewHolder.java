/*
 * Binds one group entry into a card with an avatar, name, member count, introduction and a button
 * whose action depends on membership. Membership is the string flag inGroup. When it is "1", the
 * button opens the group chat. Otherwise, for a group with a business key, the button first sends
 * a request through GroupModel.sendGroupMessage and opens the chat only when that succeeds. On
 * success the item's flag becomes "1", so later clicks open the chat directly. The card's left
 * margin is reset on each bind from its position.
 */
package com.quarinex.kidim.bi.ai.robotitem.itemview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.component.function.net.KidException;
import com.quarinex.component.view.squareview.SquareImageView;
import com.quarinex.kidim.R;
import com.quarinex.kidim.bi.ai.robotitem.robotsubmodule.KWIMGroupMsgBody;

import image.ImageSize;

import app.api2.ModelRegistry;

import app.chat.util.ImageLoadHelper;
import app.chat.util.UserCardHelper;

import app.device.ToastUtils;

import app.group.GroupModel;

import callback.ResponseCallback;

import app.im.model.UserIdentity;

import app.chat.ChatSdk;

import app.links.ContentTypeCache;

public class KWAIAssistantGroupViewHolder extends KWAIAssistantViewHolder {

    public RelativeLayout cardLayout;
    public SquareImageView avatarImage;
    public TextView nameText;
    public TextView subtitleText;
    public TextView introductionText;
    public Button joinButton;

    /**
     * Used for string resources and toasts, and cast to Activity to open URLs.
     */
    public Context context;


    public KWAIAssistantGroupViewHolder(Context context, ViewGroup parent) {
        super(context, LayoutInflater.from(context).inflate(R.layout.kidim_assistant_group_card_layout, parent, false));
        this.context = context;
        if (this.itemView != null) {
            avatarImage = this.itemView.findViewById(R.id.siv_kidim_assistant_group_avatar);
            nameText = this.itemView.findViewById(R.id.tv_kidim_assistant_group_name);
            subtitleText = this.itemView.findViewById(R.id.tv_kidim_assistant_group_subtitle);
            introductionText = this.itemView.findViewById(R.id.tv_kidim_assistant_group_introduction);
            joinButton = this.itemView.findViewById(R.id.btn_kidim_assistant_join_group);
            cardLayout = this.itemView.findViewById(R.id.rl_kidim_assistant_group_card);
        }
    }

    @Override
    public void bindData(Object data, int index) {
        if (data instanceof KWIMGroupMsgBody.GroupItem) {
            KWIMGroupMsgBody.GroupItem item = (KWIMGroupMsgBody.GroupItem) data;
            ImageLoadHelper.loadHeadAvatar(avatarImage, item.getGroupAvatar(), ImageSize.SMALL, 0, null);
            nameText.setText(item.getGroupName());
            // Both texts are built with String.format on string resources. An empty remark is
            // replaced by the default introduction string before formatting.
            subtitleText.setText(String.format(context.getString(R.string.im_groupmember_number_talk), item.getGroupNum()));
            introductionText.setText(String.format(context.getString(R.string.im_group_introduction), TextUtils.isEmpty(item.getGroupRemark()) ? context.getString(R.string.im_group_default_introduction) : item.getGroupRemark()));
            // The label reflects the flag at bind time. The click handler does not change it, so
            // it updates only when the item is bound again.
            if (TextUtils.equals(item.getInGroup(), "1")) {
                joinButton.setText(context.getString(R.string.im_open_groupchat));
            } else {
                joinButton.setText(context.getString(R.string.im_join_groupchat));
            }
            joinButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The flag is read at click time, so after an earlier successful join this
                    // click goes straight to the chat. An empty business key makes either path do
                    // nothing.
                    if (TextUtils.equals(item.getInGroup(), "1")) {
                        if (context instanceof Activity && !TextUtils.isEmpty(item.getBusinessKey())) {
                            UserCardHelper.openUrl((Activity) context, String.format(ContentTypeCache.UrlTemplates.imGroupUrl, item.getBusinessKey()));
                        }
                    } else {
                        if (!TextUtils.isEmpty(item.getBusinessKey())) {
                            // Join the group first, then open its chat
                            UserIdentity senderInfo = new UserIdentity();
                            // The request carries the current SDK user's id as the sender, an
                            // empty body and type 3.
                            senderInfo.setUid(ChatSdk.getInstance().getUserId());
                            senderInfo.setUserIdentity(0);
                            ModelRegistry.getSingleton(GroupModel.class).sendGroupMessage(item.getBusinessKey(), "", 3, senderInfo, new ResponseCallback<String>() {
                                @Override
                                public void onFail(KidException error) {
                                    // Failures without a message show no toast, so the click then
                                    // has no visible effect.
                                    if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                                        ToastUtils.showErrorToast(context, error);
                                    }
                                }
                                @Override
                                public void onSuccess(String result) {
                                    // The flag is set only together with opening the chat, when
                                    // the context is an Activity. With any other context, a
                                    // successful request changes nothing on the item.
                                    if (context instanceof Activity) {
                                        item.setInGroup("1");
                                        UserCardHelper.openUrl((Activity) context, String.format(ContentTypeCache.UrlTemplates.imGroupUrl, item.getBusinessKey()));
                                    }
                                }
                            });
                        }
                    }


                }
            });

            // Rewritten on each bind so a recycled card gets the right gap: 0 for the first item
            // and 20 px for the rest. The cast needs the card's params to be
            // RecyclerView.LayoutParams.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) cardLayout.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.leftMargin = index > 0 ? 20 : 0;
                cardLayout.setLayoutParams(layoutParams);
            }

        }
    }


}
