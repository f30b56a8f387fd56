/*
 * Edits the title of a CMS module stored as JSON in SpUtil. setBundle must run before onCreate,
 * because it reads the module id and storage key and loads the stored JSON that initCms then
 * parses. initCms fills the edit box and seeds Cms1000000Logic from that JSON. save passes the
 * edited title to the logic, stores cmsData back under the same key and posts the key in a
 * CmsDataKeyEvent before closing the view.
 */
package com.quarinex.decoration.editer.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import app.event.EventBusHelper;
import app.log.AppLog;

import com.quarinex.common.base.BSBasePresenterImpl;
import com.quarinex.common.dialog.BaseConfirmDialog;
import com.quarinex.decoration.R;
import com.quarinex.decoration.logic.Cms1000000Logic;

import util.SpUtil;

import dialog.ConfirmCallback;

import org.json.JSONObject;

import event.CmsDataKeyEvent;

public class DecorationTitleEditPresenter extends BSBasePresenterImpl<DecorationTitleEditContract.View> implements DecorationTitleEditContract.Presenter {

    public String cmsJson;
    public String logicDataKey;
    public JSONObject cmsData;
    public Cms1000000Logic logic;
    public String originalTitle;
    public String moduleId;

    /**
     * If cmsJson is missing or fails to parse, the exception is swallowed and cmsData stays null,
     * so save later shows a toast instead of writing anything.
     */
    private void initCms() {
        logic = new Cms1000000Logic();
        getView().setTitle(logic.getTitle());

        try {
            cmsData = new JSONObject(cmsJson);
            originalTitle =   cmsData.optJSONObject("data").optString("title");
            getView().setEditTextContent(originalTitle);
            logic.modules(cmsData);
        }catch (Exception e){}
    }

    @Override
    public boolean hasModifyUnSave(){
        // TextUtils.equals counts two nulls as equal but null and "" as different. So an empty
        // edit box against a null original title is reported as modified.
        boolean isEqual = TextUtils.equals(getView().getTitleName(), originalTitle);
        return !isEqual;
    }

    public void clearText() {
        getView().setEditTextContent(null);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initCms();
    }

    @Override
    public void setBundle(final Bundle args) {
        // The storage key is read only when the module id key is present; otherwise logicDataKey
        // keeps its earlier value.
        if (args != null && args.containsKey("decoration_edit_module_id")) {
            moduleId = args.getString("decoration_edit_module_id");
            logicDataKey = args.getString("decoration_edit_logic_data_key");
        }

        // With no key, cmsJson stays null and initCms will fail to parse it, leaving cmsData null.
        if (!TextUtils.isEmpty(logicDataKey)) {
            cmsJson = SpUtil.getString(logicDataKey);
        }
    }

    @Override
    public void save() {
        // Returns quietly if the view is gone, since every later step calls getView().
        if (!isViewAttached()) {
            return;
        }
        if (cmsData == null) {
            getView().showToast("模块不存在");
            return;
        }
        // The value stored is cmsData serialized after handle runs, under the same key it was
        // loaded from.
        logic.setTitle(getView().getTitleName());
        logic.handle();

        AppLog.debug("" + cmsData.toString());
        SpUtil.putString(logicDataKey, cmsData.toString());
        CmsDataKeyEvent event = new CmsDataKeyEvent();
        event.setCmsDataKey(logicDataKey);
        EventBusHelper.register(event);
        getView().closeView();
    }

    @Override
    public void showExitDialog() {
        // Confirming closes the screen without saving, while cancelling leaves it open with the
        // edits intact.
        ConfirmCallback confirmCallback = new ConfirmCallback() {
            @Override
            public void onConfirm() {
                getView().closeView();
            }
            @Override
            public void onCancel() {}
        };
        String message = getView().provideContext().getResources().getString(R.string.decoration_edit_modify_un_save_warning);
        String title = getView().provideContext().getResources().getString(R.string.decoration_tips);
        BaseConfirmDialog dialog = BaseConfirmDialog.newInstance(title, message, false, confirmCallback);
        getView().showFragmentDialog(dialog);
    }
}
