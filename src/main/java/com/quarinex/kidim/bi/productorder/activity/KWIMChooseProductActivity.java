/*
 * Shows the products of one order as a multi-select list and sends the chosen ones as a single
 * chat message. The presenter loads products for the "orderId" intent extra in saveState and
 * returns them to showProducts. Selection changes arrive as KWIMProductOrderSelectedEvent; each
 * one rebuilds selectedModels and switches the send button between enabled and disabled. Pressing
 * send packs the selection into a ChatBatchCommodityMsgBody and passes it to the app's message
 * sender. The screen finishes when a ChatMsg from the current user comes back on the event bus,
 * and a LoginEvent carrying this screen's id reloads the products.
 */
package com.quarinex.kidim.bi.productorder.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.component.base.ItemAdapter;
import com.quarinex.component.eventbus.LoginEvent;
import com.quarinex.kidim.R;
import com.quarinex.kidim.bi.productorder.adapter.KWIMCommonOrderListAdapter;
import com.quarinex.kidim.bi.productorder.event.KWIMProductOrderSelectedEvent;
import com.quarinex.kidim.msg.model.ChatBatchCommodityMsgBody;
import com.quarinex.kidim.msg.model.ChatMsg;
import com.quarinex.kidim.ui.base.BaseActivity;
import com.quarinex.kidim.ui.view.TitleBarLayout;
import com.quarinex.monitor.Monitor;

import app.event.EventBusHelper;

import com.quarinex.shell.AppContext;

import java.util.ArrayList;
import java.util.List;

import util.ViewClickHelper;

import message.ChatMessage;

import productorder.ProductOrderView;
import productorder.ProductOrderPresenter;

import app.chat.ChatSdk;

import app.chat.item.ItemInfo;

/**
 * 选择商品列表
 */

public class KWIMChooseProductActivity extends BaseActivity implements ProductOrderView, View.OnClickListener {

    public TitleBarLayout titleBar;
    public RecyclerView recyclerView;
    public TextView sendButton;

    /**
     * Null until the first selection event arrives. Each event replaces the list with only the
     * items whose isSelected is true.
     */
    public List<ItemInfo> selectedModels;

    public ProductOrderPresenter presenter;
    /**
     * Filled from the intent in saveState. The LoginEvent handler reuses it to reload, and skips
     * the reload while it is null or empty.
     */
    public String orderId;

    private void initTitleBar() {
        titleBar = findViewById(R.id.layout_titlebar);
        titleBar.setTitle(getString(R.string.im_select_product));
        titleBar.setLeftIcon(R.drawable.icon_back);
        titleBar.setLeftIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        titleBar.setBottomDivideView(R.color.title_bar_divide);
    }

    @Override
    public void showProducts(List<ItemInfo> models) {
        if (models != null && !models.isEmpty()) {
            ItemAdapter adapter = new KWIMCommonOrderListAdapter(this, 1);
            adapter.addItems(models);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void restoreState(Bundle state) {

    }

    @Override
    public void saveState(Bundle state) {
        // Loading starts here rather than in restoreState. With no intent, orderId stays null and
        // nothing is requested.
        if (getIntent() != null) {
            orderId = getIntent().getStringExtra("orderId");
            presenter.loadProducts(orderId);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.kidim_activity_product_order_multiple_select;
    }

    @Override
    public void initView(View view) {
        initTitleBar();

        recyclerView = (RecyclerView) findViewById(R.id.rv_kidim_order_select_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        sendButton = (TextView) findViewById(R.id.tv_sure_order_list);
        ViewClickHelper.setOnClickListener(sendButton, this);
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showEmpty() {
        // An empty result calls reLogin instead of showing an empty state.
        reLogin();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_sure_order_list) {
            // This also covers a click before any selection event, while selectedModels is still
            // null.
            if (selectedModels == null || selectedModels.isEmpty()) {
                return;
            }
            ChatBatchCommodityMsgBody body = new ChatBatchCommodityMsgBody();
            List<ChatBatchCommodityMsgBody.CommodityItem> skuList = new ArrayList<>();
            // Each selected item becomes one CommodityItem with icon, sold price, sku id and
            // title, in selection order. For example, two selected items give a two-entry skuList.
            for (ItemInfo model : selectedModels) {
                ChatBatchCommodityMsgBody.CommodityItem item = new ChatBatchCommodityMsgBody.CommodityItem();
                item.setIcon(model.getItemLogo());
                item.setPrice(model.getItemSoldPrice());
                item.setSkuid(model.getItemSkuId());
                item.setTitle(model.getItemTitle());
                skuList.add(item);
            }
            body.skuList = skuList;
            ChatMsg message = new ChatMsg();
            message.setContentType(515);
            // The whole batch travels as the body's JSON text in one message, not one message per
            // product.
            message.setMsgContent(body.toJsonString());
            // With no app context or no sender, the click does nothing and the screen stays open.
            if (AppContext.getInstance() != null && AppContext.getInstance().getMessageSender() != null) {
                AppContext.getInstance().getMessageSender().sendMessage(this, message);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The presenter is created and attached before super.onCreate, so it is non-null if the
        // base class calls saveState during its own setup.
        presenter = new ProductOrderPresenter();
        presenter.attach(this);
        super.onCreate(savedInstanceState);
        // The sticky post is undone in onDestroy, so it lasts only as long as this activity.
        EventBusHelper.postSticky(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.removeStickyEvent(this);
        if (presenter != null) {
            presenter.detach();
        }
    }

    public void onEventMainThread(KWIMProductOrderSelectedEvent event) {
        // An event with a null or empty list keeps the previous selection and button state.
        // Example: three items with two marked selected give selectedModels of size 2 and an
        // enabled button; zero marked gives an empty list and a disabled button.
        if (event != null) {
            List<ItemInfo> selected = event.getProductOrderModels();
            if (selected != null && !selected.isEmpty()) {
                selectedModels = new ArrayList<>();
                for (ItemInfo model : selected) {
                    if (model != null && model.isSelected()) {
                        selectedModels.add(model);
                    }
                }
                boolean enable = !selectedModels.isEmpty();
                sendButton.setBackgroundColor(getResources().getColor(enable ? R.color.kidim_FF6EA2 : R.color.kidim_CCCCCC));
                sendButton.setEnabled(enable);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The "key_refer_url" extra may be absent; null is then passed to the monitor.
        String referUrl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.quarinex.kidim.bi.productorder.activity.KWIMChooseProductActivity",
                "com.quarinex.kidim.bi.productorder.activity.KWIMChooseProductActivity", "onResume", false,
                new Object[0], null, void.class, 0, null, null, "", null, null, null, referUrl);
    }

    // 登录后重新获取数据
    public void onEventMainThread(LoginEvent loginEvent) {
        // Login events raised for other screens (a different id from provideId) are ignored.
        if (loginEvent.getEventid() != this.provideId()) {
            return;
        }
        if (presenter != null) {
            if (!TextUtils.isEmpty(orderId)) {
                presenter.loadProducts(orderId);
            }
        }
    }

    // 在聊天界面，发完信息发送页面finish掉
    public void onEventMainThread(ChatMsg msg) {
        // This matches any message whose sender is the current user, not only the batch sent from
        // this screen.
        if (msg != null && TextUtils.equals(msg.getFromUserID(), ChatSdk.getInstance().getUserId())) {
            finish();
        }
    }
}
