/*
 * Binds one institution entry into a clickable header and a course list. The header shows an
 * image, name, optional area, category and a five-star row, and the vertical list below it shows
 * the institution's courses through KWAICouserCardAdapter. The constructor inflates the layout and
 * caches the child views, and each bindData call rewrites them because the holder is reused. The
 * header and the list are shown or hidden independently. An unnamed institution still shows its
 * courses, and a named one without courses hides only the list.
 */
package com.quarinex.kidim.bi.ai.robotitem.itemview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.component.view.squareview.SquareImageView;
import com.quarinex.kidim.R;
import com.quarinex.kidim.bi.ai.adapter.KWAICouserCardAdapter;
import com.quarinex.kidim.bi.ai.robotitem.robotsubmodule.KWIMCourseMsgBody;

import app.chat.util.ImageLoadHelper;
import app.chat.util.UserCardHelper;

import app.links.ContentTypeCache;

public class KWAIAssistantCourseViewHolder extends KWAIAssistantViewHolder {

    public LinearLayout cardLayout;
    public LinearLayout starsLayout;
    public SquareImageView imageView;
    public TextView nameText;
    public TextView locationText;

    public ImageView locationIcon;
    public TextView descriptionText;
    public RecyclerView coursesList;

    /**
     * Used to build star views, the layout manager and the adapter, and to open the shop URL when
     * it is an Activity.
     */
    public Context context;

    public KWAIAssistantCourseViewHolder(Context context, ViewGroup parent) {
        super(context, LayoutInflater.from(context).inflate(R.layout.kidim_assisatnt_course_card_layout, parent, false));
        this.context = context;
        if (this.itemView != null) {
            cardLayout = this.itemView.findViewById(R.id.ll_kidim_assistant_organization_card);
            starsLayout = this.itemView.findViewById(R.id.ll_kidim_assistant_organization_stars);
            imageView = this.itemView.findViewById(R.id.siv_kidim_assistant_organization_img);
            nameText = this.itemView.findViewById(R.id.tv_kidim_assistant_organization_name);
            locationText = this.itemView.findViewById(R.id.siv_kidim_assistant_organization_location);
            descriptionText = this.itemView.findViewById(R.id.tv_kidim_assistant_organization_description);
            locationIcon = this.itemView.findViewById(R.id.iv_kidim_assistant_organization_location);
            coursesList = this.itemView.findViewById(R.id.rv_kidim_assistant_course_card);
        }
    }

    /**
     * Only InstitutionItem data is bound; anything else leaves the views unchanged.
     */
    @Override
    public void bindData(Object data, int index) {
        if (data instanceof KWIMCourseMsgBody.InstitutionItem) {
            KWIMCourseMsgBody.InstitutionItem item = (KWIMCourseMsgBody.InstitutionItem) data;
            // Set before the name check, so the listener is replaced on each bind even when the
            // header is then hidden. The institution id is turned into a string by concatenation
            // for the shop URL template.
            cardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (context instanceof Activity) {
                        UserCardHelper.openUrl((Activity) context, String.format(ContentTypeCache.UrlTemplates.czjShopUrl, "" + item.getInstitutionId()));
                    }
                }
            });

            // An item without an institution name hides the whole header. The header content is
            // filled for every named item.
            if (TextUtils.isEmpty(item.getInstitutionName())) {
                cardLayout.setVisibility(View.GONE);
            } else {
                cardLayout.setVisibility(View.VISIBLE);
                nameText.setText(item.getInstitutionName());
                ImageLoadHelper.loadImage(imageView, item.getInstitutionImgUrl());

                // The area row is hidden for an empty value and for the literal strings "null" and
                // "Null". Any other value shows both the icon and the text.
                if (TextUtils.isEmpty(item.getAreaName()) || TextUtils.equals(item.getAreaName(), "null") || TextUtils.equals(item.getAreaName(), "Null")) {
                    locationIcon.setVisibility(View.GONE);
                    locationText.setVisibility(View.GONE);
                } else {
                    locationIcon.setVisibility(View.VISIBLE);
                    locationText.setVisibility(View.VISIBLE);
                    locationText.setText(item.getAreaName());
                }
                descriptionText.setText(item.getCategory());

                // At most five stars: yellow for the count, gray for the rest
                int yellowStarCount = item.getCommentCount() >= 5 ? 5 : item.getCommentCount();

                // Rebuilt from empty on each bind. The yellow count comes from getCommentCount
                // capped at 5, so 7 gives five yellow, and 2 gives two yellow plus three gray.
                starsLayout.removeAllViews();
                ImageView starImage;
                for (int i=0; i<yellowStarCount; i++) {
                    starImage = new ImageView(context);
                    // The star is added before its params are read so that LinearLayout supplies
                    // default LinearLayout.LayoutParams. Each star after the first gets a 4 px
                    // left gap.
                    starsLayout.addView(starImage);
                    starImage.setImageResource(R.drawable.im_icon_yellow_star);

                    if (i != 0) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) starImage.getLayoutParams();
                        if (layoutParams != null) {
                            layoutParams.leftMargin = 4;
                            starImage.setLayoutParams(layoutParams);
                        }
                    }
                }
                // Counts down from the number of gray stars. i equals 5 only in an all-gray row,
                // so only that row's first star has no gap.
                for (int i=5-yellowStarCount; i>0; i--) {
                    starImage = new ImageView(context);
                    starsLayout.addView(starImage);
                    starImage.setImageResource(R.drawable.im_icon_gray_star);
                    if (i != 5) {

                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) starImage.getLayoutParams();
                        if (layoutParams != null) {
                            layoutParams.leftMargin = 4;
                            starImage.setLayoutParams(layoutParams);
                        }
                    }
                }

            }

            // A null or empty course list hides the list view but leaves the header as bound
            // above.
            if (item.getCourses() == null || item.getCourses().isEmpty()) {
                coursesList.setVisibility(View.GONE);
            } else {
                coursesList.setVisibility(View.VISIBLE);
                // A new layout manager and adapter are built on every bind, so no course state
                // carries over from the item the holder showed before. The adapter is attached
                // before its courses are set.
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(RecyclerView.VERTICAL);
                layoutManager.setSmoothScrollbarEnabled(false);
                coursesList.setLayoutManager(layoutManager);
                KWAICouserCardAdapter adapter = new KWAICouserCardAdapter(context);
                coursesList.setAdapter(adapter);
                adapter.setCourses(item.getCourses());
            }

        }
    }


}
