/*
 * Declares the contract for the add-tag screen: the presenter commits a tag, and the view supplies
 * that tag.
 */
package com.quarinex.decoration.marketing.presenter;

import com.quarinex.common.base.BSBaseView;
import com.quarinex.decoration.marketing.model.AddNewTag;

public interface AddNewTagContract {
    interface AddNewTagActions {
        void commit();
    }

    interface View extends BSBaseView {
        AddNewTag getNewTag();
    }

}
