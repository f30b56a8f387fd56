/*
 * A generic adapter that draws each row's text and pick state through the functions passed in. The
 * adapter stores no selection of its own. The predicate reads the pick state and the BiConsumer
 * writes it, so the selection lives wherever the caller keeps it. A tap flips the state and
 * redraws every row.
 */
package com.quarinex.pos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.adapter.adapters.AbsAdapter;
import com.quarinex.pos.R;

import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Orders shown by a name and a second line (read from the row with the functions given);
 * tapping a row picks or unpicks it.
 */
public class PosPickOrderAdapter<T> extends AbsAdapter<T> {

    public Context context;
    /**
     * Supplies the row's main text.
     */
    private final Function<T, String> name;
    /**
     * Supplies the second line of text.
     */
    private final Function<T, String> detail;
    /**
     * Reports whether a row is picked.
     */
    private final Predicate<T> picked;
    /**
     * Called with a row and its new pick state.
     */
    private final BiConsumer<T, Boolean> pick;

    public PosPickOrderAdapter(Context context, Function<T, String> name, Function<T, String> detail,
                               Predicate<T> picked, BiConsumer<T, Boolean> pick) {
        this.context = context;
        this.name = name;
        this.detail = detail;
        this.picked = picked;
        this.pick = pick;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.pos_item_schedule_order, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final T bean = getItem(position);
        Holder h = (Holder) holder;
        h.name.setText(name.apply(bean));
        h.time.setText(detail.apply(bean));
        // The icon is read from the predicate on every bind.
        h.select.setImageResource(picked.test(bean) ? R.drawable.pos_btn_chose_on : R.drawable.pos_btn_chose_off);
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the state: a picked row is passed false and an unpicked row is passed
                // true.
                pick.accept(bean, !picked.test(bean));
                // Every row is redrawn, so any change the pick callback makes to other rows also
                // appears.
                notifyDataSetChanged();
            }
        });
    }

    public static class Holder extends RecyclerView.ViewHolder {

        public ImageView select;
        public TextView name;
        public TextView time;

        public Holder(@NonNull View itemView) {
            super(itemView);
            select = itemView.findViewById(R.id.iv_select);
            name = itemView.findViewById(R.id.tv_name);
            // The second line's view is used to show the detail text.
            time = itemView.findViewById(R.id.tv_content);
        }
    }
}
