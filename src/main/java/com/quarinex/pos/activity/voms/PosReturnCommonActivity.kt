/*
 * Serves as the base screen for a point-of-sale return flow. Subclasses supply the function-menu
 * options, the settlement step and the fragment that holds the cart. onCreate runs initView, which
 * fills the header, builds a five-button toolbar, posts the activity as a sticky event and adds
 * the fragment under fragmentTag. It then checks the cashier code and the saved POS setting before
 * asking the presenter for the shop list. Presenter callbacks fill the device codes and member
 * data that the menu and refreshInfo read, and a PosSettingEvent reloads the shop name and data.
 */
package com.quarinex.pos.activity.voms

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.quarinex.common.base.BSBaseActivity
import com.quarinex.common.dialog.BaseConfirmDialog
import com.quarinex.common.function.event.LSScanToH5Event
import com.quarinex.component.view.font.TypeFaceTextView
import com.quarinex.component.view.titlebar.TitleBarLayout
import com.quarinex.monitor.Monitor
import com.quarinex.pos.R
import com.quarinex.pos.dialog.PosInputDialog
import com.quarinex.pos.dialog.PosSelectMenuDialog
import com.quarinex.pos.event.PosSettingEvent
import com.quarinex.pos.fragment.PosVSReturnCommonFragment
import com.quarinex.pos.model.MemberLoginInfo
import com.quarinex.pos.model.RegisterDeviceModel
import com.quarinex.pos.presenter.PosReturnCommonPresenter
import com.quarinex.pos.presenter.PosReturnCommonView
import com.quarinex.pos.view.ToolBarView
import com.quarinex.router.Router
import app.event.EventBusHelper
import util.SpUtil
import titlebar.TitleBarHelper
import titlebar.TitleBarAction
import density.DensityUtil
import dialog.ConfirmCallback
import qd.BSInternal
import dialog.PrintCallback
import statusbar.StatusBarHelper
import setting.PosSettingHelper as PosUtils
import logging.Logger as ScanGunHelper
import butterknife.internal.DebouncingOnClickListener

/**
 * Acts as its own presenter view and as the scan helper's key listener; every key-up is forwarded
 * to the helper created in initView.
 */
abstract class PosReturnCommonActivity<V : PosReturnCommonView, P : PosReturnCommonPresenter<V>> : BSBaseActivity<V, P>(), PosReturnCommonView, ScanGunHelper.KeyListener {
    abstract fun getOneTabItems(): Array<PosSelectMenuDialog.MenuOption>
    abstract fun goToSettlement()
    abstract fun createFragment():PosVSReturnCommonFragment<*, *, *>
    /**
     * Every handler finds the cart fragment by this tag and casts it without a null check, so the
     * fragment must already be added under it.
     */
    val fragmentTag = "pos_return_common_fragment"
    open val titleText = "退货"
    private lateinit var randomNo:String
    /**
     * macCode and companyCode stay null until onRegisterDeviceResult runs; the violation-order
     * route passes them as they are.
     */
    var macCode: String? = null
    var companyCode:String? = null
    var memberLoginInfo: MemberLoginInfo? = null
    private lateinit var scanGun:ScanGunHelper

    /**
     * Keeps only the two codes from the model; the rest of the registration result is not stored.
     */
    override fun onRegisterDeviceResult(registerDeviceModel: RegisterDeviceModel) {
        macCode = registerDeviceModel.getMacCode()
        companyCode = registerDeviceModel.getCompanyCode()
    }

    /**
     * Stores the member and redraws the header at once, since refreshInfo reads only this field
     * for member details.
     */
    override fun onMemberLoginResult(memberLoginInfo: MemberLoginInfo) {
        this.memberLoginInfo = memberLoginInfo
        refreshInfo()
    }

    override fun getSystemParamResult() {
    }

    override fun getLayoutId(): Int {
        return R.layout.pos_return_common_activity
    }

    private fun bindToolBarListeners(){
        findViewById<ToolBarView>(R.id.v_toolbar).setOneClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val fragment = supportFragmentManager.findFragmentByTag(fragmentTag) as PosVSReturnCommonFragment<*, *, *>
                // Shows a menu built from the subclass's getOneTabItems; of its callbacks, only
                // violation order and reprint do anything here.
                PosSelectMenuDialog(object : PosSelectMenuDialog.MenuListener {
                    override fun onViolationOrder() {
                        val bundle = Bundle()
                        bundle.putString("posid", macCode)
                        bundle.putString("companyid",companyCode)
                        // The violation-order screen receives fixed values for saleTag, dealType
                        // and order_type, plus the device and company codes.
                        bundle.putString("saleTag", "1")
                        bundle.putString("dealType", "1")
                        bundle.putString("order_type", "posvirtualservicereturn")
                        Router.getInstance().build("violationorder").with(bundle).navigation(mContext)
                    }

                    override fun onRecallSuspend() {
                    }

                    override fun onTransferOrder() {
                    }

                    override fun onMemberRelogin() {
                    }

                    override fun onReprint() {
                        //重打小票
                        PosInputDialog.newInstance("重打小票", "请输入订单号", SpUtil.getString("vs_return_last_billno",""), "number", object : PrintCallback {
                            override fun onFailure(content: String) {
                                // The dialog starts with the last bill number saved under
                                // "vs_return_last_billno", or empty if there is none, and the
                                // entered text reaches the presenter through this callback.
                                presenter?.reprintTicket(content)
                            }

                            override fun onCancel() {
                            }
                        }).show(supportFragmentManager, "")
                    }

                }, this@PosReturnCommonActivity.getOneTabItems()).show(supportFragmentManager, null)
            }
        })
        // The salesperson and gift buttons hand control to the fragment, which decides whether to
        // show its dialog.
        findViewById<ToolBarView>(R.id.v_toolbar).setTwoClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val fragment= supportFragmentManager.findFragmentByTag(fragmentTag) as PosVSReturnCommonFragment<*, *, *>
                fragment.isShowSaleManDialog()
            }
        })

        findViewById<ToolBarView>(R.id.v_toolbar).setThreeClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val fragment= supportFragmentManager.findFragmentByTag(fragmentTag) as PosVSReturnCommonFragment<*, *, *>
                fragment.isShowGiftDialog()
            }
        })

        findViewById<ToolBarView>(R.id.v_toolbar).setFourCarClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val fragment= supportFragmentManager.findFragmentByTag(fragmentTag) as PosVSReturnCommonFragment<*, *, *>
                // Cancelling needs confirmation first; the fragment's data is cleared only through
                // CancelTradeCallback.onConfirm.
                val dialog = BaseConfirmDialog.newInstance("确认取消交易", "取消交易将清空所有数据", false, CancelTradeCallback(fragment))
                showFragmentDialog(dialog)
            }
        })
        // The debounced listener filters rapid repeat taps, so a double tap does not start
        // settlement twice.
        findViewById<ToolBarView>(R.id.v_toolbar).setFiveClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View) {
                val fragment = supportFragmentManager.findFragmentByTag(fragmentTag) as PosVSReturnCommonFragment<*, *, *>
                // Settlement is refused with a toast while the cart is empty; otherwise the
                // subclass's goToSettlement takes over.
                if (!fragment.isDataIn()) {
                    showToast("购物车暂无数据")
                    return
                }
               goToSettlement()
            }
        })
    }
    private fun initToolBarItems(){
        // Items are labelled in order: function, salesperson, gift issue, cancel trade, settle,
        // matching the one-to-five listeners.
        findViewById<ToolBarView>(R.id.v_toolbar).initItem(R.drawable.pos_icon_gn, findViewById<ToolBarView>(R.id.v_toolbar).getTvOne(), R.color.text_color_999999, "功能")
        findViewById<ToolBarView>(R.id.v_toolbar).initItem(R.drawable.pos_icon_yyy, findViewById<ToolBarView>(R.id.v_toolbar).getTvTwo(), R.color.text_color_999999, "营业员")
        findViewById<ToolBarView>(R.id.v_toolbar).initItem(R.drawable.pos_icon_zpff, findViewById<ToolBarView>(R.id.v_toolbar).getTvThree(), R.color.text_color_999999, "赠品发放")
        findViewById<ToolBarView>(R.id.v_toolbar).initItem(R.drawable.pos_icon_zpff, findViewById<ToolBarView>(R.id.v_toolbar).getTvFour(), R.color.text_color_999999, "取消交易")
        findViewById<ToolBarView>(R.id.v_toolbar).initItem(R.drawable.pos_icon_zpff, findViewById<ToolBarView>(R.id.v_toolbar).getTvFive(), R.color.text_color_999999, "结算")

    }
    open fun initView(){
        // Math.random() is in [0,1), so the product truncates to 0..16383 before the offset; for
        // example 0.5 gives 8192 and a result of 900008192.
        randomNo = ((Math.random() * 16384).toInt() + 900000000).toString()
        refreshInfo()
        initTitleBar()
        initToolBarItems()
        // Listeners are bound before the fragment is added; this works because each one looks the
        // fragment up only when clicked.
        bindToolBarListeners()
        findViewById<View>(R.id.search).setOnClickListener {
            onSearchInput(findViewById<EditText>(R.id.search_edit).text.toString())
        }
        // The sticky post is removed again in onDestroy.
        EventBusHelper.postSticky(this)
        scanGun = ScanGunHelper(this)

        // The commit is scheduled, not run at once, so findFragmentByTag can return nothing until
        // the transaction executes; state loss is allowed.
        supportFragmentManager.beginTransaction().add(R.id.fragment, createFragment(), fragmentTag).commitAllowingStateLoss()


    }

    private fun initTitleBar() {
        StatusBarHelper.setStatusBar(this, findViewById<TitleBarLayout>(R.id.tbl_title), R.drawable.bzui_titlebar_background, 255, true)
        TitleBarHelper.setupTitleBar(findViewById<TitleBarLayout>(R.id.tbl_title), this, titleText, object : TitleBarAction(R.drawable.ls_sz) {
            override fun getLayoutParams(): ViewGroup.LayoutParams {
                // The settings action is 50dp wide, converted to pixels, and spans the full
                // title-bar height.
                val width = DensityUtil.dip2px(50f)
                return ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT)
            }

            override fun onActionClick(view: View) {
                val fragment = supportFragmentManager.findFragmentByTag(fragmentTag) as PosVSReturnCommonFragment<*, *, *>
                // Opening settings is blocked while the cart holds return data, so changing the
                // setting cannot affect an open return.
                if (fragment.isDataIn()) {
                    showToast("界面存在退货数据不能选择设置")
                } else {
                    Router.getInstance().build("possetting").navigation(mContext)
                }
            }

        }, true)
    }

    fun refreshInfo() {
        showShopName()
        // Without a logged-in member, level and points show as empty text.
        findViewById<TypeFaceTextView>(R.id.tv_level).text = memberLoginInfo?.tier_level ?: ""
        findViewById<TypeFaceTextView>(R.id.tv_member_score).text = memberLoginInfo?.pt_balance ?: ""
        // Shows the real name if one is set, otherwise the nickname, otherwise nothing.
        findViewById<TypeFaceTextView>(R.id.tv_member_name).text = if (!TextUtils.isEmpty(memberLoginInfo?.real_name)) memberLoginInfo?.real_name else if (!TextUtils.isEmpty(memberLoginInfo?.nick_name)) memberLoginInfo?.nick_name else ""
        findViewById<TypeFaceTextView>(R.id.userName).text = "收银员:${BSInternal.getInstance().lsLoginInfoModel.name}"
        // The salesperson comes from the "sale_man_1" preference; a null value shows as an empty
        // name after the label.
        findViewById<TypeFaceTextView>(R.id.tv_sale_name).text = "营业员:${SpUtil.getString("sale_man_1") ?: ""}"
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initView runs before the checks below, so the screen is built even when it then finishes
        // for a missing cashier code.
        initView()
        //检测收银员工号
        val ls = BSInternal.getInstance().lsLoginInfoModel
        if (TextUtils.isEmpty(ls.code)) {
            showToast("收银员工号为空请重新登陆")
            finish()
        } else {
            val model = PosUtils.getPosSettingModel()
            // With no department code saved, the user is sent to settings; the shop list is only
            // requested once one exists.
            if (TextUtils.isEmpty(model?.deptCode)) {
                Router.getInstance().build("possetting").navigation(mContext)
            } else {
                //重新检查组织架构
              presenter?.getShopList()
            }
        }
    }


    /**
     * Holds the fragment it was created with; cancelling the dialog leaves the cart untouched.
     */
    private class CancelTradeCallback internal constructor(private val fragment: PosVSReturnCommonFragment<*, *, *>) : ConfirmCallback {
        override fun onCancel() {

        }

        override fun onConfirm() {
            fragment.resetData()
        }
    }

    /**
     * 展示门店名称
     *
     */
    private fun showShopName() {
        // Code and name are joined with no separator, so code "01" and name "A" show as "01A";
        // before the first setting is saved there is none to show.
        val name = PosUtils.getPosSettingModel()?.let { it.deptCode + it.deptName } ?: ""
        findViewById<TypeFaceTextView>(R.id.tv_shop_name).text = name
    }

    /**
     * 保存营业员
     *
     * @param salesMan
     * @param salesId
     */
    private fun saveSalesMan(salesMan: String, salesId: String) {
        // Reads the saved setting, overwrites the salesperson name and id, and writes the whole
        // model back.
        val model = PosUtils.getPosSettingModel()
        model.salesName = salesMan
        model.salesId = salesId
        PosUtils.setPosSettingModel(model)
    }

    override fun onDestroy() {
        // The sticky event is removed before the base class tears down.
        EventBusHelper.removeStickyEvent(this)
        super.onDestroy()
    }

    fun onEventMainThread(event: PosSettingEvent?) {
        // closeView() does not return, so the setting checks below still run afterwards.
        if (event == null || !event.haveSetting) {
            closeView();
        }
        // A missing setting shows a toast and opens settings again; otherwise the shop name is
        // redrawn and the presenter reloads its data.
        if (PosUtils.getPosSettingModel() == null) {
            showToast("参数设置失败")
            Router.getInstance().build("possetting").navigation(mContext)
            return
        }
        if (PosUtils.getPosSettingModel() != null) {
            //返回展示名称
            showShopName()
            presenter?.reloadData()
        }
    }

    fun onEventMainThread(event: LSScanToH5Event?) {
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // The scan helper sees each key-up first; the default handling then decides the return
        // value.
        scanGun.handleKeyUp(keyCode,event)
        return super.onKeyUp(keyCode, event);
    }

    override fun onResume() {
        super.onResume()
        // The referrer comes from the "key_refer_url" extra and is null when there is no intent or
        // no such extra.
        val from = if (intent != null) intent.getStringExtra("key_refer_url") else null
        // Reports entry into onResume to the monitor, with the class name given as both the class
        // and owner arguments.
        Monitor.onMonitorEnter(this, "com.quarinex.pos.activity.voms.PosReturnCommonActivity",
            "com.quarinex.pos.activity.voms.PosReturnCommonActivity", "onResume", false, arrayOf<Any>(), null,
            Void.TYPE, 0, null, null, "", null, null, null, from)
    }
}
