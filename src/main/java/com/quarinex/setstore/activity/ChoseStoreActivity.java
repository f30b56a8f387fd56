/*
 * Screen for choosing a city, district and store, or all stores, and then passing the choice on in
 * one of three ways. onCreate reads the intent extras, asks the presenter to load the stores and
 * sets the select mode. Tapping a row opens a picker over the presenter's matching list, and the
 * picked item goes back to the presenter. onSelectionUpdated redraws the three labels from the
 * presenter's current choices. The next button acts according to changeLoc, and every path ends by
 * closing the screen.
 */
package com.quarinex.setstore.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.quarinex.common.base.BSBaseActivity;
import com.quarinex.common.event.LSMaterialProductEvent;
import com.quarinex.common.function.event.LSMenuAddEvent;
import com.quarinex.common.function.event.UpdateTitleEvent;
import com.quarinex.component.eventbus.H5RefreshEvent;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.monitor.Monitor;
import com.quarinex.setstore.R;
import com.quarinex.setstore.R2;
import com.quarinex.setstore.presenter.ChoseStoreContract;
import com.quarinex.setstore.presenter.ChoseStorePresenter;

import route.Route;

import app.event.EventBusHelper;

import titlebar.TitleBarHelper;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.CustomListener;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import com.bigkoo.pickerview.view.OptionsPickerView;

import login.LoginManager;

import constants.MenuConstants;

import storage.SpUtils;

import java.util.List;

import statusbar.StatusBarHelper;

@Route(path = "biselectstore")
public class ChoseStoreActivity extends BSBaseActivity<ChoseStoreContract.View, ChoseStoreContract.Presenter> implements ChoseStoreContract.View {

    /**
     * Picker type codes that showPicker uses to send the picked index back to the matching
     * presenter setter.
     */
    public final int cityType = 1;
    public final int districtType = 2;
    public final int storeType = 3;

    @BindView(R2.id.title_bar)
    public TitleBarLayout titleBar;
    @BindView(R2.id.tv_city)
    public TextView mTvCity;          //城市
    @BindView(R2.id.tv_district)
    public TextView mTvDistrict;       //区县
    @BindView(R2.id.tv_store)
    public TextView mTvStore;          //门店

    @BindView(R2.id.rel_choseAll)
    public RelativeLayout relChoseAll;
    @BindView(R2.id.rel_choseOne)
    public RelativeLayout relChoseOne;
    @BindView(R2.id.img_choseAll)
    public ImageView imgChoseAll;
    @BindView(R2.id.img_choseOne)
    public ImageView imgChoseOne;
    @BindView(R2.id.lin_choseStore)
    public LinearLayout linChose;

    /**
     * Kept in a field so the custom finish and cancel buttons can reach the picker after it is
     * built.
     */
    public OptionsPickerView pickerView;
    public String callback;
    public String uniqueId;
    /**
     * Chooses what next does; onCreate replaces a null or empty value with 1.
     */
    public String changeLoc;

    /**
     * A null or empty list shows a toast and opens no picker. onOptionsSelect indexes the
     * presenter's list for the type, not data, so data must be that same list.
     */
    private void showPicker(List data, int type) {
        if(data == null || data.size() == 0) {
            showToast("未查询到数据");
            return;
        }
        pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Only options1 is read, because the picker is given a single list. A type other
                // than the three codes selects nothing.
                switch (type) {
                    case cityType:
                        presenter.selectCity(presenter.getCitys().get(options1));
                        break;
                    case districtType:
                        presenter.selectDistrict(presenter.getDistrict().get(options1));
                        break;
                    case storeType:
                        presenter.selectStore(presenter.getStores().get(options1));
                        break;
                }
            }
        })
                .setLayoutRes(R.layout.choose_store_pickerview_custom, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);

                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Finish hands the current index to onOptionsSelect and then
                                // closes the picker; cancel only closes it, so nothing reaches the
                                // presenter.
                                pickerView.returnData();
                                pickerView.dismiss();
                            }
                        });

                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pickerView.dismiss();
                            }
                        });
                    }
                })
                .setLineSpacingMultiplier(2.4f)
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .build();
        pickerView.setPicker(data);
        pickerView.show();
    }

    @Override
    public ChoseStoreContract.Presenter createPresenter() {
        return new ChoseStorePresenter();
    }

    @Override
    public void onSelectionUpdated() {
        // Each label shows the chosen item's picker text, or is cleared when the presenter has no
        // choice at that level.
        if (presenter.getChoseCity() != null) {
            mTvCity.setText(presenter.getChoseCity().getPickerViewText());
        } else {
            mTvCity.setText("");
        }

        if (presenter.getChoseDistrict() != null) {
            mTvDistrict.setText(presenter.getChoseDistrict().getPickerViewText());
        } else {
            mTvDistrict.setText("");
        }

        if (presenter.getChoseStores() != null) {
            mTvStore.setText(presenter.getChoseStores().getPickerViewText());
        } else {
            mTvStore.setText("");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chose_store;
    }

    @OnClick({R2.id.tv_next})
    public void next(){
        // Value 1, also the default: the presenter saves the selection, then H5RefreshEvent and
        // LSMaterialProductEvent are posted.
        if(TextUtils.equals(changeLoc,"1")) {
            presenter.saveSelection();
            EventBusHelper.post(new H5RefreshEvent());
            EventBusHelper.post(new LSMaterialProductEvent());
        } else if(TextUtils.equals(changeLoc,"2")) {
            // Missing extras default to isOnline 1 and isShow true, so UpdateTitleEvent is posted
            // unless the caller passes another isOnline value.
            int isOnline = getIntent().getIntExtra("isOnline",1);
            boolean isShow = getIntent().getBooleanExtra("isShow",true);
            if(isOnline == 1) {
                EventBusHelper.post(new UpdateTitleEvent(hashCode(),isOnline,callback, uniqueId,new Gson().toJson(presenter.getChoseStores()),isShow));
            }
            // The chosen store is serialized with Gson separately for each use; if no store is
            // chosen, Gson produces the text null.
            EventBusHelper.post(new LSMenuAddEvent(MenuConstants.STORE_MENU_TYPE, callback, new Gson().toJson(presenter.getChoseStores())));
            // The same JSON is cached under uniqueId only when an ID was passed in.
            if(!TextUtils.isEmpty(uniqueId)) {
                SpUtils.put(uniqueId, new Gson().toJson(presenter.getChoseStores()));
            }
        } else {
            // Any other changeLoc value goes to the presenter together with the callback.
            presenter.addToMenu(callback, changeLoc);
        }
        // Reached on all three paths, so the screen always closes after next.
        closeView();
    }

    @OnClick({R2.id.rel_choseAll,R2.id.rel_choseOne})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rel_choseAll) {
            updateSelectMode(true);
        } else if (id == R.id.rel_choseOne) {
            updateSelectMode(false);
        }

    }

    /**
     * Keeps the two check icons, the visibility of the city, district and store block, and the
     * presenter's clear flag in step. With chooseAll true, the block is hidden and the flag is
     * set.
     */
    private void updateSelectMode(boolean chooseAll) {
        if(chooseAll) {
            imgChoseAll.setImageResource(R.mipmap.icon_setstore_select);
            imgChoseOne.setImageResource(R.mipmap.icon_setstore_unselect);
            linChose.setVisibility(View.GONE);
            presenter.setClearStoreFlag(true);
        } else {
            imgChoseAll.setImageResource(R.mipmap.icon_setstore_unselect);
            imgChoseOne.setImageResource(R.mipmap.icon_setstore_select);
            linChose.setVisibility(View.VISIBLE);
            presenter.setClearStoreFlag(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarBackground(this, titleBar, R.drawable.bzui_titlebar_background, 255, true);
        TitleBarHelper.initTitleBar(titleBar, this, "选择门店", null, true);
        // Stays empty when there is no intent, and becomes null when the intent lacks the all
        // extra.
        String all = "";
        if (getIntent() != null) {
            all = getIntent().getStringExtra("all");
            callback = getIntent().getStringExtra("callback");
            changeLoc = getIntent().getStringExtra("changeLoc");
            uniqueId = getIntent().getStringExtra("uniqueID");
        }
        if(TextUtils.isEmpty(changeLoc)) {
            changeLoc = "1";
        }
        presenter.loadAuthStores(all);
        // The all-stores option is offered only when the login role type is 0 and all is 1. For
        // example, role 0 with all absent hides that option, hides the single-choice icon and
        // forces single-store mode.
        if(TextUtils.equals("0", LoginManager.getInstance().getLsLoginInfoModel().getRoleType()) && TextUtils.equals("1", all)){
            relChoseAll.setVisibility(View.VISIBLE);
            updateSelectMode(true);
        }else {
            relChoseAll.setVisibility(View.GONE);
            imgChoseOne.setVisibility(View.INVISIBLE);
            updateSelectMode(false);
        }
    }

    @OnClick(R2.id.lin_city)
    public void onSelectCity() {
        // Each row passes the presenter's list together with its own type code, so the index
        // picked later points into that same list.
        showPicker(((ChoseStoreContract.Presenter) presenter).getCitys(), cityType);
    }

    @OnClick(R2.id.lin_district)
    public void onSelectDistrict() {
        showPicker(((ChoseStoreContract.Presenter) presenter).getDistrict(), districtType);
    }

    @OnClick(R2.id.lin_store)
    public void onSelectStore() {
        showPicker(((ChoseStoreContract.Presenter) presenter).getStores(), storeType);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The key_refer_url extra, or null when there is no intent, goes as the last argument to
        // Monitor.onMonitorEnter, together with this class and method name.
        String referUrl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.quarinex.setstore.activity.ChoseStoreActivity", "com.quarinex.setstore.activity.ChoseStoreActivity", "onResume", false, new Object[0], null, Void.TYPE, 0, null, null, "", null, null, null, referUrl);
    }
}
