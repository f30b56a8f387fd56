/*
 * Runs the point-of-sale sale screen. It checks the cashier login and the stored POS setting,
 * embeds a sale fragment, and wires five toolbar buttons to a function menu, salesperson entry,
 * gift issue, cancel and checkout. User actions and presenter callbacks from the View contract
 * mostly end in calls on saleFragment, while the presenter keeps the member key, the suspend key
 * and the chosen member. Member lookups go through memberQueryHelper, and showMember then starts
 * the fragment's goods query. The views are built either in onCreate or, when no setting exists
 * yet, in the PosSettingEvent handler; until then saleFragment is null, and the handlers that use
 * it rely on initViews having run.
 */
package com.quarinex.pos.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.quarinex.common.base.BSBaseActivity;
import com.quarinex.common.dialog.BaseConfirmDialog;
import com.quarinex.common.function.event.LSScanToH5Event;
import com.quarinex.monitor.Monitor;
import com.quarinex.pos.R;
import com.quarinex.pos.dialog.PosInputDialog;
import com.quarinex.pos.dialog.PosMemberLoginDialog;
import com.quarinex.pos.dialog.PosSaleManDialog;
import com.quarinex.pos.dialog.PosSearchDialog;
import com.quarinex.pos.dialog.PosSelectMenuDialog;
import com.quarinex.pos.event.InitShopCarEvent;
import com.quarinex.pos.event.PosSettingEvent;
import com.quarinex.pos.event.ReInitEvent;
import com.quarinex.pos.fragment.BasePosSaleFragment;
import com.quarinex.pos.fragment.PosGoodsSaleFragment;
import com.quarinex.pos.model.DiaoDanResponse;
import com.quarinex.pos.model.MemberLoginInfo;
import com.quarinex.pos.model.PosSettingModel;
import com.quarinex.pos.model.SalesInfo;
import com.quarinex.pos.presenter.PosGoodsSaleContract;
import com.quarinex.pos.presenter.PosGoodsSalePresenter;
import com.quarinex.pos.view.ToolBarView;
import com.quarinex.router.Router;

import route.Route;

import util.SpUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import member.QueryResult;
import member.MemberQueryHelper;

import state.LoginState;

import statusbar.StatusBarHelper;

import util.FiveClickListener;
import logging.Logger;
import setting.PosSettingHelper;

import login.LoginManager;

import app.event.EventBusHelper;

import dialog.ConfirmCallback;

import dialog.PrintCallback;

/**
 * The router opens this screen by the path given here, and this class opens other screens the same
 * way by path strings.
 */
@Route(path = "posproductsale")
public class PosProductSaleActivity extends BSBaseActivity<PosGoodsSaleContract.View, PosGoodsSalePresenter> implements PosGoodsSaleContract.View, Logger.KeyListener {

    @BindView(R.id.v_toolbar)
    public ToolBarView vToolbar;
    /**
     * Kept in a field so that the scan event handler can dismiss the gift search dialog once a
     * scan result arrives.
     */
    public PosSearchDialog searchDialog;
    /**
     * Shared helper used both for loading calls that show a progress state and for member queries.
     */
    public MemberQueryHelper memberQueryHelper = new MemberQueryHelper();
    public PosMemberLoginDialog memberLoginDialog;
    public PosSaleManDialog saleManDialog;
    public BasePosSaleFragment saleFragment;
    /**
     * Key of the suspended sale. It comes from the launching intent or from the result of the
     * order selection screen, and may be null.
     */
    public String suspendListBean;

    /**
     * The third toolbar button returns at once when this is false; here it always returns true.
     */
    public boolean isGiftAllowed() {
        return true;
    }

    /**
     * Called once, from initViews; the fragment it returns receives nearly all cart and member
     * updates.
     */
    public BasePosSaleFragment createSaleFragment() {
        return new PosGoodsSaleFragment();
    }

    @Override
    public PosGoodsSalePresenter createPresenter() {
        return new PosGoodsSalePresenter();
    }

    /**
     * Built in initViews with this activity as its listener; onKeyUp forwards every key-up event
     * to it.
     */
    public Logger keyEventHandler;
    public FragmentManager fragmentManager;

    /**
     * The options shown by the first toolbar button; the MenuListener in initToolbarListeners
     * handles each choice.
     */
    public PosSelectMenuDialog.MenuOption[] getMenuItems() {
        return new PosSelectMenuDialog.MenuOption[]{PosSelectMenuDialog.MenuOption.HD, PosSelectMenuDialog.MenuOption.DD,
                PosSelectMenuDialog.MenuOption.MemberRelogin, PosSelectMenuDialog.MenuOption.TicketPrint, PosSelectMenuDialog.MenuOption.WGD};
    }

    private void initToolbarListeners() {
        vToolbar.setOneClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PosSelectMenuDialog.MenuListener menuListener = new PosSelectMenuDialog.MenuListener() {
                    @Override
                    public void onViolationOrder() {
                        openViolationOrder();
                    }

                    @Override
                    public void onRecallSuspend() {
                        // The toasts in these handlers treat isSetting() true as an empty cart, so
                        // there is nothing to suspend here.
                        if (saleFragment.isSetting()) {
                            showToast("没有可挂单的数据");
                            return;
                        }
                        getPresenter().reloadShops();
                    }

                    @Override
                    public void onTransferOrder() {
                        // Transfer is allowed only from an empty cart, so an order in progress is
                        // never overwritten.
                        if (!saleFragment.isSetting()) {
                            showToast("当前购物车有数据，不可调单");
                            return;
                        }
                        getPresenter().checkShopList();
                    }

                    @Override
                    public void onMemberRelogin() {
                        showMemberLoginDialog(true);
                    }

                    @Override
                    public void onReprint() {
                        showReprintDialog();
                    }
                };
                // A new menu dialog is built on every tap, with a fresh listener that refers to
                // the current saleFragment.
                new PosSelectMenuDialog(menuListener, getMenuItems()).show(getSupportFragmentManager(), null);
            }
        });
        vToolbar.setTwoClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSaleManDialog(null, false);
            }
        });
        vToolbar.setThreeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isGiftAllowed()) {
                    return;
                }
                // The stored boolean flag gates gift issue; when it is missing the default is
                // false and only a toast is shown.
                if (SpUtil.getBoolean("yjfzp", false)) {
                    searchDialog = PosSearchDialog.newInstance("赠品发放", "请扫描/输入商品代码/名称", new PrintCallback() {
                        @Override
                        public void onFailure(String str) {
                            // The dialog returns the entered code through onFailure; passing true
                            // marks the item as a gift, unlike the false used by onSearchInput.
                            saleFragment.setCheckedState(str, true);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    searchDialog.show(getSupportFragmentManager(), null);
                    return;
                }
                showToast("您当前没有赠品发放权限，请先配置权限");
            }
        });
        vToolbar.setFourCarClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cart is cleared by refreshCart only after the user confirms; cancelling
                // leaves it unchanged.
                BaseConfirmDialog.newInstance("取消交易", "取消交易将清空所有商品", false, new ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        saleFragment.refreshCart();
                    }

                    @Override
                    public void onCancel() {

                    }
                }).show(getSupportFragmentManager(), null);
            }
        });
        vToolbar.setFiveClickListener(new FiveClickListener() {
            @Override
            public void onClick(View v) {
                // Checkout needs at least one item. The gift info request then runs through the
                // helper with its loading state shown.
                if (saleFragment.isSetting()) {
                    showToast("购物车暂无数据");
                    return;
                }

                memberQueryHelper.executeWithLoading(getPresenter(), true, () -> {
                    requestGiftInfo();
                    return null;
                });
            }
        });
    }

    private void initViews() {
        keyEventHandler = new Logger(this);
        // May be null when the screen is opened without a suspended sale.
        suspendListBean = getIntent().getStringExtra("suspendListBean");
        vToolbar.initItem(R.drawable.pos_icon_gn, vToolbar.getTvOne(), R.color.text_color_999999, "功能");
        vToolbar.initItem(R.drawable.pos_icon_yyy, vToolbar.getTvTwo(), R.color.text_color_999999, "营业员");
        vToolbar.initItem(R.drawable.pos_icon_zpff, vToolbar.getTvThree(), R.color.text_color_999999, "赠品发放");
        vToolbar.initItem(R.drawable.pos_icon_qxjy, vToolbar.getTvFour(), R.color.text_color_999999, "取消交易");
        vToolbar.initItem(R.drawable.pos_icon_js, vToolbar.getTvFive(), R.color.text_color_999999, "结算");
        fragmentManager = getSupportFragmentManager();
        saleFragment = createSaleFragment();
        // The fragment is added to the R.id.fragment container and made visible in a single
        // transaction.
        fragmentManager.beginTransaction().add(R.id.fragment, saleFragment).show(saleFragment).commit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.pos_activity_goods_sale;
    }

    @Override
    public void getShopListSuccess() {
        // Once the shop list has loaded, the system parameters are fetched next.
        getPresenter().getSystemParams();
    }

    @Override
    public void openProductReturn() {
        // LoginState.state is set before the return screen opens, and the current suspend key and
        // posid go with it.
        LoginState.state = 1;
        Bundle bundle = new Bundle();
        bundle.putSerializable("suspendListBean", getPresenter().getSuspendListBean());
        bundle.putString("posid", getPresenter().getPosid());
        Router.getInstance().build("posproductreturn").with(bundle).navigation(context);
    }

    @Override
    public void init() {
        // Passes the suspend key and the presenter's settings to the fragment, which sets up its
        // initial sale state from them.
        saleFragment.initSaleState(suspendListBean, getPresenter().isUse(), getPresenter().getPosid(), getPresenter().getCompanyid(), getPresenter().getIsJiFen());
    }

    @Override
    public void showShopInfo(String cellPhone, String uid) {
        // The query gets both values; with no member found, showMember gets the same key the query
        // used (the uid when given). A success result of any other type leaves the screen unchanged.
        memberQueryHelper.queryMember(
                cellPhone,
                uid,
                presenter,
                result -> {
                    if (result instanceof QueryResult.MemberQuerySuccess) {
                        final MemberLoginInfo model = ((QueryResult.MemberQuerySuccess) result).getModel();
                        showMember(model, cellPhone);
                    }
                    return null;
                },
                s -> {
                    showMember(null, TextUtils.isEmpty(uid) ? cellPhone : uid);
                    return null;
                }
        );
    }

    public void onEventMainThread(ReInitEvent event) {
        saleFragment.resetSaleHeader();
    }

    @Override
    public void showTransferOrder(DiaoDanResponse mDiaoDanResponse) {
        // More than one suspended order opens the selection screen with request code 1, and its
        // result comes back in onActivityResult. Exactly one is loaded at once by its uid. A null
        // or empty list does nothing.
        if (mDiaoDanResponse.getSuspendList() != null && mDiaoDanResponse.getSuspendList().size() > 1) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("diaoDanResponse", mDiaoDanResponse);
            bundle.putSerializable("source", "0");
            bundle.putSerializable("posid", getPresenter().getPosid());
            Router.getInstance().build("scheduleorder").with(bundle).navigation(this, 1);
        } else if (mDiaoDanResponse.getSuspendList() != null && mDiaoDanResponse.getSuspendList().size() == 1) {
            // Appending "" turns the uid into a String for both the member query and the suspend
            // key.
            showShopInfo(null, mDiaoDanResponse.getSuspendList().get(0).getUid() + "");
            getPresenter().setSuspendListBean(mDiaoDanResponse.getSuspendList().get(0).getUid() + "");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the navigation to the order selection screen; other results pass
        // straight to super.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                suspendListBean = data.getStringExtra("suspendListBean");
                showShopInfo(null, suspendListBean);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //登录信息判空
        if (TextUtils.isEmpty(LoginManager.getInstance().getLsLoginInfoModel().getCode())) {
            showToast("收银员工号为空请重新登陆");
            finish();
            return;
        }
        // The activity is handed to EventBusHelper here and removed from it again in onDestroy.
        EventBusHelper.postSticky(this);
        // With no setting or an empty department code, the setting screen opens first: the sale
        // fragment reads the setting, so the PosSettingEvent handler builds the views once one is
        // saved.
        if (PosSettingHelper.getPosSettingModel() == null || TextUtils.isEmpty(PosSettingHelper.getPosSettingModel().getDeptCode())) {
            // Returning here leaves saleFragment and the toolbar listeners unset until a
            // PosSettingEvent with a setting arrives.
            Router.getInstance().build("possetting").navigation(context);
            return;
        }
        initViews();
        initToolbarListeners();
        // Runs under the loading state and then follows the same path as getShopListSuccess, which
        // fetches the system parameters.
        memberQueryHelper.executeWithLoading(getPresenter(), true, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                getShopListSuccess();
                return null;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.removeStickyEvent(this);
    }

    public void onEventMainThread(PosSettingEvent pse) {
        // An event reporting no setting closes the screen.
        if (pse != null && !pse.haveSetting) {
            closeView();
        }
        // Opened with no setting: the views are built from the first one saved.
        if (saleFragment == null) {
            if (pse != null && pse.haveSetting) {
                initViews();
                initToolbarListeners();
                getPresenter().getSystemParams();
            }
            return;
        }
        // The title joins the department code and name, with "(店外)" added when is_outside is 1.
        // For example, code "01" and name "East" give "01East", or "01East(店外)". An empty code
        // skips both the title and the parameter reload.
        if (!TextUtils.isEmpty(PosSettingHelper.getPosSettingModel().getDeptCode())) {
            if (PosSettingHelper.getPosSettingModel().getIs_outside() == 1) {
                saleFragment.setTitle(PosSettingHelper.getPosSettingModel().getDeptCode() + PosSettingHelper.getPosSettingModel().getDeptName() + "(店外)");
            } else {
                saleFragment.setTitle(PosSettingHelper.getPosSettingModel().getDeptCode() + PosSettingHelper.getPosSettingModel().getDeptName());
            }
            getPresenter().getSystemParams();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Key-up events are always forwarded first, and super then decides the return value.
        keyEventHandler.handleKeyUp(keyCode, event);
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatusBarHelper.setLightMode(this);
        // The refer URL is read from the launching intent and is null when the extra or the intent
        // is missing.
        String referUrl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.quarinex.pos.activity.PosProductSaleActivity",
                "com.quarinex.pos.activity.PosProductSaleActivity", "onResume", false, new Object[0], null, void.class,
                0, null, null, "", null, null, null, referUrl);
    }

    @Override
    public void onLogMessage(String message) {
        getPresenter().logMessage(message);
    }

    @Override
    public void showMember(MemberLoginInfo memberLoginInfo, String uid) {
        // A found member is applied to the screen and the goods query uses its uid. With no
        // member, the raw key is used for the query and the alert, and it is stored as both uid
        // and cell phone.
        if (memberLoginInfo != null) {
            showMemberDialog(memberLoginInfo, true);
            saleFragment.queryGoods(memberLoginInfo.getUid(), false);
        } else {
            saleFragment.queryGoods(uid, false);
            saleFragment.showAlert(uid);
            getPresenter().setUid(uid);
            getPresenter().setCellPhone(uid);
        }
    }

    /**
     * Stores the same key as uid and cell phone and clears the chosen member in the presenter.
     */
    public void setNoMember(String key) {
        getPresenter().setUid(key);
        getPresenter().setCellPhone(key);
        getPresenter().setResultResponse(null);
    }

    @Override
    public void showMemberDialog(final MemberLoginInfo memberLoginInfo, boolean show) {
        // The member is stored in the presenter before the fragment shows it, so the presenter
        // holds the current member.
        getPresenter().setResultResponse(memberLoginInfo);
        saleFragment.applyMemberInfo(memberLoginInfo, show);
    }

    public void showReprintDialog() {
        // The input is prefilled with the last stored bill number, or empty if none is stored, and
        // the entered number arrives through onFailure.
        PosInputDialog.newInstance("重打小票", "请输入订单号", SpUtil.getString("sale_last_billno", ""), "number", new PrintCallback() {
            @Override
            public void onFailure(String uid) {
                getPresenter().searchGoods(uid, null);
            }

            @Override
            public void onCancel() {

            }
        }).show(getSupportFragmentManager(), null);
    }

    public void requestGiftInfo() {
        getPresenter().getGiftInfo();
    }

    public void openViolationOrder() {
        Bundle bundle = new Bundle();
        bundle.putString("posid", getPresenter().getPosid());
        bundle.putString("companyid", getPresenter().getCompanyid());
        bundle.putString("saleTag", "0");
        Router.getInstance().build("violationorder").with(bundle).navigation(context);
    }

    /**
     * 显示会员登录弹窗
     *
     * @param memberlogin true 仅重新选择会员，false 登录后继续当前销售
     */
    public void showMemberLoginDialog(final boolean memberlogin) {
        // Members must scan their code only when the stored setting equals "1"; any other value,
        // or no value, shows the broader prompt.
        memberLoginDialog = PosMemberLoginDialog.newInstance(this, "会员登录", !TextUtils.isEmpty(SpUtil.getString("membersmustscancode")) && TextUtils.equals("1", SpUtil.getString("membersmustscancode")) ? "请会员出示会员码" : "请刷卡/输入手机号/卡号/会员码/名称", this, this, new PosMemberLoginDialog.LoginListener() {
            @Override
            public void onCancel(DialogFragment dialogFragment) {
                // During a sale, cancelling means going on without a member; a plain reselect just
                // closes the dialog.
                if (!memberlogin) {
                    saleFragment.useNoMember();
                }
                dialogFragment.dismissAllowingStateLoss();
            }

            @Override
            public void onLoginResult(DialogFragment dialogFragment, MemberLoginInfo loginInfo, String msg) {
                if (loginInfo != null) {
                    // During a sale the member is applied, the sale proceeds, and the member uid
                    // becomes the suspend key. A reselect only hands the member to the presenter.
                    if (!memberlogin) {
                        showMemberDialog(loginInfo, false);
                        saleFragment.proceedSale(loginInfo.getUid());
                        getPresenter().setSuspendListBean(loginInfo.getUid());
                    } else {
                        getPresenter().selectMember(loginInfo);
                    }
                    // The dialog closes only on success. A failed login shows msg and stays open
                    // so the user can try again.
                    memberLoginDialog.dismissAllowingStateLoss();

                } else {
                    showToast(msg);
                }
            }
        });
        memberLoginDialog.show(getSupportFragmentManager(), null);
    }

    public void onEventMainThread(InitShopCarEvent event) {
        // Only events whose source is "1" reload the sale; all others are ignored.
        if (TextUtils.equals("1", event.source)) {
            saleFragment.reloadSale();
        }
    }

    public void onEventMainThread(LSScanToH5Event event) {
        // Only the query and zpQuery callbacks are handled, and zpQuery marks the scanned item as
        // a gift.
        if (TextUtils.equals("query", event.getH5CallBack()) || TextUtils.equals("zpQuery", event.getH5CallBack())) {
            saleFragment.setCheckedState(event.getScanResult(), TextUtils.equals("zpQuery", event.getH5CallBack()));
            if (searchDialog != null) {
                searchDialog.dismissAllowingStateLoss();
            }
        }
    }


    @Override
    public void onSearchInput(String content) {
        // Empty input is ignored, and non-empty input is added as a normal item rather than a
        // gift.
        if (!TextUtils.isEmpty(content)) {
            saleFragment.setCheckedState(content, false);
        }
    }

    @Override
    public void onPosSettingInvalid(String message) {
        showToast(message);
        PosSettingModel posSettingModel = PosSettingHelper.getPosSettingModel();
        // Clearing the department code and name makes the next setting check treat the POS as
        // unconfigured, and the setting screen opens again.
        posSettingModel.setDeptCode("");
        posSettingModel.setDeptName("");
        PosSettingHelper.setPosSettingModel(posSettingModel);
        Router.getInstance().build("possetting").navigation(context);
    }

    public void showSaleManDialog(String skipMsg, boolean showErrorText) {
        saleManDialog = PosSaleManDialog.newInstance("营业员", "请输入营业员工号/手机号", "text", this, this, new PosSaleManDialog.SaleManListener() {
            @Override
            public void onSkip(DialogFragment dialogFragment) {
                // A null skipMsg closes the dialog without showing anything in the fragment.
                if (skipMsg != null) {
                    saleFragment.showError(skipMsg);
                }
                dialogFragment.dismissAllowingStateLoss();
            }

            @Override
            public void onLoginResult(DialogFragment dialogFragment, SalesInfo salesInfo, String msg) {
                if (salesInfo != null) {
                    // The dialog closes only once a salesperson is found; otherwise msg is shown
                    // and the dialog stays open.
                    saleFragment.showSalesMan(salesInfo, showErrorText);
                    saleManDialog.dismissAllowingStateLoss();
                } else {
                    showToast(msg);
                }
            }
        });
        saleManDialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void showNotice(String msg) {
        showToast(msg);
    }

    @Override
    public void showTip(String msg) {
        showToast(msg);
    }

    @Override
    public void dismissDialog() {
        // saleManDialog is null until the salesperson dialog has been shown once.
        if (saleManDialog != null) {
            saleManDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void hideLoading() {
        // Hiding the loading state resets the sale header, the same step the ReInitEvent handler
        // takes.
        saleFragment.resetSaleHeader();
    }
}
