/*
 * Declares the write-off MVP contract. Its actions load usable packages and their details, update
 * or filter them, confirm and submit a write-off, and fetch system parameters, an order number and
 * print text. A row listener reports the tapped usable entry with its position, and the view
 * enables submit and reports success, errors, print-text completion and member info.
 */
package com.quarinex.pos.presenter;

import callback.ResultCallback;

import com.quarinex.common.base.refresh.BaseRecyclerRefreshContact;
import com.quarinex.pos.model.MemberLoginInfo;
import com.quarinex.pos.model.PosWriteOffModel;

public interface PosWriteOffContract {
    interface WriteOffActions extends BaseRecyclerRefreshContact.PageLoadContact<PosWriteOffModel.UsableListBean> {
        void updateUsable(PosWriteOffModel.UsableListBean model, int type);

        void confirmWriteOff();

        void loadUsableList(ResultCallback<PosWriteOffModel.UsableListBean> callback);

        void loadUsableDetail(ResultCallback<PosWriteOffModel.UsableListBean> callback);

        void setFilter(String skuId, String pkgCode);

        void submitWriteOff();

        void getSystemParams();

        void getOrderNumber();

        void getPrinteText();

    }

    interface WriteOffItemListener {

        void selectUsableItem(PosWriteOffModel.UsableListBean model, int position);
    }

    interface View extends BaseRecyclerRefreshContact.View {

        void setSubmitEnabled(boolean enable);

        void showWriteOffSuccess();

        void showError(String message);

        void getPrinteTextFinish();

        void showMemberInfo(MemberLoginInfo memberInfo);

        void dismissDialog5();

        void onSubmitSuccess();
    }
}
