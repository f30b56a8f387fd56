/*
 * Shows the cards that can pay the current order and takes a card payment for it. onCreate reads
 * the member, the card response and the order data from the launching intent, fills two summary
 * lines and a list, and wires the two buttons. Confirm checks the remark rule and the payable
 * amount. It then starts payment in one of three ways: a scan whose result comes back as an
 * LSScanToH5Event, a trade password typed into a dialog, or a direct presenter call with an empty
 * password. returnCardResult passes the outcome back to the caller, and showError shows failures
 * as a toast.
 */
package com.quarinex.pos.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quarinex.common.base.BSBaseActivity;
import com.quarinex.common.function.event.LSScanToH5Event;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.monitor.Monitor;
import com.quarinex.pos.R;
import com.quarinex.pos.R2;
import com.quarinex.pos.dialog.PosPayPasswordStateDialog;
import com.quarinex.pos.dialog.PosSelectPassDialog;
import com.quarinex.pos.model.CardListResponse;
import com.quarinex.pos.model.MemberLoginInfo;
import com.quarinex.pos.presenter.PosChoiceCardContract;
import com.quarinex.pos.presenter.PosChoiceCardPresenter;
import com.quarinex.router.Router;

import dialog.PrintCallback;

import route.Route;

import util.SpUtil;
import titlebar.TitleBarHelper;

import app.event.EventBusHelper;

import util.money.MoneyFormatter;

import java.util.ArrayList;

import statusbar.StatusBarHelper;

import amount.DecimalAmount;

/**
 * Registered with the router under the path "card". The class acts as the view for its presenter
 * contract and also holds the card list adapter and view holder.
 */
@Route(path = "card")
public class PosChoiceCardActivity extends BSBaseActivity<PosChoiceCardContract.View, PosChoiceCardPresenter> implements PosChoiceCardContract.View {


    @BindView(R2.id.title_bar)
    public TitleBarLayout titleBarLayout;

    @BindView(R2.id.tv1)
    public TextView tv1;

    @BindView(R2.id.tv2)
    public TextView tv2;

    @BindView(R2.id.content_desc)
    public EditText contentDesc;


    @BindView(R2.id.recycler_view)
    public RecyclerView recyclerView;

    @BindView(R2.id.cancle)
    public TextView cancle;

    @BindView(R2.id.comfirm)
    public TextView comfirm;


    public LinearLayoutManager layoutManager;

    public CardAdapter adapter;

    /**
     * Replaced in onCreate by the response's list. The adapter reads this field on every count and
     * bind, and treats null the same as an empty list.
     */
    public ArrayList<CardListResponse.CardInfo> cardInfoList = new ArrayList<>();

    public String virtualSkuList;

    public int paid;

    public int isRemark;

    /**
     * Decides what choosing the password option does. When true it opens password entry; otherwise
     * it pays at once with an empty password.
     */
    public boolean hasTradePassword;

    public MemberLoginInfo memberLoginInfo;

    public String orderId;

    public CardListResponse cardListResponse;

    public PosPayPasswordStateDialog payPasswordDialog;

    @Override
    public int getLayoutId() {
        return R.layout.pos_activity_choice_card;
    }

    @Override
    public PosChoiceCardPresenter createPresenter() {
        return new PosChoiceCardPresenter();
    }

    @Override
    public void returnCardResult(CardListResponse response) {
        Intent intent = new Intent();
        intent.putExtra("fee", response.getDealCardRealPay());
        intent.putExtra("contentDesc", contentDesc.getText().toString());
        setResult(Activity.RESULT_OK, intent);
        closeView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.initStatusBar(this, titleBarLayout, R.drawable.bzui_titlebar_background, 255, true);
        TitleBarHelper.initTitleBar(titleBarLayout, this, "商品充值卡");

        // Lets scan results reach onEventMainThread. onDestroy removes the registration.
        EventBusHelper.register(context);

        // memberinfo and info are dereferenced below without null checks, so the caller has to
        // supply both. The int extras default to 0 when absent.
        memberLoginInfo = (MemberLoginInfo) getIntent().getSerializableExtra("memberinfo");
        cardListResponse = (CardListResponse) getIntent().getSerializableExtra("info");
        paid = getIntent().getIntExtra("paid", 0);
        orderId = getIntent().getStringExtra("orderid");
        isRemark = getIntent().getIntExtra("is_remark", 0);
        virtualSkuList = getIntent().getStringExtra("virtual_sku_list");


        cardInfoList = cardListResponse.getCardRealPayItem();

        adapter = new CardAdapter(this);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // The amount the order qualifies for, formatted as a price after the yen sign.
        tv1.setText("本单满足商品充值卡销售金额\u00a5" + MoneyFormatter.formatPrice(cardListResponse.getDealHitPay()));

        SpannableString spannableString = new SpannableString("可使用商品充值卡\u00a5" + MoneyFormatter.formatPrice(cardListResponse.getDealCardRealPay()));
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color._de302e));
        // The label before the amount is 8 characters long, so the red span runs from index 8 to
        // the end. It covers only the yen sign and the amount: if the amount formats to 12.50,
        // indices 8 to 14 ("¥12.50") turn red.
        spannableString.setSpan(foregroundColorSpan, 8, spannableString.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv2.setText(spannableString);

        // Any non-empty value of the member's is_set_tradepassword counts as having a trade
        // password, whatever that value is.
        hasTradePassword = !TextUtils.isEmpty(memberLoginInfo.getIs_set_tradepassword());
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeView();
            }
        });

        comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A remark is required only when the is_remark extra is 1. The check tests for an
                // empty string only, so a remark of just spaces is accepted.
                if(isRemark == 1 && TextUtils.isEmpty(contentDesc.getText().toString())){
                    showToast("必须填写备注");
                    return;
                }

                // Payment goes ahead only when the card amount is greater than zero. Otherwise the
                // screen closes without setting a result, so the caller receives the default
                // RESULT_CANCELED.
                if (new DecimalAmount(cardListResponse.getDealCardRealPay()).compareTo(new DecimalAmount(0)) == 1) {
                    // When the stored "goodsPayPass" setting is "1", the cashier can choose
                    // between scanning and a password. With any other value, including an unset
                    // one, the scanner opens directly.
                    if (TextUtils.equals("1", SpUtil.getString("goodsPayPass"))) {
                        PosSelectPassDialog dialog = PosSelectPassDialog.newInstance("充值卡", "" + cardListResponse.getDealCardRealPay(), hasTradePassword, new PrintCallback() {
                            @Override
                            public void onFailure(String type) {
                                // The dialog reports the choice through onFailure's type argument.
                                // "0" opens the scanner, "1" takes the password path, and any
                                // other value does nothing.
                                if (TextUtils.equals("0", type)) {
                                    // The callback name "result" is the tag that onEventMainThread
                                    // checks for, so the scan comes back to this screen.
                                    Router.getInstance().build("commonscan").withString("callbackName", "result").navigation(context);
                                } else if (TextUtils.equals("1", type)) {
                                    if (hasTradePassword) {
                                        showPayPasswordDialog();
                                    } else {
                                        // Without a trade password, the card is charged at once
                                        // with an empty password and mode "0".
                                        getPresenter().payByCard(memberLoginInfo, orderId, "", paid, "0", virtualSkuList);
                                    }
                                }
                            }

                            // Cancelling the dialog leaves the screen open and nothing is charged.
                            @Override
                            public void onCancel() {

                            }
                        });
                        dialog.show(getSupportFragmentManager(), null);
                    } else {
                        Router.getInstance().build("commonscan").withString("callbackName", "result").navigation(context);
                    }
                } else {
                    closeView();
                }

            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(context);
    }

    // Receives the code scanned by the common scanner and pays with it
    public void onEventMainThread(LSScanToH5Event event) {
        // Only events tagged "result" are handled; the rest are ignored. An empty scan shows a
        // toast; otherwise the scanned code is sent with mode "2".
        if (TextUtils.equals("result", event.getH5CallBack())) {
            if (event != null && event.getScanResult() != null) {
                if (TextUtils.isEmpty(event.getScanResult())) {
                    showToast("扫码结果失败");
                } else {
                    getPresenter().payByCard(memberLoginInfo, orderId, event.getScanResult(), paid, "2", virtualSkuList);
                }
            }
            return;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The refer URL is null when there is no intent or no "key_refer_url" extra, and it is
        // passed to the monitor as is.
        String referUrl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.quarinex.pos.activity.PosChoiceCardActivity",
                "com.quarinex.pos.activity.PosChoiceCardActivity", "onResume", false, new Object[0], null,
                void.class, 0, null, null, "", null, null, null, referUrl);
    }

    public void showPayPasswordDialog() {
        // Each call fetches the dialog instance and replaces its listener. Each entered password
        // is sent to payByCard with mode "1".
        payPasswordDialog = PosPayPasswordStateDialog.getInstance();
        payPasswordDialog.setInputListener(new PosPayPasswordStateDialog.InputListener() {
            @Override
            public void onInput(String pwd) {
                getPresenter().payByCard(memberLoginInfo, orderId, pwd, paid, "1", virtualSkuList);
            }
        });
        payPasswordDialog.show(getSupportFragmentManager(), null);
    }


    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    /**
     * Lays out a fixed first row followed by one row per card. Rows 1 and later map to list index
     * position - 1.
     */
    public class CardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public LayoutInflater inflater;

        public CardAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemCount() {

            // Counts one first row plus the cards. An empty or null list gives 1, and 3 cards give
            // 4 rows.
            if (cardInfoList == null || cardInfoList.isEmpty()) {
                return 1;
            } else {
                int size = cardInfoList.size();
                return size + 1;
            }

        }

        @Override
        public int getItemViewType(int position) {
            // Type 0 is the first row or a null entry, and type 1 is a card. Position 0 is checked
            // before the list is read, so a null list never gets indexed, because it only ever has
            // row 0.
            return (position <= 0 || cardInfoList.get(position -1) == null) ? 0 : 1;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // onCreateViewHolder always builds a CardViewHolder, whatever the view type, so this
            // cast holds for both kinds of row.
            CardViewHolder viewHolder = (CardViewHolder) holder;

            // Position 0 is the header row
            if (position <= 0 || cardInfoList.get(position -1) == null) {
                // The first row and null entries only get their last column recoloured; no text is
                // set for them here.
                viewHolder.lastView.setTextColor(Color.parseColor("#895D10"));
            } else {
                // Example: position 2 shows cardInfoList.get(1), the second card.
                CardListResponse.CardInfo info = cardInfoList.get(position -1);
                viewHolder.nameView.setText(info.getPkgName());
                viewHolder.typeView.setText(getPkgTypeName(info.getPkgType()));
                viewHolder.useView.setText(MoneyFormatter.formatAmount(info.getUseTotalAmount()));

                // Shrinks the leading yen sign to 60% of the text size. One span object is shared
                // by both strings.
                RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.6f);
                SpannableString useString = new SpannableString("\u00a5" + MoneyFormatter.formatAmount(info.getUseTotalAmount()));
                useString.setSpan(sizeSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                viewHolder.useView.setText(useString);

                SpannableString lastString = new SpannableString("\u00a5" + MoneyFormatter.formatAmount(info.getSurplusTotalAmount()));
                lastString.setSpan(sizeSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                viewHolder.lastView.setText(lastString);
                // Resets the colour because a holder can be reused after showing the first row,
                // which set a different colour.
                viewHolder.lastView.setTextColor(Color.parseColor("#666666"));
            }

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CardViewHolder(inflater.inflate(R.layout.pos_choice_card_item, parent, false));
        }

    }

    public class CardViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;

        public TextView typeView;

        public TextView useView;

        public TextView lastView;

        public CardViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
            typeView = itemView.findViewById(R.id.type);
            useView = itemView.findViewById(R.id.use);
            lastView = itemView.findViewById(R.id.last);
        }

    }

    /**
     * Maps card type codes "1" to "8" and "10" to display labels. "9", any other code and null all
     * return an empty string.
     */
    public String getPkgTypeName(String pkgType) {
        if (TextUtils.equals("1", pkgType)) {
            return "服务充值卡";
        } else if (TextUtils.equals("2", pkgType)) {
            return "服务限次卡";
        } else if (TextUtils.equals("3", pkgType)) {
            return "券套餐";
        } else if (TextUtils.equals("4", pkgType)) {
            return "服务不限次卡";
        } else if (TextUtils.equals("5", pkgType)) {
            return "通用充值卡";
        } else if (TextUtils.equals("6", pkgType)) {
            return "品类充值卡";
        } else if (TextUtils.equals("7", pkgType)) {
            return "品牌充值卡";
        } else if (TextUtils.equals("8", pkgType)) {
            return "商品充值卡";
        } else if (TextUtils.equals("10", pkgType)) {
            return "礼品卡";
        }
        return "";
    }
}
