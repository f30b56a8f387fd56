/*
 * Fills the base barrage view with a message-box layout and binds each played GroupMember to it.
 * The group name goes in as content, the sender name as username, and the sender avatar is loaded
 * at small size.
 */
package com.quarinex.kidim.ui.view.barrageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.quarinex.component.view.squareview.SquareImageView;
import com.quarinex.kidim.R;

import io.reactivex.functions.Consumer;

import image.ImageSize;

import app.chat.util.ImageLoadHelper;

import app.model2.GroupMember;

public class KWIMMsgBoxBarrageView extends KWIMBarrageView {
    public SquareImageView avatarView;
    public TextView contentView;
    public TextView usernameView;

    public KWIMMsgBoxBarrageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.kidim_view_msgbox_barrage;
    }

    @Override
    public void initViews(View view) {
        // initViews runs from the base constructor; a null view leaves all three fields null.
        if (view == null) {
            return;
        }
        avatarView = (SquareImageView) view.findViewById(R.id.siv_kidim_msgbox_barrage_user_avatar);
        contentView = (TextView) view.findViewById(R.id.tv_kidim_msgbox_barrage_content);
        usernameView = (TextView) view.findViewById(R.id.tv_kidim_msgbox_barrage_username);
    }

    @Override
    public Consumer<? super GroupMember> createConsumer() {
        // Called on the main thread for each item that passes the filter, just before its enter
        // animation starts.
        return new Consumer<GroupMember>() {
            @Override
            public void accept(GroupMember message) throws Exception {
                if (message == null) {
                    return;
                }
                contentView.setText(message.getGroupName());
                usernameView.setText(message.getFromUserName());
                ImageLoadHelper.loadHeadAvatar(avatarView, message.getFromUserAvatar(), ImageSize.SMALL, 0, null);
            }
        };
    }


}
