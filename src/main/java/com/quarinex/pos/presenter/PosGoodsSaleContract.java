/*
 * Declares the contract for the goods sale screen. It has a one-method Callback, a Presenter for
 * member selection, shop, gift, system-parameter and goods searches, and a View built on
 * BSBaseView. This Presenter does not extend the paging contracts the other screens use.
 */
package com.quarinex.pos.presenter;

import com.quarinex.common.base.BSBaseView;
import com.quarinex.pos.model.DiaoDanResponse;
import com.quarinex.pos.model.MemberLoginInfo;

public interface PosGoodsSaleContract {

    /**
     * A single completion hook with no result value.
     */
    interface Callback {
        void onDone();
    }

    interface Presenter {
        void selectMember(MemberLoginInfo memberLoginInfo);

        void checkShopList();

        void getGiftInfo();

        void getOperation();

        void getSystemParams();

        void reloadShops();

        /**
         * The search text comes with a string that names its source.
         */
        void searchGoods(String text, String from);

        void clearCache();

        void logMessage(String msg);
    }

    interface View extends BSBaseView {
        void showNotice(String msg);

        void showTip(String msg);

        void showShopInfo(String company, String outNo);

        void showMember(MemberLoginInfo memberInfo, String baseCustId);

        void hideLoading();

        void init();

        void showTransferOrder(DiaoDanResponse response);

        void getShopListSuccess();

        void showMemberDialog(MemberLoginInfo newMember, boolean bind);

        void dismissDialog();

        void openProductReturn();

        /**
         * Receives a message for the case where the POS settings are not valid.
         */
        void onPosSettingInvalid(String message);
    }
}
