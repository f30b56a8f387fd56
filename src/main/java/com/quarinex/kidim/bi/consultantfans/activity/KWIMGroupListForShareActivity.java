/*
 * Lists the current user's group chats so that one can be shared to a fan as a join invitation.
 * bindData reads the uid and fansUid extras and asks GroupInfoPresenter for groups, which come
 * back through showGroupMembers or showGroupError to toggle between the list and the empty view.
 * Tapping a group requests a chat session token for the fan. If the response is complete, the
 * activity builds a share dialog and a JSON card holding a join link. Confirming the dialog sends
 * the card; a success code shows a toast and closes the activity.
 */
package com.quarinex.kidim.bi.consultantfans.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callback.ResponseCallback;
import chat.api2.ChatApiClient;
import app.app.info.ConfigAccessor;
import app.event.EventBusHelper;
import app.chat.presenter.GroupInfoPresenter;
import app.chat.presenter.GroupInfoView;
import app.chat.BaseEvent;
import app.chat.ChatSdk;
import app.chat.MessageListener;
import app.chatui.MessagePlaceholders;
import app.chat.util.UserCardHelper;
import app.chat.model.SceneInfo;
import sender.MessageSender;
import app.device.ToastUtils;

import com.quarinex.component.base.ItemAdapter;
import com.quarinex.kidim.R;
import com.quarinex.kidim.bi.consultantfans.adapter.KWIMGroupListForShareAdapter;
import com.quarinex.kidim.model.ChatSessionTokenResponse;
import com.quarinex.kidim.model.KWIMGroupInfoResponse;
import com.quarinex.kidim.ui.base.BaseActivity;
import com.quarinex.kidim.ui.dialog.KWShareTipDialog;
import com.quarinex.kidim.ui.view.TitleBarLayout;
import com.quarinex.monitor.Monitor;

import java.util.List;

import org.json.JSONObject;

public class KWIMGroupListForShareActivity extends BaseActivity implements GroupInfoView, View.OnClickListener {
    public TitleBarLayout titleBar;
    public LinearLayout emptyView;
    public RecyclerView fansList;
    public KWIMGroupListForShareAdapter adapter;
    public Button createTipButton;
    public GroupInfoPresenter presenter;
    /**
     * Read from the fansUid extra in bindData. It is the token's target and the fromuid in the
     * join link, so an absent extra leaves both null.
     */
    public String fansUid;

    @Override
    public int getLayoutId() {
        return R.layout.kidim_activity_group_list_for_share;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView(View view) {
        titleBar = findViewById(R.id.tbl_kidim_top);
        titleBar.setTitleRes(R.string.im_select_group_chat);
        titleBar.setLeftIcon(R.drawable.icon_back);
        titleBar.setLeftIconClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        titleBar.setBottomDivideView(R.color.title_bar_divide);

        emptyView = findViewById(R.id.ll_kidim_group_list_for_share_empty);
        fansList = findViewById(R.id.rv_kidim_group_list);
        createTipButton = findViewById(R.id.btn_kidim_create_group_chat_tip);
        createTipButton.setOnClickListener(this);
        fansList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new KWIMGroupListForShareAdapter(this);
        fansList.setAdapter(adapter);
        this.adapter.setOnItemClickListener(new ItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The item is looked up by the clicked position; a null item makes the tap do
                // nothing.
                KWIMGroupInfoResponse.GroupInfoData item = adapter.getItem(position);
                if (item != null) {
                    ChatApiClient client = new ChatApiClient();
                    // The scene runs from the current SDK user (type 0) to the fan (type 0). Its
                    // scene type "11" must match the one set on the message sent after
                    // confirmation.
                    SceneInfo sceneInfo = new SceneInfo();
                    sceneInfo.setSceneType("11");
                    sceneInfo.setAppCode(ChatSdk.getInstance().getAppCode());
                    sceneInfo.setFromUserId(ChatSdk.getInstance().getUserId());
                    sceneInfo.setFromUserType(0);
                    sceneInfo.setTargetId(fansUid);
                    sceneInfo.setTargetType(0);
                    client.getToken(sceneInfo, new ResponseCallback<ChatSessionTokenResponse>() {
                        @Override
                        public void onSuccess(ChatSessionTokenResponse data) {
                            // Every nested level down to the contact info must be present.
                            // Otherwise the token response is dropped with no dialog and no
                            // message.
                            if (data.getSuccess() && data.getContent() != null
                                    && data.getContent().getResult() != null
                                    && data.getContent().getResult().getContactInfo() != null) {
                                Bundle bundle = new Bundle();
                                bundle.putString("im_share_dialog_title", getString(R.string.im_share_to));
                                bundle.putString("im_share_dialog_icon", data.getContent().getResult().getContactInfo().getContactAvatar());
                                String name = data.getContent().getResult().getContactInfo().getContactName();
                                // If the contact has no name, the dialog shows im_some_username
                                // formatted with the contact id instead.
                                bundle.putString("im_share_dialog_name", TextUtils.isEmpty(name) ? String.format(getString(R.string.im_some_username), data.getContent().getResult().getContactInfo().getContactId()) : name);
                                bundle.putString("im_share_dialog_content", String.format(getString(R.string.im_share_link_tag), item.getGroupName()));
                                // The card is built before the dialog opens and is serialized only
                                // when the user confirms.
                                JSONObject json = new JSONObject();
                                try {
                                    json.put("icon", item.getGroupAvatar());
                                    StringBuilder builder = new StringBuilder();
                                    // A configured join-group URL template takes priority: first
                                    // its uid placeholder is replaced with the fan's uid, then its
                                    // key placeholders with the group's business key. Without a
                                    // template, a fixed link is formatted with the fan uid and the
                                    // group key.
                                    if (!TextUtils.isEmpty(ConfigAccessor.getJoinGroupUrl())) {
                                        builder.append(MessagePlaceholders.replaceKeyPlaceholders(MessagePlaceholders.replaceUid(ConfigAccessor.getJoinGroupUrl(), fansUid), item.getBusinessKey()));
                                    } else {
                                        builder.append(String.format("https://party.shop.example/channel/im/joinchat?fromuid=%s&key=%s", fansUid, item.getBusinessKey()));
                                    }
                                    json.put("link", builder.toString());
                                    json.put("title", getString(R.string.im_invite_join_group_chat));
                                    json.put("content", getString(R.string.im_join_group_title));
                                } catch (Exception e) {
                                }
                                // This business key belongs to the chat session from the token
                                // response. It is not the group's key used in the link, and it
                                // goes with the sent message.
                                final String businessKey = data.getContent().getResult().getBusinessKey();
                                KWShareTipDialog shareDialog = new KWShareTipDialog();
                                shareDialog.setArguments(bundle);
                                shareDialog.show(getSupportFragmentManager(), null);
                                // The confirm listener is attached right after show; the send
                                // happens only when the user presses confirm.
                                shareDialog.setKwimShareDelegate(new KWShareTipDialog.OnShareOkListener() {
                                    @Override
                                    public void onConfirm() {
                                        MessageSender.send(new MessageSender.SendParams.Builder()
                                                .setContext(KWIMGroupListForShareActivity.this)
                                                .setTimeout(600)
                                                .setContent(json.toString())
                                                .setSceneType("11")
                                                .setBusinessKey(businessKey)
                                                .setContactId(data.getContent().getResult().getContactInfo().getContactId())
                                                .build(), new MessageListener() {
                                            @Override
                                            public void onMessageEvent(final BaseEvent event) {
                                                // Listener callbacks are moved onto the UI thread
                                                // because they show toasts and may finish the
                                                // activity.
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (event == null) return;
                                                        // Code 0 counts as success: a toast, then finish.
                                                        // Any other code shows the event's own message, and
                                                        // the activity stays open for another try.
                                                        if (event.getCode() == 0) {
                                                            EventBusHelper.register(event.getTarget());
                                                            ToastUtils.showToast(ChatSdk.getInstance().getContext(),
                                                                    R.string.im_send_success);
                                                            finish();
                                                        } else {
                                                            ToastUtils.showMessage(ChatSdk.getInstance().getContext(),
                                                                    event.getMessage());
                                                        }
                                                    }
                                                });
                                            }
                                        });
                                    }
                                });
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void bindData(Bundle savedInstanceState) {
        // Groups are requested only when an intent exists; the uid extra is passed as the first
        // argument along with "0".
        if (getIntent() != null) {
            String companyAlias = getIntent().getStringExtra("uid");
            fansUid = getIntent().getStringExtra("fansUid");
            presenter.loadGroupInfo(companyAlias, "0");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The presenter is created and attached before super.onCreate, so it exists when bindData
        // calls loadGroupInfo.
        presenter = new GroupInfoPresenter();
        presenter.attach(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void showGroupMembers(List<KWIMGroupInfoResponse.GroupInfoData> groups) {
        // An empty result shows the empty view and hides the list. A non-empty one is appended to
        // the adapter and the list is shown.
        if (groups.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            fansList.setVisibility(View.GONE);
        } else {
            adapter.addItems(groups);
            emptyView.setVisibility(View.GONE);
            fansList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showGroupError(String msg) {
        // The error message is not shown; a failure looks the same as having no groups.
        emptyView.setVisibility(View.VISIBLE);
        fansList.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        int vId = view.getId();
        if (vId == R.id.btn_kidim_create_group_chat_tip) {
            // The create-group tip button on the empty view opens a help page through
            // UserCardHelper.
            UserCardHelper.openUrl(this, "https://cms.shop.example/publish/997/creategroupchattips.html");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Report page entry to the monitor
        String referUrl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.quarinex.kidim.bi.consultantfans.activity.KWIMGroupListForShareActivity",
                "com.quarinex.kidim.bi.consultantfans.activity.KWIMGroupListForShareActivity", "onResume", false,
                new Object[0], null, void.class, 0, null, null, "", null, null, null, referUrl);
    }
}
