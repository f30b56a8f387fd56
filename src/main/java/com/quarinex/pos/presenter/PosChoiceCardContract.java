package com.quarinex.pos.presenter;

import com.quarinex.common.base.BSBaseView;
import com.quarinex.pos.model.CardListResponse;
import com.quarinex.pos.model.MemberLoginInfo;

/**
 * Paying part of an order with the member's recharge cards.
 */
public interface PosChoiceCardContract {

    interface View extends BSBaseView {

        /**
         * The card payment went through; response carries the amount the cards paid (fen).
         */
        void returnCardResult(CardListResponse response);

        void showError(String msg);
    }

    interface Presenter {

        /**
         * payType "0": no password, "1": payCode is the trade password, "2": payCode is the
         * member's payment code. payAmount is in fen.
         */
        void payByCard(MemberLoginInfo memberLoginInfo, String dealCode, String payCode, int payAmount, String payType, String virtualSku);
    }
}
