/*
 * Runs the my-menus screen as two modes that share the groups list. initData should run before
 * loadData, because it is what reads the intent's appTabCodes used by both requests. loadData
 * rebuilds groups and myMenuList from the reply, then showMyMenus renders normal mode. onEditClick
 * copies myMenuList into editList; a non-null editList is what marks edit mode, and each tap
 * changes it and re-renders through showEditState. onFinishClick sends editList's ids, while
 * onNavigationClick discards the copy. Membership between lists is always decided by id through
 * indexOf.
 */
package com.quarinex.home.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.quarinex.common.base.BSBasePresenterImpl;
import com.quarinex.common.function.event.LSMenuAddEvent;
import com.quarinex.common.model.BaseDataEntity3;
import com.quarinex.home.model.LSCmsModel;
import com.quarinex.home.model.MenuChildModel;
import com.quarinex.tool.api.ToolApi;
import com.quarinex.tool.model.LSToolsResponse;

import java.util.ArrayList;
import java.util.List;

import app.api3.ApiUrls;
import app.event.EventBusHelper;
import constants.MenuConstants;
import menu.MenuAdapter;
import service.ServiceFactory;

/**
 * My menus are kept by the toolbox under the screen's appTabCodes ("home" unless the screen was
 * opened with another): getAllMenuList gives every menu with the ones on my menus selected,
 * addMenu saves my menus in their order. At most MAX_MY_MENU fit.
 */
public class LSAddMenuPresenter extends BSBasePresenterImpl<LSAddMenuContract.View>
        implements LSAddMenuContract.Presenter {

    /**
     * Caps editList in updateMenuItem and sets how many cells editGrid fills. Once editList
     * reaches it the tip shows, and further adds are refused with a toast.
     */
    public static final int MAX_MY_MENU = 9;
    /**
     * How many icons of my menus the header shows before "…".
     */
    public static final int MAX_HEADER_ICONS = 5;
    public static final String DEFAULT_TAB_CODES = "home";

    public ToolApi api = ServiceFactory.create(ToolApi.class);
    public String appTabCodes = DEFAULT_TAB_CODES;
    public final List<MenuAdapter.MenuGroup> groups = new ArrayList<>();
    /**
     * Replaced rather than cleared by loadData and onFinishClick, so showMyMenus repoints cmsModel
     * at it each time.
     */
    public List<MenuChildModel> myMenuList = new ArrayList<>();
    /**
     * My menus while editing; saved by onFinishClick, dropped by going back.
     */
    public List<MenuChildModel> editList;
    public final LSCmsModel cmsModel = new LSCmsModel();

    @Override
    public List<MenuAdapter.MenuGroup> getAdapterList() {
        return groups;
    }

    @Override
    public void initData() {
        // Only an Activity view can supply appTabCodes through its launch intent; any other view,
        // or an empty extra, keeps "home".
        if (getView() instanceof Activity) {
            String codes = ((Activity) getView()).getIntent().getStringExtra("appTabCodes");
            if (!TextUtils.isEmpty(codes)) {
                appTabCodes = codes;
            }
        }
        // Binds the still-empty list so the grid has a model before the first load returns.
        cmsModel.setMyMenuList(myMenuList);
        getView().bindMyMenuGrid(cmsModel);
    }

    @Override
    public void loadData() {
        api.getAllMenuList(ApiUrls.allMenuListUrl, appTabCodes)
                .compose(this.<BaseDataEntity3<LSToolsResponse>>loginTransformer(true))
                .subscribe(result -> {
                    if (!isViewAttached()) {
                        return;
                    }
                    groups.clear();
                    // Rebuilt from the reply's selected flags, so the server decides which menus
                    // are mine; their order follows the groups and items as they arrive.
                    myMenuList = new ArrayList<>();
                    if (result.getData() != null && result.getData().getGroups() != null) {
                        for (LSToolsResponse.ToolGroup group : result.getData().getGroups()) {
                            List<MenuChildModel> children = new ArrayList<>();
                            for (LSToolsResponse.DailyToolItem item : group.getItems()) {
                                MenuChildModel child = new MenuChildModel(item.getResourceId(), item.getName(),
                                        item.getIcon(), item.getProtocol());
                                children.add(child);
                                // A selected menu joins my menus as the same object that sits in
                                // its group.
                                if (item.isSelected()) {
                                    myMenuList.add(child);
                                }
                            }
                            groups.add(new MenuAdapter.MenuGroup(group.getTitle(), children));
                        }
                    }
                    showMyMenus();
                }, throwable -> {
                    if (isViewAttached()) {
                        getView().showToast(throwable.getMessage());
                    }
                });
    }

    /**
     * Normal mode: the header's icons of my menus, and the lists as they are.
     */
    private void showMyMenus() {
        // Checks every group child whose id is in myMenuList and unchecks the rest, which also
        // clears flags left over from edit mode.
        markMyMenus(myMenuList);
        cmsModel.setMyMenuList(myMenuList);
        getView().setMenuContent(myMenuList);
        getView().clearIconViews();
        // Example: 7 menus add icons 0 to 4 and then the more icon; exactly 5 menus add no more
        // icon.
        for (int i = 0; i < myMenuList.size() && i < MAX_HEADER_ICONS; i++) {
            getView().addIconView(myMenuList.get(i).getIconUrl());
        }
        if (myMenuList.size() > MAX_HEADER_ICONS) {
            getView().addMoreIcon();
        }
        getView().refreshAdapters();
    }

    private void markMyMenus(List<MenuChildModel> mine) {
        for (MenuAdapter.MenuGroup group : groups) {
            for (MenuChildModel child : group.children) {
                child.setMyCheck(indexOf(mine, child) >= 0);
            }
        }
    }

    private static int indexOf(List<MenuChildModel> list, MenuChildModel model) {
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getId(), model.getId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The edit grid: my menus, then empty slots up to MAX_MY_MENU.
     */
    public List<MenuChildModel> editGrid() {
        // editList must be non-null here. Example: 4 menus give those 4 followed by 5 empty slots;
        // a list already at 9 gets none.
        List<MenuChildModel> grid = new ArrayList<>(editList);
        while (grid.size() < MAX_MY_MENU) {
            grid.add(MenuChildModel.emptySlot());
        }
        return grid;
    }

    private void showEditState() {
        markMyMenus(editList);
        // The title shows the count against the cap, such as 9/9; the tip is visible only once the
        // cap is reached.
        getView().setTitleAndTipVisibility("我的常用(" + editList.size() + "/" + MAX_MY_MENU + ")",
                editList.size() >= MAX_MY_MENU ? View.VISIBLE : View.GONE);
        getView().setMenuContent(editGrid());
        getView().refreshAdapters();
    }

    public boolean isEditing() {
        return editList != null;
    }

    @Override
    public void onEditClick() {
        // A copy, so edits leave myMenuList untouched until the server accepts them.
        editList = new ArrayList<>(myMenuList);
        getView().showEditMode(editGrid());
        showEditState();
    }

    @Override
    public void updateMenuItem(int groupPosition, int childPosition, boolean editMode) {
        MenuChildModel child = groups.get(groupPosition).children.get(childPosition);
        // Outside edit mode, or when the caller passes editMode but no editList exists, a tap
        // opens the menu's route if it has one.
        if (!editMode || !isEditing()) {
            if (!TextUtils.isEmpty(child.getUrl())) {
                getView().navigateTo(child.getUrl());
            }
            return;
        }
        // Toggles by id: a menu already in editList is removed, otherwise it is appended at the
        // end if there is room. The view re-renders either way, even after a refused add.
        int index = indexOf(editList, child);
        if (index >= 0) {
            editList.remove(index);
        } else if (editList.size() < MAX_MY_MENU) {
            editList.add(child);
        } else {
            getView().showToast("最多添加" + MAX_MY_MENU + "个常用菜单");
        }
        showEditState();
    }

    @Override
    public void onMyMenuItemClick(int position) {
        if (!isEditing()) {
            // A position past myMenuList, or a menu without a route, does nothing.
            if (position < myMenuList.size() && !TextUtils.isEmpty(myMenuList.get(position).getUrl())) {
                getView().navigateTo(myMenuList.get(position).getUrl());
            }
            return;
        }
        // In edit mode a tap on a real menu removes it; taps on the trailing empty slots, at
        // positions of editList.size() or more, are ignored.
        if (position < editList.size()) {
            editList.remove(position);
            showEditState();
        }
    }

    /**
     * Joins ids with commas in list order, skipping empty or null ids. Example: ids a, null, b
     * give "a,b"; an empty list gives "".
     */
    public static String joinIds(List<MenuChildModel> list) {
        StringBuilder ids = new StringBuilder();
        for (MenuChildModel model : list) {
            if (TextUtils.isEmpty(model.getId())) {
                continue;
            }
            if (ids.length() > 0) {
                ids.append(',');
            }
            ids.append(model.getId());
        }
        return ids.toString();
    }

    @Override
    public void onFinishClick() {
        if (!isEditing()) {
            return;
        }
        // A snapshot taken before the request, so taps made while it is in flight do not change
        // what becomes myMenuList.
        final List<MenuChildModel> saved = new ArrayList<>(editList);
        api.addMenu(ApiUrls.addMenuUrl, appTabCodes, joinIds(saved))
                .compose(this.<BaseDataEntity3<Object>>loginTransformer(true))
                .subscribe(result -> {
                    if (!isViewAttached()) {
                        return;
                    }
                    // Only a successful save makes the snapshot my menus; on failure editList
                    // stays and the screen remains in edit mode.
                    myMenuList = saved;
                    editList = null;
                    getView().showNormalMode();
                    showMyMenus();
                    // the tools pages reload their menus
                    EventBusHelper.post(new LSMenuAddEvent(MenuConstants.MENU_ADD, null));
                }, throwable -> {
                    if (isViewAttached()) {
                        getView().showToast(throwable.getMessage());
                    }
                });
    }

    @Override
    public void onNavigationClick() {
        // The first back press only leaves edit mode; a second one closes the screen.
        if (isEditing()) {
            // leaving edit mode drops the changes
            editList = null;
            getView().showNormalMode();
            showMyMenus();
        } else {
            getView().goBack();
        }
    }
}
