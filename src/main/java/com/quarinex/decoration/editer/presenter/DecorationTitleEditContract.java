/*
 * Contract for editing a module title: the presenter reads its arguments from a Bundle, saves,
 * offers an exit confirmation and reports unsaved edits. The view shows the title text and returns
 * it.
 */
package com.quarinex.decoration.editer.presenter;

import android.os.Bundle;

import com.quarinex.common.base.BSBaseView;

public interface DecorationTitleEditContract {

    interface Presenter {
        void setBundle(Bundle args);
        void save();
        void showExitDialog();
        boolean hasModifyUnSave();
    }

    interface View extends BSBaseView {

        void setTitle(String title);

        String getTitleName();

        void setEditTextContent(String title);

    }
}
