/*
 * Contract for loading the organization list with no arguments. The presenter fetches it and hands
 * the whole list to the view's showOrganizations.
 */
package com.quarinex.im.presenter;

import com.quarinex.common.base.BSBaseView;
import com.quarinex.im.model.LSOrganizationModel;

import java.util.List;

public interface LSOrganizationalContact {

    interface Presenter {
        void loadOrganizations();
    }

    interface View extends BSBaseView {
        void showOrganizations(List<LSOrganizationModel> organizations);
    }

}
