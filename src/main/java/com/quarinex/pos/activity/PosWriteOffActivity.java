/*
 * Runs the write-off of service items for a member. On creation it sets up a settings title button
 * and the header and search clicks, asks for an order number, and redirects to settings when no
 * store code is saved. Otherwise it loads system parameters and fills the header. headModel is the
 * shared header state, and vMember.setDate must follow each change to it. Tapping an item opens
 * the detail screen with request code 1, and its result updates that item. After a submit
 * succeeds, the print setting decides between printing and resetForm. The salesman is kept in
 * SpUtil under "sale_man_0" and "sale_code_0", which lets it survive a reset.
 */
package com.quarinex.pos.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarinex.common.base.refresh.BaseRecyclerRefreshActivity;
import com.quarinex.common.dialog.BaseConfirmDialog;
import com.quarinex.monitor.Monitor;
import com.quarinex.pos.R;
import com.quarinex.pos.R2;
import com.quarinex.pos.adapter.PosWriteOffAdapter;
import com.quarinex.pos.dialog.PosSaleManDialog;
import com.quarinex.pos.event.PosSettingEvent;
import com.quarinex.pos.model.MemberLoginInfo;
import com.quarinex.pos.model.PosHeadWriteOffModel;
import com.quarinex.pos.model.PosWriteOffModel;
import com.quarinex.pos.model.SalesInfo;
import com.quarinex.pos.presenter.PosWriteOffContract;
import com.quarinex.pos.presenter.PosWriteOffPresenter;
import com.quarinex.pos.view.PosWriteHeadView;
import com.quarinex.router.Router;

import route.Route;

import app.event.EventBusHelper;

import util.SpUtil;
import titlebar.TitleBarHelper;

import dialog.ConfirmCallback;

import titlebar.TitleBarAction;

import density.DensityUtil;

import login.LoginManager;

import setting.PosSettingHelper;

@Route(path = "afterverification")
public class PosWriteOffActivity extends BaseRecyclerRefreshActivity<PosWriteOffContract.View, PosWriteOffPresenter,
        PosWriteOffModel.UsableListBean> implements PosWriteOffContract.View, PosWriteOffContract.WriteOffItemListener {

    @BindView(R2.id.v_member)
    public PosWriteHeadView vMember;

    @BindView(R2.id.search_edit_1)
    public EditText search_edit_1;

    @BindView(R2.id.search_edit_2)
    public EditText search_edit_2;

    @BindView(R2.id.search_1)
    public TextView search_1;

    /**
     * The header model lives for the whole screen; member, salesman, store and cashier are written
     * into it and redrawn through vMember.setDate.
     */
    public PosHeadWriteOffModel headModel;

    public PosSaleManDialog saleManDialog;
    /**
     * setSubmitEnabled sets this flag, and showWriteOffSuccess reads it to decide between keeping
     * the stored salesman and clearing it.
     */
    public boolean saleManSelected;

    @Override
    public int getLayoutId() {
        return R.layout.pos_activity_write_off;
    }

    @OnClick({R2.id.tv_submit})
    public void onClick(View v) {
        if (v.getId() == R.id.tv_submit) {
            getPresenter().submitWriteOff();
        }
    }

    @Override
    public PosWriteOffPresenter createPresenter() {
        return new PosWriteOffPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.postSticky(this);
        headModel = new PosHeadWriteOffModel();
        TitleBarHelper.setTitleBarWithButton(getTitleBarLayout(), this, "服务项目核销", new TitleBarAction(R.drawable.ls_sz) {
            @Override
            public void onClick(View v) {
                // The settings screen is opened with "hx" set to true, the same flag used by the
                // redirect below.
                Router.getInstance().build("possetting").withBoolean("hx",true).navigation(context);
            }

            @Override
            public ViewGroup.LayoutParams getLayoutParams() {
                // The title button is 50 dp wide and fills the bar's height.
                return new ViewGroup.LayoutParams(DensityUtil.dp2px(50.0F), ViewGroup.LayoutParams.MATCH_PARENT);
            }
        });
        vMember.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSaleManDialog();
            }
        });

        search_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both search fields are read as raw text each time, so an empty field passes an
                // empty string to the filter.
                getPresenter().setFilter(search_edit_1.getText().toString(), search_edit_2.getText().toString());
            }
        });

        //获取订单号
        getPresenter().getOrderNumber();
        //本地系统参数里没有门店号时进入参数设置
        if (null == PosSettingHelper.getPosSettingModel() || TextUtils.isEmpty(PosSettingHelper.getPosSettingModel().getDeptCode())){
            // The early return skips the system parameters and the header fill. The
            // PosSettingEvent handler fills the header once settings are saved.
            Router.getInstance().build("possetting").withBoolean("hx",true).navigation(context);
            return;
        }
        getPresenter().getSystemParams();
        headModel.setDeptName(PosSettingHelper.getPosSettingModel().getDeptName());
        headModel.setCashierMan(LoginManager.getInstance().getLsLoginInfoModel().getName());
        vMember.setDate(headModel);

    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        return new PosWriteOffAdapter(context, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.removeStickyEvent(this);
    }

    public void onEventMainThread(PosSettingEvent event) {
        // Without a settings model the screen cannot fill its header, so it closes after the
        // toast.
        if (PosSettingHelper.getPosSettingModel() == null){
            showToast("参数设置失败");
            closeView();
            return;
        }
        // System parameters are fetched again only when is_sales is 0 and no salesman is set yet.
        if (PosSettingHelper.getPosSettingModel()!=null && PosSettingHelper.getPosSettingModel().getIs_sales() == 0 &&
                TextUtils.isEmpty(headModel.getSaleMan())){
            getPresenter().getSystemParams();
        }
        headModel.setDeptName(PosSettingHelper.getPosSettingModel().getDeptName());
        headModel.setCashierMan(LoginManager.getInstance().getLsLoginInfoModel().getName());
        vMember.setDate(headModel);

    }


    @Override
    public void selectUsableItem(PosWriteOffModel.UsableListBean item, int position) {
        Bundle bundle = new Bundle();
        // The item and its list position go to the detail screen, which returns both so
        // updateUsable can replace the right row.
        bundle.putSerializable("userList", item);
        bundle.putInt("position", position);
        Router.getInstance().build("verificationdetail").with(bundle).navigation(this, 1);
    }

    // is_print: 0 打印, 1 不打印, 2 询问是否打印
    @Override
    public void onSubmitSuccess() {
        if (PosSettingHelper.getPosSettingModel() == null) {
            return;
        }
        // Only the values 0, 1 and 2 are handled; any other value leaves the form as it is.
        if (PosSettingHelper.getPosSettingModel().getIs_print() == 0) {
            getPresenter().getPrinteText();
        } else if (PosSettingHelper.getPosSettingModel().getIs_print() == 1) {
            resetForm();
        } else if (PosSettingHelper.getPosSettingModel().getIs_print() == 2) {
            // Confirming prints and then resets through getPrinteTextFinish, while cancelling
            // resets at once.
            BaseConfirmDialog.newInstance("是否打印?", true, new ConfirmCallback() {
                @Override
                public void onConfirm() {
                    getPresenter().getPrinteText();
                }

                @Override
                public void onCancel() {
                    resetForm();
                }
            }).show(getSupportFragmentManager(), "");
        }
    }

    @Override
    public void getPrinteTextFinish() {
        resetForm();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result returns before super is called and leaves the item unchanged.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        if (resultCode == RESULT_OK && requestCode == 1) {
            // A missing position extra defaults to 0, so the returned item would replace the first
            // row.
            getPresenter().updateUsable((PosWriteOffModel.UsableListBean) (data.getSerializableExtra("userList")), data.getIntExtra("position", 0));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        // The enabled flag is stored as "salesman selected", and the header is rebuilt right away
        // from it.
        saleManSelected = enabled;
        showWriteOffSuccess();
    }

    @Override
    public void showError(String error) {
    }

    @Override
    public void showMemberInfo(MemberLoginInfo memberLoginInfo) {
        // The real name is shown when present; an empty real name falls back to the nickname.
        headModel.setMemberName(TextUtils.isEmpty(memberLoginInfo.getReal_name()) ?
                memberLoginInfo.getNick_name() : memberLoginInfo.getReal_name());
        headModel.setMemberPhone(memberLoginInfo.getMobile_num());
        vMember.setDate(headModel);
    }

    @Override
    public void showWriteOffSuccess() {
        // When selected, the salesman name is restored from SpUtil into the header, so it carries
        // over across resets.
        if (saleManSelected) {
            String name = SpUtil.getString("sale_man_0");
            String id = SpUtil.getString("sale_code_0");
            headModel.setSaleMan(name);
            vMember.setDate(headModel);
        } else {
            // When not selected, the stored salesman and the header are cleared. If is_sales is 0
            // the salesman dialog opens again.
            SpUtil.putString("sale_man_0", "");
            SpUtil.putString("sale_code_0", "");
            headModel.setSaleMan("");
            vMember.setDate(headModel);
            if (null != PosSettingHelper.getPosSettingModel() && PosSettingHelper.getPosSettingModel().getIs_sales() == 0) {
                showSaleManDialog();
            }
        }
    }

    public void resetForm() {
        // An empty member is built so that showMemberInfo blanks the header's member name and
        // phone.
        MemberLoginInfo memberLoginInfo = new MemberLoginInfo();
        memberLoginInfo.setReal_name("");
        memberLoginInfo.setMobile_num("");
        memberLoginInfo.setNick_name("");
        // The steps run in order: the presenter confirms, the member fields are blanked, the
        // salesman state is rebuilt from saleManSelected, and the search inputs are cleared.
        getPresenter().confirmWriteOff();
        showMemberInfo(memberLoginInfo);
        showWriteOffSuccess();
        dismissDialog5();
    }

    @Override
    public void dismissDialog5() {
        //清除输入框的值
        search_edit_1.setText("");
        search_edit_2.setText("");
    }

    public void showSaleManDialog() {
        saleManDialog = PosSaleManDialog.newInstance("营业员登录", "请输入营业员工号/手机号",
                "text", this, this, new PosSaleManDialog.SaleManCallback() {
                    @Override
                    public void onResult(DialogFragment dialog, SalesInfo memberLoginInfo, String message) {
                        if (memberLoginInfo != null) {
                            // The id is turned into a string by concatenation, so a numeric id
                            // such as 12 is stored as "12".
                            SpUtil.putString("sale_man_0", memberLoginInfo.getName());
                            SpUtil.putString("sale_code_0", memberLoginInfo.getId() + "");
                            headModel.setSaleMan(memberLoginInfo.getName());
                            vMember.setDate(headModel);
                            saleManDialog.dismiss();
                        } else {
                            // On failure the dialog stays open and shows the message from the
                            // callback.
                            showToast(message);
                        }
                    }

                    @Override
                    public void onCancel(DialogFragment dialog) {
                        saleManDialog.dismiss();
                    }
                });
        saleManDialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A null intent gives a null referUrl instead of an exception.
        String referUrl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.quarinex.pos.activity.PosWriteOffActivity",
                "com.quarinex.pos.activity.PosWriteOffActivity", "onResume", false, new Object[0], null, void.class, 0,
                null, null, "", null, null, null, referUrl);
    }

}
