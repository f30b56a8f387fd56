/*
 * Clickable option chip that shows a ConditionOption's title and toggles its checked flag, with a
 * matching background and text colour. Inflating kidim_view_option into this layout gives one
 * title TextView, which carries both text and styling. setOptionModel and then refresh must run
 * before the state is drawn. Each click notifies OnItemClickListener before flipping the model's
 * checked flag.
 */
package com.quarinex.kidim.bi.consultantfans.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import chat.model.ConditionOption;

import com.quarinex.kidim.R;

public class KWIMOptionView extends LinearLayout implements View.OnClickListener {

    public ConditionOption optionModel;
    public OnItemClickListener itemClickListener;
    /**
     * Despite its name, it is the option title TextView, used for both the text and the checked
     * styling.
     */
    public TextView refreshCheckedState;
    public Context context;


    public KWIMOptionView(Context context) {
        this(context,null);
    }

    public KWIMOptionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public KWIMOptionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public void init() {
        // Passing this as root attaches the layout's views to this LinearLayout, so no extra
        // addView is needed.
        View rootView = LayoutInflater.from(context).inflate(R.layout.kidim_view_option,this);
        refreshCheckedState = (TextView) rootView.findViewById(R.id.tv_kidim_option_title);

        // The whole view, not only the title, takes clicks.
        setOnClickListener(this);
    }

    /**
     * Needs a non-null optionModel; checked uses the pressed background and the kidim_FF397E
     * colour, otherwise the default background and kidim_333333.
     */
    public void updateCheckedState() {
        if (optionModel.isChecked()) {
            refreshCheckedState.setBackgroundResource(R.drawable.kidim_bg_option_pressed);
            refreshCheckedState.setTextColor(getResources().getColor(R.color.kidim_FF397E));
        } else {
            refreshCheckedState.setBackgroundResource(R.drawable.kidim_bg_option_default);
            refreshCheckedState.setTextColor(getResources().getColor(R.color.kidim_333333));
        }
    }

    public void updateTitle() {
        refreshCheckedState.setText(optionModel.getOptionTitle());
    }

    /**
     * Shows the model's title and checked state. Needs optionModel to be set.
     */
    public void refresh() {
        updateTitle();
        updateCheckedState();
    }

    /**
     * Unchecks the option, in the model and on screen.
     */
    public void deselect() {
        if (optionModel != null) {
            optionModel.setChecked(false);
            updateCheckedState();
        }
    }

    public OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public ConditionOption getOptionModel() {
        return optionModel;
    }

    public void setOptionModel(ConditionOption optionModel) {
        // Only stores the model; call refresh to show it.
        this.optionModel = optionModel;
    }

    @Override
    public void onClick(View v) {
        ConditionOption optionModel = this.optionModel;
        if (optionModel == null) {
            return;
        }
        // The listener gets the id before the toggle, so it sees the model still in its old
        // checked state.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(optionModel.getOptionId());
        }
        this.optionModel.setChecked(!this.optionModel.isChecked());
        updateCheckedState();
    }

    public interface OnItemClickListener {
        void onItemClick(String id);
    }
}
