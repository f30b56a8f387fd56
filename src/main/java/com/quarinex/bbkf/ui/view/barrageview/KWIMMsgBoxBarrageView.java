/*
 * A concrete bar that fills an avatar, a user name and a content line from each GroupInfo. The
 * base class inflates its layout and calls bindViews, and createConsumer writes the fields on the
 * main thread before each show animation.
 */
package com.quarinex.bbkf.ui.view.barrageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.chat.helper.ImageHelper;
import app.chat.model.GroupInfo;

import chat.support.ThumbnailSize;

import com.quarinex.bbkf.R;
import com.quarinex.component.view.squareview.SquareImageView;

import io.reactivex.functions.Consumer;

public class KWIMMsgBoxBarrageView extends KWIMBarrageView {


    public TextView contentView;
    public TextView userNameView;
    public SquareImageView avatarView;

    public KWIMMsgBoxBarrageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bbkf_kidim_view_msgbox_barrage;
    }

    @Override
    public void bindViews(View root) {
        if (root == null) {
            return;
        }
        // These lookups run inside the base constructor through setup, so the fields are set
        // before any showMessages call.
        avatarView = root.findViewById(R.id.siv_kidim_msgbox_barrage_user_avatar);
        contentView = root.findViewById(R.id.tv_kidim_msgbox_barrage_content);
        userNameView = root.findViewById(R.id.tv_kidim_msgbox_barrage_username);
    }

    @Override
    public Consumer<? super GroupInfo> createConsumer() {
        return new Consumer<GroupInfo>() {
            @Override
            public void accept(GroupInfo s) throws Exception {


                // The base filter already drops null items, so this check only guards direct
                // calls.
                if (s == null) {
                    return;
                }

                // The content line shows the group name and the user line shows the sender's name.
                contentView.setText(s.getGroupName());
                userNameView.setText(s.getFromUserName());
                ImageHelper.loadHeadImage(avatarView, s.getFromUserAvatar(), ThumbnailSize.SMALL, 0, null);
            }
        };
    }
}
