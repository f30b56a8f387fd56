/*
 * Lets the user adjust the entries inside one write-off item. The item arrives as the "userList"
 * extra and is held by the presenter. Tapping a row opens a dialog to set its consumption count,
 * and the other row action asks for a salesman and writes the name and id into that row.
 * Submitting asks the presenter to check consumption. setResultInfo then returns the item and its
 * original position with RESULT_OK and closes the screen.
 */
package com.quarinex.pos.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarinex.common.base.refresh.BaseRecyclerRefreshActivity;
import com.quarinex.monitor.Monitor;
import com.quarinex.pos.R;
import com.quarinex.pos.R2;
import com.quarinex.pos.adapter.PosWriteOffDetailAdapter;
import com.quarinex.pos.dialog.PosInputDialog;
import com.quarinex.pos.dialog.PosSaleManDialog;
import com.quarinex.pos.model.PosWriteOffModel;
import com.quarinex.pos.model.SalesInfo;
import com.quarinex.pos.presenter.PosWriteOffDetailContract;
import com.quarinex.pos.presenter.PosWriteOffDetailPresenter;

import route.Route;

import titlebar.TitleBarHelper;

import dialog.PrintCallback;

@Route(path = "verificationdetail")
public class PosWriteOffDetailActivity extends BaseRecyclerRefreshActivity<PosWriteOffDetailContract.View,
        PosWriteOffDetailPresenter, PosWriteOffModel.UsableListBean.ItemListBean>
        implements PosWriteOffDetailContract.View, PosWriteOffDetailContract.WriteOffDetailItemListener {

    @BindView(R2.id.tv_title_desc)
    public TextView tvTitleDesc;

    @BindView(R2.id.tv_name)
    public TextView tvName;

    @BindView(R2.id.tv_submit)
    public TextView tvSubmit;

    @Override
    public int getLayoutId() {
        return R.layout.pos_activity_write_off_detail;
    }

    @OnClick({R2.id.tv_submit})
    public void onClick(View v) {
        if (v.getId() == R.id.tv_submit) {
            getPresenter().checkConsumption();
        }
    }

    @Override
    public PosWriteOffDetailPresenter createPresenter() {
        return new PosWriteOffDetailPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBarHelper.setTitleBar(getTitleBarLayout(), this, "核销项目选择");
        // The extra is cast to UsableListBean, so the caller must put that type under "userList".
        getPresenter().setBundle((PosWriteOffModel.UsableListBean) getIntent().getSerializableExtra("userList"));
        // The product name label is read from the presenter, so it must come after setBundle.
        tvName.setText("产品名称：" + getPresenter().getName());
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        return new PosWriteOffDetailAdapter(context, this);
    }

    @Override
    public void setResultInfo(PosWriteOffModel.UsableListBean data) {
        Intent intent = new Intent();
        intent.putExtra("userList", data);
        // The position is echoed back from the launching intent, with 0 as the default, so the
        // caller can find which row to replace.
        intent.putExtra("position", getIntent().getIntExtra("position", 0));
        setResult(RESULT_OK, intent);
        closeView();
    }

    @Override
    public void selectDetailItem(PosWriteOffModel.UsableListBean.ItemListBean bean) {
        // The dialog is pre-filled with the current count as text, and the input type is "number".
        PosInputDialog.newInstance("消费次数", "请输入消费次数", bean.getCount() + "",
                "number", new PrintCallback() {
                    @Override
                    public void onFailure(String result) {
                        // The entered text is parsed with Integer.valueOf, so it must be a decimal
                        // integer within int range.
                        bean.setCount(Integer.valueOf(result));
                        // The bean is changed in place, and the whole list is redrawn to show the
                        // new count.
                        getRecyclerAdapter().notifyDataSetChanged();
                    }

                    @Override
                    public void onCancel() {
                    }
                }).show(getSupportFragmentManager(), null);

    }

    @Override
    public void deselectDetailItem(PosWriteOffModel.UsableListBean.ItemListBean bean) {
        PosSaleManDialog.newInstance("营业员", "请输入营业员工号/手机号",
                "text", this, this, new PosSaleManDialog.SaleManCallback() {
                    @Override
                    public void onResult(DialogFragment dialog, SalesInfo memberLoginInfo, String message) {
                        if (memberLoginInfo != null) {
                            // The salesman id is turned into a string by concatenation before
                            // being stored on the row.
                            bean.setSaleMan(memberLoginInfo.getName());
                            bean.setSaleManId(memberLoginInfo.getId() + "");
                            getRecyclerAdapter().notifyDataSetChanged();
                        } else {
                            // On a failed lookup the row is left unchanged and the dialog's
                            // message is shown.
                            showToast(message);
                        }
                    }

                    @Override
                    public void onCancel(DialogFragment dialog) {
                    }
                }).show(getSupportFragmentManager(), null);
    }

    @Override
    public String getPkgType() {
        // The presenter supplies the package type from the item it holds.
        return getPresenter().getPkgType();
    }

    @Override
    public void onResume() {
        super.onResume();
        // referUrl is null when there is no intent, instead of throwing.
        String referUrl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.quarinex.pos.activity.PosWriteOffDetailActivity",
                "com.quarinex.pos.activity.PosWriteOffDetailActivity", "onResume", false, new Object[0], null,
                void.class, 0, null, null, "", null, null, null, referUrl);
    }
}
