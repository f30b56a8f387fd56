/*
 * Fills a RecyclerView with course cards, each showing the image, name, price and sold count of
 * one CourseItem. setCourses swaps in a new list and redraws all rows. onBindViewHolder passes
 * each item to its holder's bind, which also sets a click on the card. The click opens a course
 * page whose URL is built from ContentTypeCache.UrlTemplates.courseUrl and the course id, and only
 * when the adapter's context is an Activity.
 */
package com.quarinex.kidim.bi.ai.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.component.view.squareview.SquareImageView;
import com.quarinex.kidim.R;
import com.quarinex.kidim.bi.ai.robotitem.robotsubmodule.KWIMCourseMsgBody;

import app.chat.util.ImageLoadHelper;
import app.chat.util.UserCardHelper;
import app.links.ContentTypeCache;

import java.util.List;

import urlutil.UrlParamUtil;

public class KWAICouserCardAdapter extends RecyclerView.Adapter<KWAICouserCardAdapter.KWCourseCardViewHolder> {
    public Context context;
    public List<KWIMCourseMsgBody.CourseItem> courses;

    /**
     * The context is used both to inflate rows and, when it is an Activity, to open course pages.
     */
    public KWAICouserCardAdapter(Context context) {
        this.context = context;
    }
    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView asks for no rows and getItem is not reached
        // through binding.
        if(courses == null){
            return 0;
        }
        return courses.size();
    }

    public KWIMCourseMsgBody.CourseItem getItem(int position){
        return courses == null ? null : courses.get(position);
    }

    public void setCourses(List<KWIMCourseMsgBody.CourseItem> courses) {
        this.courses = courses;
        // The list is kept by reference, not copied. Later changes to it show only after another
        // notify call.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull KWCourseCardViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    @NonNull
    @Override
    public KWCourseCardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        return new KWCourseCardViewHolder(layoutInflater.inflate(R.layout.kidim_assistant_course_card_item, parent, false));
    }

    public class KWCourseCardViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;
        public SquareImageView courseImage;
        public TextView nameView;
        public TextView priceView;
        public TextView soldView;

        public KWCourseCardViewHolder(@NonNull View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.ll_kidim_assistant_course_card);
            courseImage = (SquareImageView) itemView.findViewById(R.id.siv_kidim_assistant_course_img);
            nameView = (TextView) itemView.findViewById(R.id.tv_kidim_assistant_course_name);
            priceView = (TextView) itemView.findViewById(R.id.tv_kidim_assistant_course_price);
            soldView = (TextView) itemView.findViewById(R.id.tv_kidim_assistant_course_sold_number);
        }

        public void bind(KWIMCourseMsgBody.CourseItem course) {
            // A null course leaves every view with what a recycled holder showed before, including
            // its old click listener.
            if (course != null) {
                ImageLoadHelper.loadImage(courseImage, course.getCourseImgUrl());
                nameView.setText(course.getCourseName());
                // The price is passed through UrlParamUtil.formatPrice and prefixed with the yuan
                // sign.
                priceView.setText(String.format("¥%s", UrlParamUtil.formatPrice(course.getCoursePrice())));
                // The sale count goes into a fixed Chinese label through %s, so whatever type it
                // has is printed in its string form.
                soldView.setText(String.format("已售%s份", course.getSaleCount()));
                container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With a context that is not an Activity, the tap does nothing.
                        if (context instanceof Activity) {
                            // The course id is passed as both format arguments. String.format
                            // ignores any arguments beyond those the template uses.
                            UserCardHelper.openUrl((Activity) context,
                                    String.format(ContentTypeCache.UrlTemplates.courseUrl, course.getCourseId(), course.getCourseId()));
                        }
                    }
                });
            }

        }
    }
}
