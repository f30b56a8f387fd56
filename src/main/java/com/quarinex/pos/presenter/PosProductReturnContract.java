/*
 * Pairs the return screen's view callbacks with the presenter calls that drive it: submitting a
 * return, fetching receipt text, changing the member on a bill, listing suspended bills, and
 * loading device, permission and system settings.
 */
package com.quarinex.pos.presenter;

import com.quarinex.common.base.BSBaseView;
import com.quarinex.pos.model.DiaoDanResponse;
import com.quarinex.pos.model.MemberLoginInfo;
import com.quarinex.pos.model.RegisterDeviceModel;

public interface PosProductReturnContract {

    interface View extends BSBaseView {

        void getShopListSuccess();

        void showReturnSuccess();

        void showDevice(RegisterDeviceModel registerDeviceModel);

        void showUidError(String errMsg);

        void showSaleError(String errMsg);

        void showPrint(String result);

        void showFailure(String msg);

        void showSuspendList(DiaoDanResponse diaoDanResponse);

        void showCheckResult(boolean isOpen);

        void showUpdatedMember(MemberLoginInfo memberLoginInfo);
    }

    interface ReturnPresenter {


        void submitReturn(String saleBillNum, MemberLoginInfo memberLoginInfo, String uid);

        void queryPrintText(String saleBillNum);

        /**
         * The implementing presenter sends the second argument as the old member id and takes the
         * new id from memberLoginInfo.
         */
        void changeUid(String saleBillNum, String newUid, MemberLoginInfo memberLoginInfo);

        void querySuspendList(String saleBillNum);

        void loadDevice();

        void getOperation();

        void getSystemParams();
    }
}
