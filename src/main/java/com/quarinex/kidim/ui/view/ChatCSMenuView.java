/*
 * Shows a white horizontal strip of customer-service menu entries and forwards taps to an
 * ItemClickListener. Entries come from configProvider: its robot list when isRobot is set,
 * otherwise its CS list. Built-in entries are used instead when that list is missing or empty.
 * requestMenu fetches a fresh ConfigHolder from a URL, strips entries not meant for the installed
 * version code, and stores it. Every state change goes through refreshData, which rebuilds the
 * adapter's list from getCSMenu.
 */
package com.quarinex.kidim.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.component.base.adapter.KWBaseRecyclerAdapter;
import com.quarinex.component.function.net.KidException;
import com.quarinex.kidim.R;
import com.quarinex.kidim.model.base.ChatGravityResponse;

import java.util.ArrayList;

import chat.api2.ChatApiClient;
import callback.ResponseCallback;
import app.model2.ConfigHolder;
import app.model2.UpgradeInfo;
import app.app.info.ConfigAccessor;
import app.push.AppVersionUtil;

public class ChatCSMenuView extends LinearLayout {

    public RecyclerView recyclerView;
    public MenuAdapter adapter;
    /**
     * Chooses the robot list and the robot defaults in getCSMenu. Change it through setIsRobot, so
     * the list is rebuilt.
     */
    public boolean isRobot;
    /**
     * Read at click time, so a listener set later still applies to rows that are already bound.
     */
    public ItemClickListener listener;
    /**
     * Null until a request succeeds, and the built-in entries are shown until then.
     */
    public ConfigHolder configProvider;


    public ChatCSMenuView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ChatCSMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChatCSMenuView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        setBackgroundColor(context.getResources().getColor(android.R.color.white));
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.chat_cs_menu, this);
        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MenuAdapter(context);
        recyclerView.setAdapter(adapter);
        // Runs before any request, so a new view shows only the built-in entries, or nothing if
        // help actions are hidden.
        refreshData();

    }

    // Drops entries whose minv/maxv range excludes the installed version
    private void removeUnsupportedItems(ArrayList<UpgradeInfo> info) {
        // Example with version code 120: minv "130" removes the entry, maxv "100" removes it, and
        // an empty or non-numeric bound is ignored. An entry that fails both bounds is collected
        // twice, which is harmless because removeAll removes every match.
        try {
            ArrayList<UpgradeInfo> unsupportedItemList = new ArrayList<>();
            int currentVersionCode = AppVersionUtil.getVersionCode(getContext());
            for (UpgradeInfo infoItem : info) {
                String minv = infoItem.getMinv();
                String maxv = infoItem.getMaxv();
                if (!TextUtils.isEmpty(minv) && TextUtils.isDigitsOnly(minv) && currentVersionCode < Integer.parseInt(minv)) {
                    unsupportedItemList.add(infoItem);
                }
                if (!TextUtils.isEmpty(maxv) && TextUtils.isDigitsOnly(maxv) && currentVersionCode > Integer.parseInt(maxv)) {
                    unsupportedItemList.add(infoItem);
                }
            }
            // Reached only if the whole scan succeeded. A null list, or a digit string too large
            // for an int, throws earlier; the throwable is swallowed and the list is left
            // unfiltered.
            info.removeAll(unsupportedItemList);
        } catch (Throwable ignored) {

        }
    }

    private ArrayList<UpgradeInfo> getCSMenu() {
        ArrayList<UpgradeInfo> info = null;
        // Without a fetched config, info stays null and falls through to the built-in entries.
        if (configProvider != null) {
            if (isRobot) {
                info = configProvider.getRobotConfig();
            } else {
                info = configProvider.getCsConfig();
            }
        }
        // Built-in entries when no config is available
        if (info == null || info.isEmpty()) {
            info = new ArrayList<>();
            // When help actions are hidden, the fallback list stays empty and the strip shows no
            // entries.
            if (!ConfigAccessor.isHideHelpAction()) {
                // Robot chats get a TYPE_SELF_HELP entry and a TYPE_HUMAN_SERVICE entry; other
                // chats get a single TYPE_SEND_ORDER entry.
                if (isRobot) {
                    UpgradeInfo self = new UpgradeInfo();
                    self.setType(MenuType.TYPE_SELF_HELP);
                    self.setTitle("自助问答");
                    info.add(self);
                    UpgradeInfo robot = new UpgradeInfo();
                    robot.setType(MenuType.TYPE_HUMAN_SERVICE);
                    robot.setTitle("人工客服");
                    info.add(robot);
                } else {
                    UpgradeInfo order = new UpgradeInfo();
                    order.setType(MenuType.TYPE_SEND_ORDER);
                    order.setTitle("发送订单");
                    info.add(order);
                }
            }

        }


        return info;
    }

    private void refreshData() {
        adapter.setData(getCSMenu());
    }


    public void requestMenu(final String url, ItemClickListener listener) {
        // The listener is stored before the request starts, so taps on the current entries work
        // while the fetch is pending. Each call creates its own ChatApiClient.
        this.listener = listener;
        final ChatApiClient chatApiClient = new ChatApiClient();
        chatApiClient.fetchByUrlTyped(url, new ResponseCallback<ChatGravityResponse<ConfigHolder>>() {
            @Override
            public void onFail(KidException e) {
                super.onFail(e);
                // On failure, the list is rebuilt from whatever config is already held, or from
                // the built-in entries.
                refreshData();
            }

            @Override
            public void onSuccess(ChatGravityResponse<ConfigHolder> response) {
                // A null response or null payload leaves the current config and list as they are.
                if (response != null && response.getData() != null) {
                    // Both lists are filtered before the config is stored, so getCSMenu never
                    // returns out-of-range entries in either mode.
                    removeUnsupportedItems(response.getData().getCsConfig());
                    removeUnsupportedItems(response.getData().getRobotConfig());
                    configProvider = response.getData();
                    refreshData();
                }
            }
        });
    }

    public int getMenuItemCount() {
        // Counts what the adapter currently holds, built-in entries included.
        return adapter != null ? adapter.getDataSize() : 0;
    }

    public void setIsRobot(boolean isRobot) {
        this.isRobot = isRobot;
        // Rebuilds at once, so switching mode swaps the list without another request.
        refreshData();
    }

    public class MenuAdapter extends KWBaseRecyclerAdapter<UpgradeInfo> {

        public MenuAdapter(Context context) {
            super(context);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only creates PlayMenuViewHolder.
            PlayMenuViewHolder playMenuViewHolder = (PlayMenuViewHolder) holder;
            final UpgradeInfo item = dataList.get(position);
            playMenuViewHolder.titleView.setText(item.getTitle());
            playMenuViewHolder.titleView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // Passes the item's type and link; the link arrives as the listener's url
                        // argument.
                        listener.onItemClick(ChatCSMenuView.this.getContext(), item.getType(), item.getLink());
                    }
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The root of chat_cs_menu_item must be a TextView, or this cast fails.
            TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.chat_cs_menu_item, parent, false);
            PlayMenuViewHolder holder = new PlayMenuViewHolder(view);

            return holder;
        }

        public class PlayMenuViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;

            public PlayMenuViewHolder(TextView view) {
                super(view);
                this.titleView = view;

            }
        }
    }


    /**
     * Type strings passed to ItemClickListener; the built-in entries use the first three.
     */
    public interface MenuType {
        String TYPE_SELF_HELP = "0";
        String TYPE_HUMAN_SERVICE = "1";
        String TYPE_SEND_ORDER = "2";

        String TYPE_SPECIAL = "10000";
    }

    public interface ItemClickListener {
        void onItemClick(Context context, String type, String url);
    }


}
