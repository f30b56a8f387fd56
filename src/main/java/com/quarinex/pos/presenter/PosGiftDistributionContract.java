/*
 * Contract for a paged list of gift rules. The presenter queries rules for an order and member,
 * and submits the chosen rules with the POS, user and member context. ItemClickListener reports a
 * tapped rule together with its position.
 */
package com.quarinex.pos.presenter;

import com.quarinex.common.base.refresh.BaseRecyclerRefreshContact;
import com.quarinex.pos.model.MemberLoginInfo;
import com.quarinex.pos.model.PosGiftSaleResponse;

import java.util.List;

public interface PosGiftDistributionContract {
    interface View extends BaseRecyclerRefreshContact.View {
    }

    interface Presenter extends BaseRecyclerRefreshContact.PageLoadContact<PosGiftSaleResponse.ResultBean.RuleListBean> {
        void queryGifts(String orderId, String memberId);
        void submitGifts(List<PosGiftSaleResponse.ResultBean.RuleListBean> list, String posId, String uid, String memId, MemberLoginInfo memberLoginInfo);
    }

    interface ItemClickListener {
        void onItemClick(PosGiftSaleResponse.ResultBean.RuleListBean ruleBean, int position);
    }
}
