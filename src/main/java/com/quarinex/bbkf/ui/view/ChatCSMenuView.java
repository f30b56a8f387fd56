/*
 * Horizontal strip of chat menu entries that is rebuilt by reloadMenuData whenever the robot flag
 * or the fetched ServiceConfig changes. getCSMenu takes the robot or cs list from the config, or
 * falls back to built-in entries. loadMenu fetches the config, drops entries outside the running
 * app's version range and stores the listener that taps are reported to. Until a fetch succeeds
 * with data, the fallback entries are shown.
 */
package com.quarinex.bbkf.ui.view;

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

import com.quarinex.bbkf.R;
import com.quarinex.bbkf.model.base.ChatGravityResponse;
import com.quarinex.component.base.adapter.KWBaseRecyclerAdapter;
import com.quarinex.component.function.net.KidException;

import net.ResponseCallback;
import app.chat.helper2.AppConfigHelper;
import app.chat.model.ConfigItem;
import app.chat.model.ServiceConfig;
import app.push.AdviserRelation;
import chat.api.ChatApi;

import java.util.ArrayList;

public class ChatCSMenuView extends LinearLayout {

    public RecyclerView recyclerView;
    public MenuAdapter adapter;
    public OnMenuItemClickListener clickListener;
    /**
     * Selects both the config list and the fallback set; setIsRobot changes it and rebuilds the
     * menu.
     */
    public boolean isRobot;
    /**
     * Stays null until a fetch returns data, and is assigned only after both of its lists have
     * been filtered by version.
     */
    public ServiceConfig config;

    public ChatCSMenuView(Context context) {
        super(context);
        initView(context);
    }

    public ChatCSMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChatCSMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setBackgroundColor(context.getResources().getColor(android.R.color.white));
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(LinearLayout.HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.bbkf_chat_cs_menu, this);
        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MenuAdapter(context);
        recyclerView.setAdapter(adapter);
        // Runs while config is still null, so the strip starts with the fallback entries, or with
        // none when the help action is hidden.
        reloadMenuData();
    }

    /**
     * Removes, in place, entries whose numeric minv is above the app version code or whose numeric
     * maxv is below it; a bound that is empty or not all digits is ignored. For version 120, minv
     * "130" removes an entry, maxv "100" removes it too, and minv "120" keeps it. Any exception,
     * such as a null list or a digit string too large for an int, is swallowed before removeAll,
     * so the list stays unchanged.
     */
    private void filterByAppVersion(ArrayList<ConfigItem> configItems) {

        try {
            ArrayList<ConfigItem> removeItemList = new ArrayList<ConfigItem>();
            int appVersion = AdviserRelation.getVersionCode(getContext());
            for (ConfigItem configItem : configItems) {
                String minv = configItem.getMinv();
                String maxv = configItem.getMaxv();
                if (!TextUtils.isEmpty(minv) && TextUtils.isDigitsOnly(minv) && appVersion < Integer.parseInt(minv)) {
                    removeItemList.add(configItem);
                }
                if (!TextUtils.isEmpty(maxv) && TextUtils.isDigitsOnly(maxv) && appVersion > Integer.parseInt(maxv)) {
                    // An entry that fails both bounds is added twice, and removeAll still removes
                    // it.
                    removeItemList.add(configItem);
                }
            }
            configItems.removeAll(removeItemList);

        } catch (Throwable throwable) {
        }
    }

    private ArrayList<ConfigItem> getCSMenu() {
        ArrayList<ConfigItem> list = null;
        if (config != null) {
            if (isRobot) {
                list = config.getRobotConfig();
            } else {
                list = config.getCsConfig();
            }
        }
        // An empty fetched list counts as missing, so the fallback entries are used instead.
        if (list == null || list.isEmpty()) {
            list = new ArrayList<>();
            // When the help action is hidden, the fallback is an empty list and the strip shows
            // nothing.
            if (!AppConfigHelper.isHideHelpAction()) {
                if (isRobot) {
                    ConfigItem selfItem = new ConfigItem();
                    //数据id 0-自助问答 1-人工客服
                    selfItem.setType(MenuType.TYPE_SELF_HELP);
                    selfItem.setTitle("自助问答");
                    list.add(selfItem);

                    ConfigItem serItem = new ConfigItem();
                    serItem.setType(MenuType.TYPE_HUMAN_SERVICE);
                    serItem.setTitle("人工客服");
                    list.add(serItem);
                } else {
                    // Outside robot mode the fallback is the single TYPE_ORDER entry.
                    ConfigItem item = new ConfigItem();
                    item.setType(MenuType.TYPE_ORDER);
                    item.setTitle("发送订单");
                    list.add(item);
                }
            }
        }
        return list;
    }

    private void reloadMenuData() {
        adapter.setData(getCSMenu());
    }

    public void loadMenu(String senid, final OnMenuItemClickListener listener) {
        this.clickListener = listener;
        // senid goes to getByPath unchanged. On failure the menu is rebuilt from whatever config
        // is already held. A success without data returns without touching config or the menu.
        new ChatApi().getByPath(senid, new ResponseCallback<ChatGravityResponse<ServiceConfig>>() {
            @Override
            public void onFail(KidException e) {
                super.onFail(e);
                reloadMenuData();
            }

            @Override
            public void onSuccess(ChatGravityResponse<ServiceConfig> serviceConfig) {
                if (serviceConfig == null || serviceConfig.getData() == null) {
                    return;
                }
                // Filtering comes before config is assigned, so the rebuilt menu reads the
                // filtered lists.
                filterByAppVersion(serviceConfig.getData().getCsConfig());
                filterByAppVersion(serviceConfig.getData().getRobotConfig());
                config = serviceConfig.getData();
                reloadMenuData();
            }
        });
    }

    public int getMenuCount() {
        if (adapter != null) {
            return adapter.getDataSize();
        }
        return 0;
    }

    public void setIsRobot(boolean isRobot) {
        this.isRobot = isRobot;
        reloadMenuData();
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(Context context, String type, String link);
    }

    public class MenuAdapter extends KWBaseRecyclerAdapter<ConfigItem> {

        public MenuAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            // The item layout's root must be a TextView, because it is cast directly.
            TextView itemView = (TextView) LayoutInflater.from(context).inflate(R.layout.bbkf_chat_cs_menu_item, parent, false);
            return new MenuViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
            MenuViewHolder holder = (MenuViewHolder) holder1;
            final ConfigItem item = dataList.get(position);
            holder.titleView.setText(item.getTitle());
            // Each bind sets a new listener that holds this position's item. Taps do nothing until
            // loadMenu has set clickListener, and the item's type and link are passed as stored.
            holder.titleView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onMenuItemClick(ChatCSMenuView.this.getContext(), item.getType(), item.getLink());
                    }
                }
            });
        }

        public class MenuViewHolder extends RecyclerView.ViewHolder {

            public TextView titleView;

            public MenuViewHolder(TextView itemView) {
                super(itemView);
                this.titleView = itemView;
            }
        }
    }

    /**
     * 显示入口枚举
     */
    public interface MenuType {

        /**
         * 自助问答
         */
        String TYPE_SELF_HELP = "0";

        /**
         * 人工客服
         */
        String TYPE_HUMAN_SERVICE = "1";

        /**
         * 发送订单
         */
        String TYPE_ORDER = "2";

        String TYPE_EXTENDED = "10000";
    }
}
