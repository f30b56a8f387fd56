/*
 * Fetches the home model, passes its privileges to the view and turns its sections into one flat
 * list through flatten. A failed request goes to the view's error method, and a success is ignored
 * once the view has left. setEmptyAction only stores its two arguments in public fields.
 */
package com.quarinex.material.presenter;

import com.quarinex.common.base.BSBasePresenterImpl;
import com.quarinex.common.model.BaseDataEntity3;
import com.quarinex.material.model.MaterialBean;
import com.quarinex.material.model.MaterialHomeModel;

import java.util.ArrayList;
import java.util.List;

import mr.MaterialConstants;
import rr.MaterialApi;
import service.ServiceFactory;

/**
 * Loads the home and flattens it for the two-column list: each section's head (full row) then
 * its materials (one column each). Sections without materials are left out.
 */
public class MaterialMianCMSPresenter extends BSBasePresenterImpl<MaterialMainCMSContract.View>
        implements MaterialMainCMSContract.Presenter {

    public MaterialApi api = ServiceFactory.create(MaterialApi.class);
    public boolean showEmptyAction;
    public android.view.View.OnClickListener emptyAction;

    @Override
    public void loadData(boolean showLoading) {
        api.getHome(MaterialConstants.HOME_PATH)
                .compose(this.<BaseDataEntity3<MaterialHomeModel>>loginTransformer(showLoading))
                .subscribe(result -> {
                    if (!isViewAttached()) {
                        return;
                    }
                    MaterialHomeModel home = result.getData();
                    // With no home at all the view still gets both calls, with null privileges and
                    // an empty list.
                    getView().setPrivilegeList(home != null ? home.privileges : null);
                    getView().showMaterialList(flatten(home));
                }, throwable -> {
                    if (isViewAttached()) {
                        getView().error(throwable);
                    }
                });
    }

    /**
     * Example: sections A with two materials, B with none and C with one give [A, m1, m2, C, m3];
     * a null home or null sections give an empty list.
     */
    public static List<Object> flatten(MaterialHomeModel home) {
        List<Object> datas = new ArrayList<>();
        if (home == null || home.sections == null) {
            return datas;
        }
        for (MaterialHomeModel.Section section : home.sections) {
            if (section.materials == null || section.materials.isEmpty()) {
                continue;
            }
            datas.add(section);
            for (MaterialBean bean : section.materials) {
                // Each bean is converted here, so the list mixes Section objects and Material
                // objects.
                datas.add(bean.toMaterial());
            }
        }
        return datas;
    }

    @Override
    public void setEmptyAction(boolean isEmpty, android.view.View.OnClickListener action) {
        this.showEmptyAction = isEmpty;
        this.emptyAction = action;
    }
}
