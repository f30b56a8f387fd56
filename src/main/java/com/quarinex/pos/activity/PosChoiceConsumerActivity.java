/*
 * Lets the user search customers by text and pick one. The search button sends the typed text to
 * the presenter. The presenter answers through showConsumers, which swaps in the new list and
 * redraws it. Tapping a row returns that ConsumerInfo under "consumer" with RESULT_OK and closes
 * the screen. Messages from the presenter appear as toasts through showMessage4.
 */
package com.quarinex.pos.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quarinex.common.base.BSBaseActivity;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.monitor.Monitor;
import com.quarinex.pos.R;
import com.quarinex.pos.R2;
import com.quarinex.pos.model.ConsumerInfo;
import com.quarinex.pos.presenter.PosConsumerContract;
import com.quarinex.pos.presenter.PosConsumerPresenter;

import route.Route;

import titlebar.TitleBarHelper;

import java.util.ArrayList;

import statusbar.StatusBarHelper;

/**
 * Registered with the router under the path "customer". The class acts as the view for its
 * consumer presenter contract.
 */
@Route(path = "customer")
public class PosChoiceConsumerActivity extends BSBaseActivity<PosConsumerContract.View, PosConsumerPresenter> implements PosConsumerContract.View {


    @BindView(R2.id.title_bar)
    public TitleBarLayout titleBarLayout;

    @BindView(R2.id.search)
    public TextView tvSearch;

    @BindView(R2.id.search_edit)
    public EditText edSearch;

    @BindView(R2.id.recycler_view)
    public RecyclerView recyclerView;

    public LinearLayoutManager layoutManager;

    public ConsumerAdapter adapter;

    /**
     * Starts empty so the adapter can count rows before the first search returns.
     */
    public ArrayList<ConsumerInfo> consumers = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.pos_activity_choice_consumer;
    }

    @Override
    public PosConsumerPresenter createPresenter() {
        return new PosConsumerPresenter();
    }

    @Override
    public void showConsumers(ArrayList<ConsumerInfo> infos) {
        // Replaces the list as a whole rather than appending to it. notifyDataSetChanged then
        // redraws every row from the new list.
        consumers = infos;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.initStatusBar(this, titleBarLayout, R.drawable.bzui_titlebar_background, 255, true);
        TitleBarHelper.initTitleBar(titleBarLayout, this, "选择客户");

        adapter = new ConsumerAdapter(this);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the search text exactly as typed, without trimming, and also when it is
                // empty.
                getPresenter().queryConsumer(edSearch.getText().toString());
            }
        });

    }

    @Override
    public void showMessage4(String msg) {
        showToast(msg);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Null when there is no intent or no "key_refer_url" extra. It is passed to the monitor
        // with this class's name.
        String referUrl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.quarinex.pos.activity.PosChoiceConsumerActivity",
                "com.quarinex.pos.activity.PosChoiceConsumerActivity", "onResume", false, new Object[0], null,
                void.class, 0, null, null, "", null, null, null, referUrl);
    }

    public class ConsumerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public LayoutInflater inflater;

        public ConsumerAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemCount() {
            // One row per consumer, with no extra first row, so the position is the list index.
            return consumers.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ConsumerViewHolder viewHolder = (ConsumerViewHolder) holder;

            ConsumerInfo consumerInfo = consumers.get(position);
            // Shows the customer code and the name separated by two spaces.
            viewHolder.nameView.setText(consumerInfo.getCust_code() + "  " + consumerInfo.getCust_name());

            // No divider under the last item
            if (!consumers.isEmpty() && consumers.size() - 1 == position) {
                viewHolder.lineView.setVisibility(View.GONE);
            } else {
                viewHolder.lineView.setVisibility(View.VISIBLE);
            }

            // The listener is recreated on every bind and captures the consumer for this position,
            // so a recycled row returns its current consumer.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("consumer", consumerInfo);
                    setResult(Activity.RESULT_OK, intent);
                    closeView();
                }
            });

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row uses the same item layout, and the view type is ignored.
            return new ConsumerViewHolder(inflater.inflate(R.layout.pos_choice_store_item, parent, false));
        }

    }

    public class ConsumerViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;

        public View lineView;

        public ConsumerViewHolder(View itemView) {
            // The layout needs views with ids name and line; binding uses both.
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
            lineView = itemView.findViewById(R.id.line);
        }

    }
}
