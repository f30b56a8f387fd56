/*
 * Builds, in code, a white vertical card with a 56dp avatar and three centred text lines (name,
 * title, introduction), then fills it from either an adviser or a group. Both setters return at
 * once on null, load the avatar only for a non-empty url, and send every text through show. A null
 * or empty value therefore hides its line instead of leaving a blank gap. The views are public
 * fields, so callers can also reach them directly.
 */
package com.quarinex.kidim.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarinex.kidim.model.KWIMGroupInfoResponse;
import com.quarinex.kidim.model.KWIMParentingAdviserResponse;

import image.LocalImageLoader;

/**
 * The card that drops below the title of a chat with a parenting adviser (or a group): avatar,
 * name, title line and introduction.
 */
public class KWIMFloatIndividualIntroductionView extends LinearLayout {

    public ImageView avatarView;
    public TextView nameView;
    public TextView titleView;
    public TextView introView;

    public KWIMFloatIndividualIntroductionView(Context context) {
        this(context, null);
    }

    public KWIMFloatIndividualIntroductionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        // dp truncates toward zero: at a density of 2.75, dp(16) is 44 pixels and dp(56) is 154.
        int pad = dp(16);
        setPadding(pad, pad, pad, pad);
        avatarView = new ImageView(context);
        avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(avatarView, new LayoutParams(dp(56), dp(56)));
        // The order of these calls fixes the order of the lines under the avatar, each 6dp below
        // the one above.
        nameView = addText(16, 0xFF121212);
        titleView = addText(12, 0xFF999999);
        introView = addText(13, 0xFF666666);
    }

    private TextView addText(int sp, int color) {
        TextView text = new TextView(getContext());
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        text.setTextColor(color);
        text.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(6);
        addView(text, params);
        return text;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /**
     * A null or empty text sets GONE, so the line takes no space and the next line moves up. Any
     * other text makes it VISIBLE again, which matters when the same card is filled more than
     * once.
     */
    private static void show(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setKwParentingAdviserModel(KWIMParentingAdviserResponse.AdviserData adviser) {
        if (adviser == null) {
            return;
        }
        // With an empty url the avatar keeps whatever image it had before.
        if (!TextUtils.isEmpty(adviser.getHeadPicUrl())) {
            LocalImageLoader.displayImage(avatarView, adviser.getHeadPicUrl());
        }
        show(nameView, adviser.getName());
        // The title line prefers the credentials name and falls back to the department name when
        // that is null or empty; if both are empty the line is hidden.
        show(titleView, !TextUtils.isEmpty(adviser.getCredentialsName()) ? adviser.getCredentialsName() : adviser.getAchievementdeptName());
        show(introView, adviser.getProfile());
    }

    public void setKwGroupInfoObj(KWIMGroupInfoResponse.GroupInfoData group) {
        if (group == null) {
            return;
        }
        if (!TextUtils.isEmpty(group.getGroupAvatar())) {
            LocalImageLoader.displayImage(avatarView, group.getGroupAvatar());
        }
        show(nameView, group.getGroupName());
        // A group has no title line, so passing null hides it.
        show(titleView, null);
        show(introView, group.getGroupRemark());
    }
}
