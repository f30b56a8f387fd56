package com.quarinex.decoration.editer.presenter;

import android.os.Bundle;

import com.quarinex.common.base.BSBaseView;
import com.quarinex.decoration.editer.model.ProductInfo;

import java.util.List;

/**
 * A CMS module editor: the module is read from the page JSON cached under a data key, edited in a
 * list, and written back there on save.
 */
public interface DecorationEditContract {

    interface Presenter {
        void setBundle(Bundle args);

        void switchModuleId(String moduleId);

        void addProducts(List<ProductInfo> products);

        void stickTop(int position);

        void remove(int position);

        void updateText(String text);

        void finishActivityIfNeed();

        boolean hasModifyUnSave();

        void save();

        void showExitDialog();
    }

    interface View extends BSBaseView {

        void setTitle(String title);

        void setAdapter(List<Object> items);

        void refreshList();
    }
}
