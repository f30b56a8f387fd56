/*
 * Shows three fixed goods slots and a list of pages for a live room. The presenter reports the
 * room's goods, which fill the slots in order and then trigger the page request. Tapping a page
 * row goes through the presenter, which answers with openLink. getGoodsList gives the slots'
 * current goods in slot order, and onCreateSuccess closes the screen.
 */
package com.quarinex.decoration.live.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.quarinex.common.base.BSBaseActivity;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.decoration.R;
import com.quarinex.decoration.R2;
import com.quarinex.decoration.live.model.PageItemModel;
import com.quarinex.decoration.live.model.RoomDetailModel;
import com.quarinex.decoration.live.presenter.LiveDecorationContact;
import com.quarinex.decoration.live.presenter.LiveDecorationPresenter;
import com.quarinex.decoration.live.view.GoodsView;
import com.quarinex.router.Router;

import app.live.GoodsEventListener;
import app.livedata.LiveItem;
import decoration.DecorationItem;
import route.Route;
import statusbar.StatusBarHelper;
import titlebar.TitleBarHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播间装修: the goods slots of the live room named by the "token" extra (a workbench tool's
 * link, e.g. "live_decoration?token=…"). The room's goods fill the slots; a tapped page of the
 * "live" kind lands in a free slot and its link opens; 保存 saves the slots' goods for the room.
 */
@Route(path = "live_decoration")
public class LiveDecorationActivity extends BSBaseActivity<LiveDecorationContact.View, LiveDecorationPresenter>
        implements LiveDecorationContact.View, GoodsEventListener {

    @BindView(R2.id.tbl_title)
    public TitleBarLayout titleBarLayout;
    @BindView(R2.id.goods_view_1)
    public GoodsView goodsView1;
    @BindView(R2.id.goods_view_2)
    public GoodsView goodsView2;
    @BindView(R2.id.goods_view_3)
    public GoodsView goodsView3;
    @BindView(R2.id.ll_pages)
    public LinearLayout llPages;
    @BindView(R2.id.tv_save)
    public TextView tvSave;

    public List<GoodsView> goodsViews;
    /** The goods each tapped page put in a slot, so a second tap does not put it in another. */
    public Map<DecorationItem, RoomDetailModel.GoodsBean> pageGoods = new HashMap<>();

    @Override
    public LiveDecorationPresenter createPresenter() {
        return new LiveDecorationPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_activity_decoration;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBar(this, titleBarLayout, R.color.white, 255, true);
        TitleBarHelper.setupTitleBar(titleBarLayout, this, "直播间装修", null, true);
        // This order is the order in which goods fill the slots and the order getGoodsList returns
        // them.
        goodsViews = Arrays.asList(goodsView1, goodsView2, goodsView3);
        for (GoodsView goodsView : goodsViews) {
            goodsView.setListener(this);
        }
        tvSave.setOnClickListener(v -> presenter.createRoom());
        // The intent extras, which carry the room token, reach the presenter only after the slots
        // and the save button are wired up.
        presenter.setBundle(getIntent().getExtras());
    }

    @Override
    public void showRoomDetail(RoomDetailModel detailModel) {
        // Slot i takes goods i. Slots past the end of the list, or all slots when there is no
        // detail, are emptied with null, and goods beyond the third are not shown. Example: two
        // goods fill slots 1 and 2 and clear slot 3.
        List<RoomDetailModel.GoodsBean> goods = detailModel == null ? null : detailModel.getGoods();
        for (int i = 0; i < goodsViews.size(); i++) {
            goodsViews.get(i).setData(goods != null && i < goods.size() ? goods.get(i) : null);
        }
        // Pages are requested only after the slots are filled, so the page list always follows the
        // room detail.
        presenter.getPages();
    }

    @Override
    public void showPages(List<PageItemModel> list) {
        // Old rows are removed first so repeated calls do not stack; a null list leaves the area
        // empty.
        llPages.removeAllViews();
        if (list == null) {
            return;
        }
        // 12dp converted to pixels for each row's padding.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (PageItemModel page : list) {
            // Each row wraps its page in a new DecorationItem, and that object is what the click
            // hands to the presenter.
            DecorationItem item = new DecorationItem();
            item.setPageItemModel(page);
            TextView row = new TextView(this);
            row.setText(page.getName());
            row.setPadding(padding, padding, padding, padding);
            row.setOnClickListener(v -> presenter.onGoodsClick(item));
            llPages.addView(row, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** The page's item goes into the first free slot unless a slot holds it already, then its link opens. */
    @Override
    public void openLink(DecorationItem decorationItem, String url) {
        RoomDetailModel.GoodsBean goods = pageGoods.get(decorationItem);
        // A page's goods are placed only if the page has none yet or its goods no longer sit in
        // any slot; contains compares by reference because GoodsBean defines no equals.
        if (goods == null || !getGoodsList().contains(goods)) {
            for (GoodsView goodsView : goodsViews) {
                if (goodsView.getData() == null) {
                    Gson gson = new Gson();
                    // The chosen market item is copied into a GoodsBean by a Gson round trip, so
                    // only fields whose JSON names match GoodsBean's (obj_type, obj_name,
                    // obj_price, obj_extend) carry over.
                    goods = gson.fromJson(gson.toJson(decorationItem.getChooseMarketItemEvent()), RoomDetailModel.GoodsBean.class);
                    goodsView.setData(goods);
                    pageGoods.put(decorationItem, goods);
                    // Only the first empty slot is used; when all three are full nothing is
                    // placed, but the link below still opens.
                    break;
                }
            }
        }
        Router.getInstance().openRouter(this, url);
    }

    @Override
    public List<RoomDetailModel.GoodsBean> getGoodsList() {
        // A new list on each call with the filled slots in slot order; empty slots are skipped, so
        // list indices need not match slot positions.
        List<RoomDetailModel.GoodsBean> list = new ArrayList<>();
        for (GoodsView goodsView : goodsViews) {
            if (goodsView.getData() != null) {
                list.add(goodsView.getData());
            }
        }
        return list;
    }

    @Override
    public void onCreateSuccess() {
        closeView();
    }

    /** A slot was emptied: it shows its empty layout, and getGoodsList leaves it out. */
    @Override
    public void showGoods(GoodsView goodsView) {
    }

    @Override
    public void onItemEvent(LiveItem item, String eventType) {
    }

    @Override
    public void onItemRemoved(LiveItem liveItem) {
    }
}
