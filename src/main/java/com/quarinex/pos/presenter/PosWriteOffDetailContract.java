/*
 * Declares the write-off detail MVP contract. Its actions hold one usable package, expose its
 * type, name and bean, validate the selected items and refresh the package's selected state. A row
 * listener selects or deselects an item and reads the package type, and the view shows the
 * resulting package.
 */
package com.quarinex.pos.presenter;

import com.quarinex.common.base.refresh.BaseRecyclerRefreshContact;
import com.quarinex.pos.model.PosWriteOffModel;

public interface PosWriteOffDetailContract {
    interface WriteOffDetailActions extends BaseRecyclerRefreshContact.PageLoadContact<PosWriteOffModel.UsableListBean.ItemListBean> {

        void applyFilter(String skuId, String pkgCode);

        void checkConsumption();

        String getPkgType();

        String getName();

        PosWriteOffModel.UsableListBean getUsableListBean();

        void setBundle(PosWriteOffModel.UsableListBean model);

        void refreshSelectedState();
    }

    interface WriteOffDetailItemListener {

        void selectDetailItem(PosWriteOffModel.UsableListBean.ItemListBean model);

        String getPkgType();

        void deselectDetailItem(PosWriteOffModel.UsableListBean.ItemListBean model);
    }

    interface View extends BaseRecyclerRefreshContact.View {

        void setResultInfo(PosWriteOffModel.UsableListBean usableBean);
    }
}
