package com.quarinex.home.presenter;

import com.quarinex.common.base.BSBasePresenter;
import com.quarinex.common.base.BSBaseView;
import com.quarinex.home.model.LSCmsModel;
import com.quarinex.home.model.MenuChildModel;

import java.util.List;

import menu.MenuAdapter;

/**
 * "My menus": all menus by group, the user's own menus, and an edit mode that adds and removes
 * them before saving.
 */
public interface LSAddMenuContract {

    interface View extends BSBaseView {
        void showNormalMode();

        void showEditMode(List<MenuChildModel> list);

        void addIconView(String icon);

        void addMoreIcon();

        void clearIconViews();

        void setTitleAndTipVisibility(String title, int visibility);

        void refreshAdapters();

        void refreshList();

        void bindMyMenuGrid(LSCmsModel cm);

        void setMenuContent(List<MenuChildModel> myMenuList);

        void navigateTo(String url);

        void goBack();
    }

    interface Presenter extends BSBasePresenter<View> {
        List<MenuAdapter.MenuGroup> getAdapterList();

        void initData();

        void loadData();

        void onEditClick();

        void onFinishClick();

        void onNavigationClick();

        void onMyMenuItemClick(int position);

        /**
         * A menu of the group list was tapped: in edit mode it goes on or off my menus, otherwise
         * it opens.
         */
        void updateMenuItem(int groupPosition, int childPosition, boolean editMode);
    }
}
