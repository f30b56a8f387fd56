/*
 * Defines the contract for choosing validity-period batches of a combination product. The
 * presenter loads VecBindPoBean rows a page at a time through the shared page-load contract, adds
 * goods with a chosen batch, warehouse and limit, and handles submit, cancel, refresh, batch
 * selection and load-more. OnValueClickListener passes a clicked batch detail back.
 */
package com.quarinex.pos.presenter;

import com.quarinex.common.base.refresh.BaseRecyclerRefreshContact;
import com.quarinex.pos.model.QueryGoodsResponse;
import com.quarinex.pos.model.SingleValidityPeriodResponse;

public interface PosCombinationValidityPeriodContract {
    
    interface ValidityPeriodPresenter
            extends BaseRecyclerRefreshContact.PageLoadContact<QueryGoodsResponse.ResultBean.ProductsBean.RowsBean.VecBindPoBean> {
        void addGoodsWithValidity(QueryGoodsResponse.ResultBean.ProductsBean.RowsBean rowsBean, String warehourseCode, String limitAmount, int batchCodePosition, boolean selectAll, boolean isCacheData);
        
        void onSubmit();
    
        void onCancel();
    
        void refresh();
        
        void selectBatch(String codeName);
        
        void loadMore();
    }
    
    interface View extends BaseRecyclerRefreshContact.View {
        
    }
    
    interface OnValueClickListener {
        void setValueOnClickListener(SingleValidityPeriodResponse.ResultBean.DetailBean detailBean);
    }
    
}
