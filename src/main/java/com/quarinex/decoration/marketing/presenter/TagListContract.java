/*
 * Declares the tag list presenter's operations for deleting, limit checking, loading and
 * committing selected tags, and a view that is a plain refreshable recycler list.
 */
package com.quarinex.decoration.marketing.presenter;

import com.quarinex.common.base.refresh.BaseRecyclerRefreshContact;
import com.quarinex.decoration.marketing.model.TagItem;

import callback.ResultCallback;

public interface TagListContract {

    interface Presenter {
        void deleteTag(TagItem item);
        boolean isTagLimitReached();
        void requestTags(ResultCallback<Object> callback);
        void commit();
    }


    interface View extends BaseRecyclerRefreshContact.View {
    }
}
