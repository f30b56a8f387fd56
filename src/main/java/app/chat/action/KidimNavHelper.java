/*
 * Builds up to two message-box title-bar actions from a remote config that loadNavConfig fetches.
 * It adds an address-book button, shown as an image or as text, and, when the config carries a
 * list, a plus icon whose click toggles a popup menu built from that list. The popup goes into
 * listPopup, which the icon reads at click time. After adding the buttons, the callback passes a
 * KWNewMsgBoxActionCreatedEvent with value 100 to EventBusHelper.register when the message box
 * config enables the AI guide and the guide preference check returns false. Nothing is requested
 * if the client or the title bar is null.
 */
package app.chat.action;

import app.settings.ClientConfig;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import chat.api.ChatApi;
import app.chat.helper.ImageHelper;
import app.chat.helper.UserCardHelper;
import app.chat.helper2.AppConfigHelper;
import app.chat.model.ContactsData;
import app.event.EventBusHelper;
import app.util.ChatPrefs;
import app.util.CommonUtils;
import action.ActionItem;

import com.quarinex.kidim.R;
import com.quarinex.kidim.model.base.ChatGravityResponse;
import com.quarinex.kidim.ui.event.KWNewMsgBoxActionCreatedEvent;
import com.quarinex.kidim.ui.view.TitleBarLayout;

import ui.popup.MenuPopupWindow;

import net.ResponseCallback;

import java.util.ArrayList;

/**
 * MsgBox标题栏右侧功能按钮的辅助类。<br>
 * 根据网络拉取的配置创建标题栏按钮，并设置点击事件：
 * 1. 通讯录按钮（文字或图片）：点击跳转链接
 * 2. 加号按钮：点击弹出下拉列表
 * 3. 下拉列表框：展示多个跳转链接
 */

public class KidimNavHelper {
    /**
     * Assigned in the fetch callback whenever the response has a non-empty list; the plus icon
     * reads whichever instance is current when clicked.
     */
    public MenuPopupWindow listPopup;/*下拉列表框*/
    public TitleBarLayout titleBarLayout;/*标题栏*/
    public Activity activity;/*Activity引用*/
    public ChatApi requestClient;/*网络请求客户端*/

    /**
     * 接收标题栏.activity.网络请求客户端实例
     *
     * @param titleBarLayout 标题栏实例
     * @param activity       当前Activity
     * @param requestClient  网络请求客户端
     */
    public KidimNavHelper(TitleBarLayout titleBarLayout, Activity activity, ChatApi requestClient) {
        this.titleBarLayout = titleBarLayout;
        this.activity = activity;
        this.requestClient = requestClient;
    }

    /**
     * 加载导航栏配置信息，可以创建相应的按钮
     */
    public void loadNavConfig() {
        if (requestClient == null || this.titleBarLayout == null)
            return; // 如果requestClient为null或者标题栏实例为null，则直接返回
        //进行网络请求，获取导航栏配置信息
        requestClient.getByPath(CommonUtils.firstNonBlank(AppConfigHelper.getMsgBoxRightNavItem(), "https://cms.example/publish/998/newMsgBoxRightNavAndroid.json"),
                new ResponseCallback<ChatGravityResponse<ContactsData>>() {
                    @Override
                    public void onSuccess(ChatGravityResponse<ContactsData> responseData) {
                        if (responseData != null && responseData.getData() != null) {
                            //通讯录入口处理
                            if (responseData.getData().getAddressBook() != null) {
                                // The icon is passed ahead of the title, and the style on the next
                                // line depends on the icon alone: an empty icon gives style "3"
                                // (text button), anything else gives "2" (image button). Example:
                                // icon "" with title "Contacts" yields a text button labelled
                                // "Contacts".
                                String addressBookTextOrImageUrl = CommonUtils.firstNonBlank(responseData.getData().getAddressBook().getIcon(), responseData.getData().getAddressBook().getTitle());
                                if (!TextUtils.isEmpty(addressBookTextOrImageUrl)) {
                                    ActionItem addressBookAction = createAddressBookNavAction(activity, TextUtils.isEmpty(responseData.getData().getAddressBook().getIcon()) ? "3" : "2", addressBookTextOrImageUrl, responseData.getData().getAddressBook().getUrl());
                                    // The style here is always "2" or "3", so
                                    // createAddressBookNavAction returns null only when the
                                    // activity is null.
                                    titleBarLayout.addAction(addressBookAction);
                                }
                            }

                            //下拉列表框处理
                            if (responseData.getData().getList() != null && !responseData.getData().getList().isEmpty()) {
                                // Style "2" is fixed, so the plus button is always the image
                                // variant showing the plus drawable.
                                ActionItem iconAction = createIconNavAction(activity, "2");
                                titleBarLayout.addAction(iconAction);
                                // The list check above ensures toListItems returns a list here;
                                // null source entries are dropped, so its positions can differ
                                // from the raw config list.
                                ArrayList items = toListItems(responseData.getData());
                                listPopup = new MenuPopupWindow(activity, items, new MenuPopupWindow.MenuSelectListener() {
                                    @Override
                                    public void onSelect(int index) {
                                        // index is looked up in the converted list, so it follows
                                        // the popup's own items rather than the raw config
                                        // entries.
                                        if (items != null && !items.isEmpty() && items.get(index) != null && activity != null) {
                                            UserCardHelper.openWebUrl(activity, ((MenuPopupWindow.MenuItem) items.get(index)).getmItemLinkUrl());
                                        }
                                    }

                                });
                            }
                            ClientConfig.MsgBoxConfig msgBoxConfig = AppConfigHelper.getMsgBoxConfig();
                            //开启引导且尚未展示过时发出引导事件
                            if (msgBoxConfig != null && msgBoxConfig.isAiGuideviewSwitch() && !ChatPrefs.isNewMsgboxRobotGuide(activity)) {
                                EventBusHelper.register(new KWNewMsgBoxActionCreatedEvent(100));
                            }
                        }
                    }
                });
    }


    /**
     * 创建通讯录按钮
     *
     * @param activity       Activity引用
     * @param navRightStyle  标题栏右侧样式，0：无按钮 2：图片按钮 3：文字按钮
     * @param navRightObj    按钮文字或图片URL
     * @param navRightUrl    按钮跳转链接
     * @return ActionItem
     */
    private ActionItem createAddressBookNavAction(Activity activity, String navRightStyle, String navRightObj, String navRightUrl) {
        // A null activity, an empty style or "0" returns null. Any other value yields an action,
        // but only "3" (text) and "2" (image) produce a view.
        if (activity == null) {
            return null;
        }
        if (TextUtils.isEmpty(navRightStyle)) {
            return null;
        }
        if (TextUtils.equals(navRightStyle, "0")) {
            return null;
        } else {
            return new ActionItem() {
                @Override
                public void bindView(View view) {
                    // The click opens navRightUrl through UserCardHelper; an empty URL makes the
                    // click do nothing.
                    if (!TextUtils.isEmpty(navRightUrl)) {
                        UserCardHelper.openWebUrl(activity, navRightUrl);
                    }
                }

                @Override
                public View createView(Context context) {
                    View view = null;
                    if (TextUtils.equals(navRightStyle, "3")) {
                        view = LayoutInflater.from(context).inflate(R.layout.bbkf_kidim_text_action, null);
                        TextView tvView = view.findViewById(R.id.tv_kidim_right_action);
                        tvView.setText(navRightObj);
                        // The configured menu font color is used when set, parsed by
                        // parseColorOrDefault; otherwise the text is the white color resource.
                        if (!TextUtils.isEmpty(AppConfigHelper.getMsgBoxMenuFontColor())) {
                            tvView.setTextColor(CommonUtils.parseColorOrDefault(AppConfigHelper.getMsgBoxMenuFontColor()));
                        } else {
                            tvView.setTextColor(activity.getResources().getColor(R.color.kidim_FFFFFF));
                        }
                    } else if (TextUtils.equals(navRightStyle, "2")) {
                        view = LayoutInflater.from(context).inflate(R.layout.bbkf_kidim_image_action, null);
                        // For style "2", navRightObj holds the icon image URL, which is loaded
                        // into the image view.
                        ImageHelper.loadImage(((ImageView) view.findViewById(R.id.iv_kidim_image_action)), navRightObj);
                    }
                    return view;
                }

                @Override
                public ViewGroup.LayoutParams getActionLayoutParams() {
                    return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
            };
        }
    }

    /**
     * 创建图标按钮,右侧操作按钮样式，0：无按钮 2：图片按钮
     *
     * @param activity      Activity引用
     * @param navRightStyle 标题栏右侧样式，0：无按钮 2：图片按钮
     * @return ActionItem
     */
    private ActionItem createIconNavAction(Activity activity, String navRightStyle) {
        if (activity == null) {
            return null;
        }
        if (TextUtils.isEmpty(navRightStyle)) {
            return null;
        }
        if (TextUtils.equals(navRightStyle, "0")) {
            return null;
        } else {
            return new ActionItem() {
                @Override
                public void bindView(View view) {
                    // listPopup is read at click time rather than captured, so the icon only
                    // responds once loadNavConfig has assigned a popup.
                    if (listPopup != null) {
                        listPopup.toggleBelow(view);
                    }
                }

                @Override
                public View createView(Context context) {
                    View view = null;
                    // Only style "2" creates a view; the only caller always passes "2".
                    if (TextUtils.equals(navRightStyle, "2")) {
                        view = LayoutInflater.from(context).inflate(R.layout.bbkf_kidim_image_action, null);
                        ImageView ivView = view.findViewById(R.id.iv_kidim_image_action);
                        ivView.setImageResource(R.drawable.im_icon_msg_plus);
                    }
                    return view;
                }

                @Override
                public ViewGroup.LayoutParams getActionLayoutParams() {
                    return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
            };
        }
    }

    /**
     * 将ListItem数据源转换为下拉列表框数据源
     *
     * @param listItem 需要转换的网络请求返回数据
     * @return 返回转换成下拉列表框数据源，如果返回null，则表示请求返回数据为空
     */
    private ArrayList<MenuPopupWindow.MenuItem> toListItems(ContactsData listItem) {
        // Returns null for null data or a null or empty list. Null entries are skipped, so the
        // result can be shorter than the source, or empty if every entry is null.
        if (listItem == null) {
            return null;
        }
        if (listItem.getList() != null && !listItem.getList().isEmpty()) {
            ArrayList listItems = new ArrayList();
            MenuPopupWindow.MenuItem menuItem = null;
            for (ContactsData.BannerItem mainavItem : listItem.getList()) {
                if (mainavItem != null) {
                    menuItem = new MenuPopupWindow.MenuItem();
                    // Each BannerItem's title, image and url become the menu item's name, image
                    // URL and link URL.
                    menuItem.setmItemName(mainavItem.getTitle());
                    menuItem.setmItemImageUrl(mainavItem.getImage());
                    menuItem.setmItemLinkUrl(mainavItem.getUrl());
                    listItems.add(menuItem);
                }
            }
            return listItems;
        }
        return null;
    }
}
