/*
 * Runs a point-of-sale product return screen with two tabs: return against an original order and
 * return without one. Each tab is a fragment that is added once and afterwards only shown or
 * hidden. The contract's view callbacks implemented here take the presenter's results (device
 * identity, suspended orders, member changes, receipt text) and pass them on to the fragments. The
 * current fragment, member, session id and device and company codes are kept in fields and reset
 * on cancel, clear, re-init and success. Opening the no-order tab can run a member login dialog
 * and then a sales clerk dialog before the fragment gets the member and session id.
 */
package com.quarinex.pos.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.quarinex.common.base.BSBaseActivity;
import com.quarinex.common.dialog.BaseConfirmDialog;
import com.quarinex.common.function.event.LSScanToH5Event;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.monitor.Monitor;
import com.quarinex.pos.R;
import com.quarinex.pos.R2;
import com.quarinex.pos.dialog.PosInputDialog;
import com.quarinex.pos.dialog.PosMemberLoginDialog;
import com.quarinex.pos.dialog.PosSaleManDialog;
import com.quarinex.pos.dialog.PosSelectMenuDialog;
import com.quarinex.pos.event.ClearEvent;
import com.quarinex.pos.event.InitShopCarEvent;
import com.quarinex.pos.event.MemberInfoEvent;
import com.quarinex.pos.event.PosSettingEvent;
import com.quarinex.pos.event.ReInitEvent;
import com.quarinex.pos.fragment.PosNormalReturnFragment;
import com.quarinex.pos.fragment.PosOrderReturnFragment;
import com.quarinex.pos.model.DiaoDanResponse;
import com.quarinex.pos.model.MemberLoginInfo;
import com.quarinex.pos.model.PosSettingModel;
import com.quarinex.pos.model.RegisterDeviceModel;
import com.quarinex.pos.model.SalesInfo;
import com.quarinex.pos.presenter.PosProductReturnContract;
import com.quarinex.pos.presenter.PosProductReturnPresenter;
import com.quarinex.pos.view.ToolBarView;
import com.quarinex.router.Router;

import density.DensityUtil;

import app.event.EventBusHelper;

import route.Route;

import util.SpUtil;
import titlebar.TitleBarHelper;

import dialog.PrintCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import login.LoginManager;

import member.MemberQueryHelper;

import statusbar.StatusBarHelper;

import titlebar.TitleBarAction;

import util.FiveClickListener;
import logging.Logger;
import setting.PosSettingHelper;

/**
 * Reachable through the router by this path. As a Logger key listener it also receives keyboard
 * input built up from key-up events.
 */
@Route(path = "posproductreturn")
public class PosProductReturnActivity extends BSBaseActivity<PosProductReturnContract.View, PosProductReturnPresenter> implements PosProductReturnContract.View, Logger.KeyListener {

    @BindView(R2.id.rlRootView)
    public RelativeLayout rlRootView;
    @BindView(R2.id.tblTitle)
    public TitleBarLayout tblTitle;
    @BindView(R2.id.tv_level)
    public TextView tvLevel;
    @BindView(R2.id.tv_member_name)
    public TextView tvMemberName;
    @BindView(R2.id.tv_score)
    public TextView tvScore;
    @BindView(R2.id.tvShopName)
    public TextView tvShopName;
    @BindView(R2.id.tv_use_name)
    public TextView tvUseName;
    @BindView(R2.id.tvSaleName)
    public TextView tvSaleName;
    @BindView(R2.id.vToolbar)
    public ToolBarView vToolbar;

    @BindView(R2.id.tvNormal)
    public TextView tvNormal;
    @BindView(R2.id.vNormal)
    public View vNormal;
    @BindView(R2.id.rlNormal)
    public RelativeLayout rlNormal;

    @BindView(R2.id.tvOrder)
    public TextView tvOrder;
    @BindView(R2.id.vOrder)
    public View vOrder;
    @BindView(R2.id.rlOrder)
    public RelativeLayout rlOrder;

    /**
     * Null until initViews runs, so switchFragment and the tab listeners depend on initViews
     * having run first.
     */
    public FragmentManager fragmentManager;
    /**
     * Stays null until initViews runs. The PosSettingEvent handler checks this field to tell
     * whether the views were ever built.
     */
    public PosOrderReturnFragment orderReturnFragment;
    public PosNormalReturnFragment normalReturnFragment;
    public MemberQueryHelper loader = new MemberQueryHelper();
    /**
     * Always one of the two fragments once initViews has run. Tab clicks, toolbar buttons, scans
     * and key input all branch on its type.
     */
    public Fragment currentFragment;
    /**
     * Device and company codes stay null until showDevice stores them, and they are passed on
     * unchanged to the dialogs and presenter calls below.
     */
    public String macCode;
    public String companyCode;
    /**
     * Null means no member is logged in. refreshHeaderInfo then blanks the member level, name and
     * points.
     */
    public MemberLoginInfo memberLoginInfo;
    /**
     * A numeric string, regenerated on every reset and handed to the no-order fragment together
     * with the member.
     */
    public String sessionId;
    public PosSaleManDialog saleManDialog;
    public boolean ready;
    /**
     * Created in onCreate with this activity as its listener. onKeyUp passes each key-up to it.
     */
    public Logger keyEventHandler;
    /**
     * Intent extra. When it is present, the screen opens on the no-order tab and that fragment
     * receives it as an argument.
     */
    public String suspendListBean;
    /**
     * Holds the most recently shown member dialog, so showUpdatedMember can close it after a
     * member change finishes.
     */
    public PosMemberLoginDialog memberLoginDialog;


    @Override
    public int getLayoutId() {
        return R.layout.pos_activity_service_return;
    }

    @Override
    public PosProductReturnPresenter createPresenter() {
        return new PosProductReturnPresenter();
    }

    /**
     * Sets things up in this order: cashier check, event bus, key handler, back arrow, and
     * settings check. The views are built, the device is loaded and the listeners are bound only
     * when a department code already exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty cashier code closes the screen before any views, events or key handling are set
        // up.
        if (TextUtils.isEmpty(LoginManager.getInstance().getLsLoginInfoModel().getCode())) {
            showToast("收银员工号为空请重新登陆");
            finish();
            return;
        }
        // Pairs with removeStickyEvent in onDestroy.
        EventBusHelper.postSticky(this);
        keyEventHandler = new Logger(this);
        tblTitle.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });
        // With no department code, settings open first: the views read the setting, so the
        // PosSettingEvent handler builds them and loads with loadDevice.
        if (PosSettingHelper.getPosSettingModel() == null ||
                TextUtils.isEmpty(PosSettingHelper.getPosSettingModel().getDeptCode())) {
            Router.getInstance().build("possetting").navigation(context);
            return;
        }
        // initViews must come before getShopListSuccess, because the showDevice result writes into
        // the fragments that initViews creates.
        initViews();
        getShopListSuccess();
        // Runs the member query helper with a loading indicator against the presenter. The
        // completion callback does nothing.
        loader.executeWithLoading(getPresenter(), true, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                return null;
            }
        });
        bindClickListeners();
    }

    private void initViews() {
        // The session id is 900000000 plus a random int from 0 to 16383. For example,
        // Math.random() returning 0.25 gives 4096, so the id is "900004096".
        sessionId = 900000000 + (int) (Math.random() * (16384)) + "";
        refreshHeaderInfo();
        StatusBarHelper.applyStatusBar(this, tblTitle, R.drawable.bzui_titlebar_background, 255, true);
        TitleBarHelper.setupTitleBar(tblTitle, this, "商品退货", new TitleBarAction(R.drawable.ls_sz) {
            @Override
            public void onActionClick(View view) {
                // The settings action is refused while the visible tab still has return lines. An
                // empty or null list opens settings.
                if (currentFragment instanceof PosOrderReturnFragment) {
                    if (orderReturnFragment.getList() != null && !orderReturnFragment.getList().isEmpty()) {
                        showToast("界面存在退货数据不能选择设置");
                        return;
                    } else {
                        Router.getInstance().build("possetting").navigation(context);
                    }
                } else {
                    if (normalReturnFragment.getList() != null && !normalReturnFragment.getList().isEmpty()) {
                        showToast("界面存在退货数据不能选择设置");
                        return;
                    } else {
                        Router.getInstance().build("possetting").navigation(context);
                    }
                }
            }

            @Override
            public ViewGroup.LayoutParams getLayoutParams() {
                return new ViewGroup.LayoutParams(DensityUtil.dp2px(50.0F), ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }, true);

        // Sets up five toolbar items: functions, sales clerk, gift issue, cancel transaction and
        // settle. Their click handlers are attached in bindClickListeners.
        vToolbar.initItem(R.drawable.pos_icon_gn, vToolbar.getTvOne(), R.color.text_color_999999, "功能");
        vToolbar.initItem(R.drawable.pos_icon_yyy, vToolbar.getTvTwo(), R.color.text_color_999999, "营业员");
        vToolbar.initItem(R.drawable.pos_icon_zpff, vToolbar.getTvThree(), R.color.text_color_999999, "赠品发放");
        vToolbar.initItem(R.drawable.pos_icon_zpff, vToolbar.getTvFour(), R.color.text_color_999999, "取消交易");
        vToolbar.initItem(R.drawable.pos_icon_zpff, vToolbar.getTvFive(), R.color.text_color_999999, "结算");
        suspendListBean = getIntent().getStringExtra("suspendListBean");
        orderReturnFragment = new PosOrderReturnFragment();
        normalReturnFragment = new PosNormalReturnFragment();
        fragmentManager = getSupportFragmentManager();
        // A suspended order passed in opens the no-order tab first. Its fragment receives the
        // suspended order and the pos id as arguments.
        if (suspendListBean != null) {
            Bundle bundle = new Bundle();
            bundle.putString("suspendListBean", suspendListBean);
            bundle.putString("posid", getIntent().getStringExtra("posid"));
            normalReturnFragment.setArguments(bundle);
            // Both fragments go into the same container in one transaction, with one of them
            // hidden. Later tab switches only hide and show, so each fragment keeps its lines.
            fragmentManager.beginTransaction()
                    .add(R.id.fragment,
                            orderReturnFragment)
                    .add(R.id.fragment,
                            normalReturnFragment)
                    .hide(orderReturnFragment)
                    .show(normalReturnFragment)
                    .commit();
            currentFragment = normalReturnFragment;
            // Only this branch calls updateTabStyle. The order-tab branch leaves the tab styling
            // untouched.
            updateTabStyle(1);
        } else {
            fragmentManager.beginTransaction()
                    .add(R.id.fragment,
                            orderReturnFragment)
                    .add(R.id.fragment,
                            normalReturnFragment)
                    .hide(normalReturnFragment)
                    .show(orderReturnFragment)
                    .commit();
            currentFragment = orderReturnFragment;
        }

    }

    /**
     * from should be the visible fragment. Callers also set currentFragment and the tab style
     * themselves.
     */
    private void switchFragment(Fragment from, Fragment to) {
        fragmentManager.beginTransaction().hide(from).show(to).commit();
    }

    /**
     * Position 0 highlights the order tab. Any other value highlights the no-order tab. With 1,
     * tvNormal turns #FF5747 and its underline shows, while the order underline becomes invisible.
     */
    private void updateTabStyle(int position) {
        boolean orderSelected = position == 0;
        tvOrder.setTextColor(Color.parseColor(orderSelected ? "#FF5747" : "#121212"));
        vOrder.setVisibility(orderSelected ? View.VISIBLE : View.INVISIBLE);
        tvNormal.setTextColor(Color.parseColor(orderSelected ? "#121212" : "#FF5747"));
        vNormal.setVisibility(orderSelected ? View.INVISIBLE : View.VISIBLE);
    }

    private void bindClickListeners() {
        rlOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching back to the order tab is blocked only when the no-order tab has lines.
                // If the order tab is already current, the click just repeats the hide and show.
                if (currentFragment instanceof PosNormalReturnFragment
                        && normalReturnFragment.getList() != null && !normalReturnFragment.getList().isEmpty()) {
                    showToast("界面有数据，无法切换");
                } else {
                    updateTabStyle(0);
                    switchFragment(normalReturnFragment, orderReturnFragment);
                    currentFragment = orderReturnFragment;
                }
            }
        });
        rlNormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The no-order tab needs the presenter's isOpen. Coming from the order tab, it is
                // blocked while that tab has lines. A tap while already on the tab does nothing.
                if (getPresenter().isOpen()) {
                    if (currentFragment instanceof PosOrderReturnFragment) {
                        if (orderReturnFragment.getList() != null && !orderReturnFragment.getList().isEmpty()) {
                            showToast("界面有数据，无法切换");
                            return;
                        }
                    } else if (currentFragment instanceof PosNormalReturnFragment) {
                        return;
                    }
                    updateTabStyle(1);
                    switchFragment(orderReturnFragment, normalReturnFragment);
                    currentFragment = normalReturnFragment;
                    // When is_member is 0, the member dialog comes first with flag true, so the
                    // clerk step follows. Otherwise, including a null settings model, the flow
                    // goes straight to the clerk step.
                    if (PosSettingHelper.getPosSettingModel()!=null&& PosSettingHelper.getPosSettingModel().getIs_member()==0) {
                        showMemberLoginDialog(true, false);
                    } else {
                        proceedWithSalesMan();
                    }
                } else {
                    showToast("当前设置不支持无原单退货");
                }
            }
        });
        vToolbar.setOneClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The function, clerk and gift buttons only act on the no-order tab.
                if (currentFragment instanceof PosOrderReturnFragment) {
                    return;
                }
                PosSelectMenuDialog dialog = new PosSelectMenuDialog(new PosSelectMenuDialog.MenuCallback() {
                    @Override
                    public void onViolationOrder() {
                        //违规订单
                        Bundle bundle = new Bundle();
                        // The violation order screen gets the device code, the company code and a
                        // sale tag of "1".
                        bundle.putString("posid", macCode);
                        bundle.putString("companyid", companyCode);
                        bundle.putString("saleTag", "1");
                        Router.getInstance().build("violationorder").with(bundle).navigation(context);
                    }

                    @Override
                    public void onSuspendOrder() {
                        //挂单
                        if (currentFragment instanceof PosNormalReturnFragment) {
                            if (normalReturnFragment.getList() == null || normalReturnFragment.getList().isEmpty()) {
                                showToast("当前没有可挂单数据！");
                                return;
                            }
                        }
                        // The current member may be null here. The session id sent is the one the
                        // fragment was last reset with.
                        getPresenter().submitReturn(macCode, memberLoginInfo, sessionId);
                    }

                    @Override
                    public void onRetrieveOrder() {
                        //调单
                        if (normalReturnFragment.getList() != null && !normalReturnFragment.getList().isEmpty()) {
                            showToast("当前存在数据不允许调单！");
                        } else {
                            getPresenter().querySuspendList(macCode);
                        }
                    }

                    @Override
                    public void onChangeMember() {
                        //会员变更
                        showMemberLoginDialog(false, true);
                    }

                    @Override
                    public void onReprint() {
                        //重打小票
                        PosInputDialog.newInstance("重打小票", "请输入订单号", SpUtil.getString("return_last_billno", ""), "number", new PrintCallback() {
                            @Override
                            public void onFailure(String msg) {
                                getPresenter().queryPrintText(msg);
                            }

                            @Override
                            public void onCancel() {

                            }
                        }).show(getSupportFragmentManager(), "");
                    }

                });
                dialog.show(getSupportFragmentManager(), null);
            }
        });
        vToolbar.setTwoClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentFragment instanceof PosOrderReturnFragment) {
                    return;
                }
                showSaleManDialog(false);
            }
        });
        vToolbar.setThreeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentFragment instanceof PosOrderReturnFragment) {
                    return;
                }
                // Gift issue needs the stored flag "yjfzp" to be true. It defaults to false, so an
                // unset flag refuses.
                if (SpUtil.getBoolean("yjfzp", false)) {
                    normalReturnFragment.showSearchDialog();
                } else {
                    showToast("您当前没有赠品发放权限，请先配置权限");
                }

            }
        });
        vToolbar.setFourCarClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.ConfirmCallback confirmCallback = new dialog.ConfirmCallback() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        // On the order tab, only the fragment is reset. On the no-order tab, the
                        // member is also cleared, the header is refreshed and a new session id is
                        // made before resetState(true, ...).
                        if (currentFragment instanceof PosOrderReturnFragment) {
                            orderReturnFragment.resetState();
                        } else {
                            memberLoginInfo = null;
                            refreshHeaderInfo();
                            // The id here falls between 900000000 and 900001999. Math.random()
                            // returning 0.5 gives 1000, so the id is "900001000".
                            sessionId = (900000000 + (int) (Math.random() * (2000))) + "";
                            normalReturnFragment.resetState(true, sessionId);
                        }
                    }
                };
                showFragmentDialog(BaseConfirmDialog.newInstance("确认取消交易", "取消交易将清空所有数据", false, confirmCallback));
            }
        });
        vToolbar.setFiveClickListener(new FiveClickListener() {
            @Override
            public void onClick(View v) {
                // Settle does nothing when the visible tab has no lines. Otherwise the fragment
                // builds the confirm order itself.
                if (currentFragment instanceof PosOrderReturnFragment) {
                    if (orderReturnFragment.getList() == null || orderReturnFragment.getList().isEmpty()) {
                        return;
                    }
                    orderReturnFragment.getConfirmOrder();
                } else {
                    if (normalReturnFragment.getList() == null || normalReturnFragment.getList().isEmpty()) {
                        return;
                    } else {
                        normalReturnFragment.getConfirmOrder();
                    }
                }

            }
        });
    }

    @Override
    public void getShopListSuccess() {
        //门店信息回调成功
        getPresenter().loadDevice();
    }

    @Override
    public void showSaleError(String msg) {
        showToast(msg);

        PosSettingModel posSettingModel = PosSettingHelper.getPosSettingModel();
        posSettingModel.setDeptCode("");
        posSettingModel.setDeptName("");
        PosSettingHelper.setPosSettingModel(posSettingModel);
        Router.getInstance().build("possetting").navigation(context);
    }

    @Override
    public void showUpdatedMember(MemberLoginInfo info) {
        memberLoginInfo = info;
        refreshHeaderInfo();
        normalReturnFragment.setMemberInfo(memberLoginInfo);
        memberLoginDialog.dismissAllowingStateLoss();
    }

    @Override
    public void showUidError(String msg) {
        showToast(msg);
    }

    @Override
    public void showReturnSuccess() {
        memberLoginInfo = null;
        refreshHeaderInfo();
        sessionId = (900000000 + (int) (Math.random() * (2000))) + "";
        ((PosNormalReturnFragment) currentFragment).resetState(false, sessionId);
    }

    private void checkSalesManInput() {
        // && binds tighter than ||, so the clerk dialog is forced when "mustInput" equals "1" or
        // when the settings say is_sales is 0. Otherwise the member and session id go straight to
        // the fragment.
        if (!TextUtils.isEmpty(SpUtil.getValue("mustInput")) && TextUtils.equals("1", SpUtil.getValue("mustInput"))
                ||
                PosSettingHelper.getPosSettingModel() != null && PosSettingHelper.getPosSettingModel().getIs_sales() == 0) {
            //必须营业员
            showSaleManDialog(true);
        } else {
            normalReturnFragment.onMemberSelected(memberLoginInfo, sessionId);
        }
    }

    /**
     * Reads the settings model without a null check, so one must already be saved.
     */
    public void refreshHeaderInfo() {
        // With is_outside equal to 1, the out-of-store suffix is added. A department code "A01"
        // and name "North" show as "A01North" followed by that suffix.
        if (PosSettingHelper.getPosSettingModel().getIs_outside() == 1) {
            tvShopName.setText(PosSettingHelper.getPosSettingModel().getDeptCode() +
                    PosSettingHelper.getPosSettingModel().getDeptName() + "(店外)");
        } else {
            tvShopName.setText(PosSettingHelper.getPosSettingModel().getDeptCode() + PosSettingHelper.getPosSettingModel().getDeptName());
        }
        if (memberLoginInfo != null && !TextUtils.isEmpty(memberLoginInfo.getUid())) {
            tvLevel.setText(memberLoginInfo.getTier_level());
            // The real name is preferred over the nickname. When both are empty, the member name
            // view keeps its previous text.
            if (!TextUtils.isEmpty(memberLoginInfo.getReal_name())) {
                tvMemberName.setText(memberLoginInfo.getReal_name());
            } else if (!TextUtils.isEmpty(memberLoginInfo.getNick_name())) {
                tvMemberName.setText(memberLoginInfo.getNick_name());
            }
            tvScore.setText(memberLoginInfo.getPt_balance());
        } else {
            tvLevel.setText("");
            tvMemberName.setText("");
            tvScore.setText("");
        }

        tvUseName.setText("收银员:" + LoginManager.getInstance().getLsLoginInfoModel().getName());

        // The clerk line comes from the saved "sale_man_1" name. An empty value leaves just the
        // label.
        String saleMan = SpUtil.getString("sale_man_1", "");
        if (!TextUtils.isEmpty(saleMan)) {
            tvSaleName.setText("营业员:" + saleMan);
        } else {
            tvSaleName.setText("营业员:");
        }
    }

    /**
     * Both the title bar's back arrow and the system back key end up in closeView, not the default
     * back handling.
     */
    private void handleBack() {
        closeView();
    }

    @Override
    public void showDevice(RegisterDeviceModel model) {
        this.macCode = model.getMacCode();
        this.companyCode = model.getCompanyCode();
        orderReturnFragment.setPosInfo(model.getMacCode(), model.getCompanyCode());
        normalReturnFragment.setPosIdAndCompany(model.getMacCode(), model.getCompanyCode());
    }

    @Override
    public void showCheckResult(boolean ready) {
        this.ready = ready;
    }

    /**
     * Saves the clerk's name and numeric id in the settings model. showSaleManDialog separately
     * stores the clerk's code under "sale_code_1".
     */
    private void saveSalesMan(String name, String code) {
        PosSettingModel posSettingModel = PosSettingHelper.getPosSettingModel();
        posSettingModel.setSalesName(name);
        posSettingModel.setSalesId(code);
        PosSettingHelper.setPosSettingModel(posSettingModel);
    }

    @Override
    public void showFailure(String msg) {
        showToast(msg);
    }

    @Override
    public void showSuspendList(DiaoDanResponse response) {
        if (response.getSuspendList() != null && response.getSuspendList().size() > 1) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("diaoDanResponse", response);
            bundle.putSerializable("source", "1");
            bundle.putSerializable("posid", macCode);
            Router.getInstance().build("scheduleorder").with(bundle).navigation(this, 1);
        } else if (response.getSuspendList() != null && response.getSuspendList().size() == 1) {
            normalReturnFragment.setUidAndLoad(response.getSuspendList().get(0).getUid() + "", macCode);
        }
    }

    @Override
    public void showPrint(String text) {
        PosSettingHelper.print(provideContext(), text);
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        keyEventHandler.handleKeyUp(keyCode, event);
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onSearchInput(String code) {
        if (!TextUtils.isEmpty(code)) {
            if (currentFragment instanceof PosOrderReturnFragment) {
                orderReturnFragment.searchOrder(code);
            } else if (currentFragment instanceof PosNormalReturnFragment) {
                normalReturnFragment.queryGoods(code, false);
            }
        }
    }

    public void onEventMainThread(LSScanToH5Event event) {
        // Only scans with the "zpQuery" or "query" callback are handled. The second argument to
        // searchFromDialog is true only for "zpQuery".
        if (event != null && event.getScanResult() != null) {
            if (TextUtils.equals("zpQuery", event.getH5CallBack()) || TextUtils.equals("query", event.getH5CallBack())) {
                if (TextUtils.isEmpty(event.getScanResult())) {
                    showToast("扫码结果失败");
                    return;
                }
                if (currentFragment instanceof PosOrderReturnFragment) {
                    orderReturnFragment.setScanResult(event.getScanResult());
                } else {
                    normalReturnFragment.searchFromDialog(event.getScanResult(), TextUtils.equals("zpQuery", event.getH5CallBack()));
                }
            }
        }
    }

    public void onEventMainThread(PosSettingEvent event) {
        if (event != null) {
            // A missing setting closes the screen. If the views were built, the method still goes
            // on to the checks below.
            if (!event.haveSetting) {
                closeView();
            }
        }
        // Opened with no setting: the views are built from the first one saved.
        if (orderReturnFragment == null) {
            if (event == null || !event.haveSetting) {
                return;
            }
            initViews();
            bindClickListeners();
        }
        // A null model after the event reopens settings instead of refreshing.
        if (PosSettingHelper.getPosSettingModel() == null) {
            showToast("参数设置失败");
            Router.getInstance().build("possetting").navigation(context);
            return;
        }
        if (PosSettingHelper.getPosSettingModel() != null) {
            // Repeats the shop line from refreshHeaderInfo, reloads the device and, on the
            // no-order tab, reruns the member-then-clerk flow.
            if (PosSettingHelper.getPosSettingModel().getIs_outside() == 1) {
                tvShopName.setText(PosSettingHelper.getPosSettingModel().getDeptCode() +
                        PosSettingHelper.getPosSettingModel().getDeptName() + "(店外)");
            } else {
                tvShopName.setText(PosSettingHelper.getPosSettingModel().getDeptCode() + PosSettingHelper.getPosSettingModel().getDeptName());
            }
            getPresenter().loadDevice();
            if (currentFragment instanceof PosNormalReturnFragment) {
                if (PosSettingHelper.getPosSettingModel().getIs_member()==0) {
                    showMemberLoginDialog(true, false);
                } else {
                    proceedWithSalesMan();
                }
            }
        }


    }

    public void onEventMainThread(MemberInfoEvent event) {
        // A null event or null info is ignored. Only the header is refreshed, and the fragment is
        // not told here.
        if (event != null && event.getInfo() != null) {
            memberLoginInfo = event.getInfo();
            refreshHeaderInfo();
        }
    }

    public void onEventMainThread(ReInitEvent event) {
        // Acts only on the no-order tab, using a new session id from 900000000 to 900001999 and
        // resetState(false, ...).
        if (currentFragment instanceof PosNormalReturnFragment) {
            sessionId = (900000000 + (int) (Math.random() * (2000))) + "";
            normalReturnFragment.resetState(false, sessionId);
        }
    }

    public void onEventMainThread(ClearEvent event) {
        // Same reset as confirming cancel, except that the member is not cleared here.
        if (currentFragment instanceof PosOrderReturnFragment) {
            orderReturnFragment.resetState();
        } else if (currentFragment instanceof PosNormalReturnFragment) {
            sessionId = (900000000 + (int) (Math.random() * (2000))) + "";
            normalReturnFragment.resetState(true, sessionId);
        }
    }

    public void onEventMainThread(InitShopCarEvent event) {
        // Acts only when the source is "0" and the no-order tab is current.
        if (TextUtils.equals("0", event.source)) {
            if (currentFragment instanceof PosNormalReturnFragment) {
                normalReturnFragment.resetSaleIfNeeded();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The refer URL stays null when there is no intent or no extra. It is passed last to the
        // monitor call.
        String referUrl = null;
        if(getIntent() != null) {
            referUrl = getIntent().getStringExtra("key_refer_url");
        }
        Monitor.onMonitorEnter(this, "com.quarinex.pos.activity.PosProductReturnActivity", "com.quarinex.pos.activity.PosProductReturnActivity", "onResume", false, new Object[]{}, null, void.class, 0, null, null,"",null,null,null,referUrl);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the postSticky made in onCreate.
        EventBusHelper.removeStickyEvent(this);
    }


    public void proceedWithSalesMan() {
        // When isUse holds and a clerk name is already saved, the dialog is skipped and the
        // fragment gets the member and session id at once. Otherwise checkSalesManInput decides.
        if (getPresenter().isUse()) {
            if (!TextUtils.isEmpty(SpUtil.getString("sale_man_1", ""))) {
                normalReturnFragment.onMemberSelected(memberLoginInfo, sessionId);
                tvSaleName.setText("营业员：" + SpUtil.getString("sale_man_1", ""));
            } else {
                checkSalesManInput();
            }
        } else {
            checkSalesManInput();
        }

    }

    // flag: continue with the sales clerk step afterwards; flag2: only change the member of the current order
    public void showMemberLoginDialog(boolean flag, boolean flag2) {
        // The hint asks for the member code only when "membersmustscancode" equals "1". Otherwise
        // it lists all accepted inputs.
        memberLoginDialog = PosMemberLoginDialog.newInstance(this, "会员登录", !TextUtils.isEmpty(SpUtil.getValue("membersmustscancode"))
                && TextUtils.equals("1", SpUtil.getValue("membersmustscancode")) ? "请会员出示会员码" : "请刷卡/输入手机号/卡号/会员码/名称", this, this, new PosMemberLoginDialog.MemberLoginCallback() {
            @Override
            public void onSkip(DialogFragment dialog) {
                // In change-member mode, a skip only closes the dialog and keeps the current
                // member.
                if (!flag2) {
                    memberLoginInfo = null;
                    refreshHeaderInfo();
                    if (flag) {
                        proceedWithSalesMan();
                    } else {
                        normalReturnFragment.onMemberSelected(memberLoginInfo, sessionId);
                    }
                }
                memberLoginDialog.dismissAllowingStateLoss();
            }

            @Override
            public void onLoginResult(DialogFragment dialog, MemberLoginInfo info, String msg) {
                if (info != null) {
                    if (flag2) {
                        // The presenter gets the current member's uid when a member with one is
                        // logged in, and the session id otherwise. The dialog stays open until
                        // showUpdatedMember closes it.
                        String tempSessionId = sessionId;
                        if (memberLoginInfo != null && !memberLoginInfo.getUid().isEmpty()) {
                            tempSessionId = memberLoginInfo.getUid();
                        }
                        getPresenter().changeUid(macCode, tempSessionId, info);
                    } else {
                        memberLoginInfo = info;
                        refreshHeaderInfo();
                        if (flag) {
                            proceedWithSalesMan();
                        } else {
                            normalReturnFragment.onMemberSelected(memberLoginInfo, sessionId);
                        }
                        memberLoginDialog.dismissAllowingStateLoss();
                    }

                } else {
                    // A null result shows the message and leaves the dialog open for another try.
                    showToast(msg);
                }
            }
        });
        memberLoginDialog.show(getSupportFragmentManager(), null);
    }

    // flag: pass on to the return without original order once the dialog is closed
    public void showSaleManDialog(boolean flag) {
        saleManDialog = PosSaleManDialog.newInstance("营业员", "请输入营业员工号/手机号", "text", this, this, new PosSaleManDialog.SaleManListener() {
            @Override
            public void onSkip(DialogFragment dialog) {
                // Skipping continues to the fragment only when flag is set and the no-order tab is
                // current.
                if (flag) {
                    if (currentFragment instanceof PosNormalReturnFragment) {
                        normalReturnFragment.onMemberSelected(memberLoginInfo, sessionId);
                    }
                }
                saleManDialog.dismissAllowingStateLoss();
            }

            @Override
            public void onLoginResult(DialogFragment dialog, SalesInfo info, String msg) {
                if (info != null) {
                    saveSalesMan(info.getName(), String.valueOf(info.getId()));
                    // This refresh runs before "sale_man_1" is written, so the clerk line is set
                    // directly below.
                    refreshHeaderInfo();
                    if (flag) {
                        if (currentFragment instanceof PosNormalReturnFragment) {
                            normalReturnFragment.onMemberSelected(memberLoginInfo, sessionId);
                        }
                    }
                    SpUtil.putString("sale_code_1", info.getCode());
                    SpUtil.putString("sale_man_1", info.getName());
                    tvSaleName.setText("营业员：" + info.getName());
                    saleManDialog.dismissAllowingStateLoss();
                } else {
                    showToast(msg);
                }
            }
        });
        saleManDialog.show(getSupportFragmentManager(), null);
    }

    /**
     * Replaces the session id until the next reset generates a new one.
     */
    public void setInventedId(String inventedId) {
        sessionId = inventedId;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores the request code. Any OK result with data hands the "suspendListBean" extra and
        // the device code to the fragment's loadCart.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String jsonSuspendList = data.getStringExtra("suspendListBean");
                normalReturnFragment.loadCart(jsonSuspendList, macCode);
            }

        }

        super.onActivityResult(requestCode, resultCode, data);

    }

}
