/*
 * Renders filter conditions, each as a title plus a wrapping flex row of option views, and
 * collects the user's choices. Option views are built once per condition id, cached in
 * optionViewsByCondition, and moved into whichever holder binds that condition later. Clicking an
 * option in a single-choice condition unchecks the other options' models and deselects their
 * views. getSelectedOptions reads checked state through the cached views, and clearSelection
 * resets the models, then triggers rebinds that deselect unchecked views.
 */
package com.quarinex.kidim.bi.consultantfans.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.quarinex.component.base.ItemAdapter;
import com.quarinex.kidim.R;
import com.quarinex.kidim.bi.consultantfans.view.KWIMOptionView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import chat.model.ConditionItem;
import chat.model.ConditionOption;

public class KWIMOptionViewAdapter extends ItemAdapter<ConditionItem> {

    public Context context;
    public LayoutInflater  inflater;

    /**
     * Keyed by condition id and filled lazily during bind, so a condition that has never been
     * bound has no entry and is missing from getSelectedOptions.
     */
    public HashMap<String, List<KWIMOptionView>> optionViewsByCondition = new HashMap<>();

    public KWIMOptionViewAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public ViewHolder onCreateViewHolder(int viewType, ViewGroup parent) {
        return new KWIMOptionViewHolder(inflater.inflate(R.layout.kidim_item_filter_option, parent, false));
    }

    @Override
    public void onBindViewHolder(int position, ViewHolder holder) {
        if (holder instanceof KWIMOptionViewHolder) {
           ((KWIMOptionViewHolder) holder).bind(position);
        }
    }

    public class KWIMOptionViewHolder extends ViewHolder {

        public TextView titleView;
        public FlexboxLayout optionsLayout;

        public KWIMOptionViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_condition_title);
            optionsLayout = (FlexboxLayout) itemView.findViewById(R.id.fbl_options);
            // Wrapping lets the options flow onto further lines instead of overflowing one row.
            optionsLayout.setFlexWrap(FlexWrap.WRAP);
        }

        private void bind(int position) {
            final ConditionItem conditionItem = getItem(position);
            if (conditionItem == null) {
                return;
            }
            titleView.setText(conditionItem.getConditionTitle());
            // Cleared before the early returns, so a recycled holder never keeps the previous
            // condition's options.
            optionsLayout.removeAllViews();
            final List<ConditionOption> options = conditionItem.getOptionList();
            if (options == null || options.isEmpty()) {
                return;
            }
            List<KWIMOptionView> optionViews;
            // A condition id not yet in the map starts with a fresh list, which is stored only
            // after all of its views are built.
            if (!getOptionViewMap().containsKey(conditionItem.getConditionId())) {
                optionViews = new ArrayList<>();
            } else {
                optionViews = getOptionViewMap().get(conditionItem.getConditionId());
            }
            // option views are created once per condition and reused afterwards
            if(optionViews.isEmpty()) {
                // Null options are skipped. A condition whose options are all null therefore
                // caches an empty list and is rebuilt on every bind.
                for (ConditionOption option : options) {
                    if (option == null) {
                        continue;
                    }
                    // Views are created only on this first build. Later binds of the same
                    // condition reuse the cached list and move the views into the current
                    // holder's layout.
                    KWIMOptionView optionView = new KWIMOptionView(context);
                    optionView.setOptionModel(option);
                    optionView.setItemClickListener(new KWIMOptionView.OnItemClickListener() {
                        @Override
                        public void onItemClick(String optionId) {
                            // Multiple-choice conditions leave other options untouched. For single
                            // choice, every option except the clicked id is unchecked and its view
                            // deselected, and the view list is looked up from the map at click
                            // time.
                            if (!conditionItem.isMultipleChoice()) {
                                uncheckOtherOptionsOf(KWIMOptionViewHolder.this, optionId, options);
                                deselectOtherViewsOf(KWIMOptionViewHolder.this, optionId, getOptionViewMap().get(conditionItem.getConditionId()));
                            }
                        }
                    });
                    optionViews.add(optionView);
                    optionsLayout.addView(optionView);
                    optionView.refresh();
                }
                getOptionViewMap().put(conditionItem.getConditionId(), optionViews);
            } else {
                for (KWIMOptionView optionView : optionViews) {
                    // Every rebind of a cached condition moves each view into this layout,
                    // refreshes it and deselects it when its option is not checked.
                    if (optionView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) optionView.getParent()).removeView(optionView);
                    }
                    optionsLayout.addView(optionView);
                    optionView.refresh();
                    if (!optionView.getOptionModel().isChecked()) {
                        optionView.deselect();
                    }
                }
            }
        }

        private HashMap<String, List<KWIMOptionView>> getOptionViewMap() {
            return optionViewsByCondition;
        }

        private void uncheckOtherOptionsOf(KWIMOptionViewHolder holder, String optionId, List<ConditionOption> options) {
            holder.uncheckOtherOptions(optionId, options);
        }

        private void deselectOtherViewsOf(KWIMOptionViewHolder holder, String optionId, List<KWIMOptionView> optionViews) {
            holder.deselectOtherViews(optionId, optionViews);
        }

        private void uncheckOtherOptions(String optionId, List<ConditionOption> options) {
            for (ConditionOption option : options) {
                // Null options are skipped, and any option whose id equals the clicked id keeps
                // its current state.
                if (option != null && !TextUtils.equals(optionId, option.getOptionId())) {
                    option.setChecked(false);
                }
            }
        }

        private void deselectOtherViews(String optionId, List<KWIMOptionView> optionViews) {
            for (KWIMOptionView optionView : optionViews) {
                // Compares using each view's model id; every cached view got its model through
                // setOptionModel when it was created.
                if (!TextUtils.equals(optionId, optionView.getOptionModel().getOptionId())) {
                    optionView.deselect();
                }
            }
        }
    }

    /**
     * For a condition "age" with views for options a, b and c where only b is checked, the result
     * holds "age" mapped to [b]. A bound condition with nothing checked maps to an empty list.
     */
    public HashMap<String, List<String>> getSelectedOptions() {
        Iterator<String> iterator = optionViewsByCondition.keySet().iterator();
        HashMap<String, List<String>> selectedOptions = new HashMap<>();
        while (iterator.hasNext()) {
            String conditionId = iterator.next();
            List<String> optionsForCondition = new ArrayList<>();
            List<KWIMOptionView> optionViews = optionViewsByCondition.get(conditionId);
            for (KWIMOptionView view : optionViews) {
                // Views without a model are skipped rather than failing.
                if (view.getOptionModel() != null && view.getOptionModel().isChecked()) {
                    optionsForCondition.add(view.getOptionModel().getOptionId());
                }
            }
            selectedOptions.put(conditionId, optionsForCondition);
        }
        return selectedOptions;
    }

    /**
     * Unchecks every option model of every item and skips null option lists. getItems() must be
     * non-null for the loop.
     */
    public void clearSelection() {
        List<ConditionItem> conditions = getItems();
        for (ConditionItem item : conditions) {
            List<ConditionOption> options = item.getOptionList();
            if (options == null) {
                continue;
            }
            for (ConditionOption option : options) {
                if (option != null) {
                    option.setChecked(false);
                }
            }
        }
        // The rebind is what updates the views: binding a cached condition calls deselect on each
        // view whose model is now unchecked, but only for conditions that are bound again.
        notifyDataSetChanged();
    }
}
