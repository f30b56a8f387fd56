package com.daldenia.app.activitybar.mvp;

import com.daldenia.app.activitybar.model.TagResponse;
import com.quarinex.common.base.refresh.BaseRecyclerRefreshContact;

/**
 * The activity bar: filter tags above the list of activity templates.
 */
public interface ActiveBarContract {

    interface View extends BaseRecyclerRefreshContact.View {

        void showTags(TagResponse tagResponse);

        void onRequestError(String msg);

        void onDataLoaded();

        /** The selected activity types, comma-joined ("" for all). */
        String getType();

        String getLabel();

        String getTopic();

        void incrementCopyCount();
    }
}
