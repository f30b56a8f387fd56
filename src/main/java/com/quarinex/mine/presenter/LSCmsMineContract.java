/*
 * Defines a recycler-refresh view for the CMS mine list and a loader that either fetches CMS data
 * or parses a CMS JSON string into CmsModel items delivered through a ResultCallback.
 */
package com.quarinex.mine.presenter;

import com.quarinex.common.base.refresh.BaseRecyclerRefreshContact;
import com.quarinex.template.model.CmsModel;

import callback.ResultCallback;

public interface LSCmsMineContract {

    interface View extends BaseRecyclerRefreshContact.View {

    }

    interface CmsMineLoader {
        void loadCms(ResultCallback<CmsModel> resultCallback);

        /**
         * 解析cms 列表数据
         */
        void parseCmsList(String cmsData, ResultCallback<CmsModel> callback);
    }
}
