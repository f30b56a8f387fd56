/*
 * Fetches a JSON description of the message box's right-side navigation and turns it into title
 * bar actions. Those actions are an optional address-book entry drawn as an image or as text, and
 * a plus button that opens a popup menu of links. loadNavBar drives everything from its network
 * callback; the create methods only build ActionItem objects, and convertList maps the response
 * list into menu rows. The popup is stored in listAdapter during the callback and read again when
 * the plus button is clicked, so that field is the only link between the button and the menu.
 */
package app.chatui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarinex.kidim.R;
import com.quarinex.kidim.model.base.ChatGravityResponse;
import com.quarinex.kidim.ui.event.KWNewMsgBoxActionCreatedEvent;
import com.quarinex.kidim.ui.view.TitleBarLayout;

import java.util.ArrayList;

import app.app.info.ConfigAccessor;
import app.chat.util.ImageLoadHelper;
import app.chat.util.UserCardHelper;
import app.config5.RouterEventConfig;
import app.device.ChatPrefs;
import app.device.ChatUtils;
import app.event.EventBusHelper;
import app.model2.ContactResult;
import chat.api2.ChatApiClient;
import chat.popup.MenuPopup;
import net.ResponseCallback;
import action.ActionItem;

public class MsgBoxNavHelper {

    /**
     * Built in the fetch callback and read by the plus action's click handler. It stays null until
     * a response with a non-empty list arrives, and each such response replaces it.
     */
    public MenuPopup listAdapter;

    public TitleBarLayout titleBar;
    public Activity activity;
    public ChatApiClient httpClient;

    public MsgBoxNavHelper(TitleBarLayout titleBar, Activity activity, ChatApiClient httpClient){
        this.titleBar = titleBar;
        this.activity = activity;
        this.httpClient = httpClient;
    }

    /**
     * Does nothing unless both the HTTP client and the title bar are present. Actions are added
     * inside the asynchronous callback, so they appear only after the response arrives.
     */
    public void loadNavBar() {
        if(httpClient == null || titleBar == null){
            return;
        }

        // The configured entry is passed first and the fixed default URL second to
        // ChatUtils.firstNonEmpty.
        String url = ChatUtils.firstNonEmpty(ConfigAccessor.getMsgBoxRightNavEntry(), "https://cms.store.example/publish/998/newMsgBoxRightNavAndroid.json");

        httpClient.fetchByUrlTyped(url, new ResponseCallback<ChatGravityResponse<ContactResult>>() {

            @Override
            public void onSuccess(ChatGravityResponse<ContactResult> contactResultResponse) {
                // A null body or null data leaves the title bar unchanged and also skips the guide
                // check further down.
                if(contactResultResponse==null || contactResultResponse.getData()==null){
                    return;
                }
                if(contactResultResponse.getData().getAddressBook()!=null) {
                    //通讯录
                    String content = ChatUtils.firstNonEmpty(contactResultResponse.getData().getAddressBook().getIcon(), contactResultResponse.getData().getAddressBook().getTitle());
                    // The address-book action is added only when the icon or the title gives
                    // non-empty content.
                    if(!TextUtils.isEmpty(content)) {
                        // The type follows the icon. An empty icon gives type "3", a text action
                        // showing the title; otherwise type "2" loads the icon as an image. For
                        // example, icon "" and title "Contacts" yield a text action reading
                        // Contacts.
                        ActionItem addressAction = createAddressAction(activity, TextUtils.isEmpty(contactResultResponse.getData().getAddressBook().getIcon()) ? "3" : "2", content, contactResultResponse.getData().getAddressBook().getUrl());
                        titleBar.addAction(addressAction);
                    }
                }
                // The plus button and its menu exist only when the list has at least one entry.
                if(contactResultResponse.getData().getList()!=null && !contactResultResponse.getData().getList().isEmpty()){
                    ActionItem plusAction = createPlusAction(activity, "2");
                    titleBar.addAction(plusAction);


                    // convertList drops null entries, so menu positions index this filtered list,
                    // not the raw response list.
                    final ArrayList<MenuPopup.MenuItem> items = convertList(contactResultResponse.getData());

                    listAdapter = new MenuPopup(activity, items, new MenuPopup.OnMenuItemSelectedListener() {

                        @Override
                        public void onItemSelected(int i) {
                            // Opens the link of the chosen row. A null row or a null activity does
                            // nothing.
                            if(items==null || items.isEmpty() || items.get(i)==null || activity==null){
                                return;
                            }
                            UserCardHelper.openUrl(activity, items.get(i).getmItemLinkUrl());
                        }
                    });
                }



                //聊天KFB消息快捷导引
                RouterEventConfig.MsgBoxConfig config = ConfigAccessor.getMsgBoxConfig();
                // The guide event is raised only when the remote switch is on and
                // ChatPrefs.isNewMsgboxRobotGuide returns false for this activity.
                if(config != null && config.isAiGuideviewSwitch()){
                    if(!ChatPrefs.isNewMsgboxRobotGuide(activity)){
                        EventBusHelper.register(new KWNewMsgBoxActionCreatedEvent(100));
                    }
                }
            }
        });
    }

    /**
     * Returns null when there is no activity or the type is empty or "0". The returned action
     * opens url on click and sizes itself to its content width and the full bar height. It draws
     * text for type "3" and an image for type "2".
     */
    private ActionItem createAddressAction(final Activity activity, final String type, final String content, final String url) {
        if (activity == null || TextUtils.isEmpty(type) || TextUtils.equals(type, "0")) {
            return null;
        }
        return new ActionItem() {
            @Override
            public void onActionClick(View view) {
                // With an empty url the click does nothing.
                if(!TextUtils.isEmpty(url)) {
                    UserCardHelper.openUrl(activity, url);
                }
            }

            @Override
            public ViewGroup.LayoutParams getActionLayoutParams() {
                return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            }

            @Override
            public View createActionView(Context context) {
                if (TextUtils.equals(type, "3")) {
                    View root = LayoutInflater.from(context).inflate(R.layout.kidim_text_action, null);
                    TextView tv = (TextView) root.findViewById(R.id.tv_kidim_right_action);
                    tv.setText(content);
                    // A configured menu font color is parsed and used; without one the
                    // kidim_FFFFFF color resource applies.
                    if(!TextUtils.isEmpty(ConfigAccessor.getMsgBoxMenuFontColor())) {
                        tv.setTextColor(ChatUtils.parseColorOrDefault(ConfigAccessor.getMsgBoxMenuFontColor()));
                    } else {
                        tv.setTextColor(activity.getResources().getColor(R.color.kidim_FFFFFF));
                    }
                    return root;
                } else if(TextUtils.equals(type, "2")) {
                    View root = LayoutInflater.from(context).inflate(R.layout.kidim_image_action, null);
                    ImageLoadHelper.loadImage((ImageView) root.findViewById(R.id.iv_kidim_image_action), content);
                    return root;
                }
                // Any type other than "3" or "2" yields no view.
                return null;
            }
        };
    }

    /**
     * Uses the same guards as createAddressAction. Only type "2" yields a view, showing the fixed
     * plus drawable, and a click shows the current popup anchored to the clicked view.
     */
    private ActionItem createPlusAction(final Activity activity, final String type) {
        if (activity == null || TextUtils.isEmpty(type) || TextUtils.equals(type, "0")) {
            return null;
        }
        return new ActionItem() {
            @Override
            public void onActionClick(View view) {
                // listAdapter is read at click time, so the menu assigned after the button was
                // added is the one shown. A click before any menu exists is ignored.
                if(listAdapter!=null) {
                    listAdapter.showAtAnchor(view);
                }
            }

            @Override
            public ViewGroup.LayoutParams getActionLayoutParams() {
                return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            }

            @Override
            public View createActionView(Context context) {
                View root = null;
                if (TextUtils.equals(type, "2")) {
                    root = LayoutInflater.from(context).inflate(R.layout.kidim_image_action, null);
                    ((ImageView) root.findViewById(R.id.iv_kidim_image_action)).setImageResource(R.drawable.im_icon_msg_plus);
                }
                return root;
            }
        };
    }

    /**
     * Returns null for null data or an empty list. Otherwise it returns one MenuItem per non-null
     * entry, in list order, with title, image and link copied over.
     */
    private ArrayList<MenuPopup.MenuItem> convertList(ContactResult data) {
        if (data == null) {
            return null;
        }
        if (data.getList() == null || data.getList().isEmpty()) {
            return null;
        }

        ArrayList<MenuPopup.MenuItem> items = new ArrayList<>();
        for (ContactResult.BannerItem item : data.getList()) {
            if(item == null){
                continue;
            }
            MenuPopup.MenuItem menuItem = new MenuPopup.MenuItem();
            menuItem.setmItemName(item.getTitle());
            menuItem.setmItemImageUrl(item.getImage());
            menuItem.setmItemLinkUrl(item.getUrl());
            items.add(menuItem);
        }
        return items;
    }
}
