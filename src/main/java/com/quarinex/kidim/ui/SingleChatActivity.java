/*
 * Drives a one-to-one chat screen on top of ChatActivity: parseIntent reads the target user,
 * session key and scene type, and syncOnResume fills the title bar from locally stored ChatUser
 * rows before asking the server for both the target and the current user. Server results are saved
 * on a background AsyncTask and fed back through updateUserInfo, which sets the subtitle, title
 * and nav action, and may insert a local tip message and disable input. For contacts flagged as
 * advisers, group and adviser data are fetched once each into a floating introduction view. The
 * subtitle click toggles that view, and any touch outside it and the title bar collapses it.
 * Fields such as empCode, contactUserType, headUrl and pendingBusinessKey are written by
 * updateUserInfo and read later by title building and placeholder resolution.
 */
package com.quarinex.kidim.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import app.chat.AudioDownloadTask;
import app.chat.AudioDownloadTask2;
import app.chat.ChatSdk;
import app.chat.common.ServerTimeSync;
import app.chat.msg.ChatMsgFactory;
import app.chat.session2.MessageRequestFactory;
import app.chat.store.ChatMsgDao;
import app.chat.store.ContactProfile;
import app.chat.store.ChatUser;
import app.chat.util.UserCardHelper;
import app.chatui.MessagePlaceholders;
import app.chatui.NavActionFactory;
import app.device.HighlightUtils;
import app.device.ToastUtils;
import download.Downloader;
import request.ChatUserRequest;
import message.ChatMessage;
import callback.ResponseCallback;
import keyboard.KeyboardHelper;

import com.quarinex.component.dialog.ConfirmDialog;
import com.quarinex.component.function.net.KidException;
import com.quarinex.kidim.R;
import com.quarinex.kidim.base.ui.view.KWImInputBar;
import com.quarinex.kidim.model.ChatUsersResponse;
import com.quarinex.kidim.model.KWIMGroupInfoResponse;
import com.quarinex.kidim.model.KWIMParentingAdviserResponse;
import com.quarinex.kidim.msg.model.ChatAudioMsgBody;
import com.quarinex.kidim.msg.model.ChatMsg;
import com.quarinex.kidim.msg.model.ChatMsgBody;
import com.quarinex.kidim.msg.model.ChatQuickAskMsgBody;
import com.quarinex.kidim.msg.model.ChatVideoMsgBody;
import com.quarinex.kidim.msg.model.KWChatTextLeaveTipMsgBody;
import com.quarinex.kidim.ui.view.KWIMFloatIndividualIntroductionView;
import com.quarinex.kidim.ui.view.TitleBarLayout;
import com.quarinex.monitor.Monitor;

import java.util.ArrayList;
import java.util.List;

public class SingleChatActivity extends ChatActivity implements View.OnClickListener {

    /**
     * Intent extra keys shared by parseIntent and start3; the business key extra is written
     * literally as "businesskey" in both places.
     */
    public static final String EXTRA_USER_ID = "userid";
    public static final String EXTRA_SCENE_TYPE = "scenetype";
    public static final String EXTRA_ONE_KEY_REACH = "isOneKeyReach";

    /**
     * Set in updateUserInfo and used there to choose between showSubtitle and hideSubtitle;
     * showUserSubtitle resets it to false when it has no text to show.
     */
    public boolean isSubtitleShown;
    public String headUrl = null;
    /**
     * Guards that keep each adviser request to at most one per activity instance, even though
     * updateUserInfo runs on every resume and every server reply.
     */
    public boolean parentingAdviserRequested = false;
    public boolean groupInfoRequested = false;
    /**
     * Last successful results; failure callbacks pass these, which may still be null, to the
     * floating view.
     */
    public KWIMParentingAdviserResponse.AdviserData parentingAdviserModel;
    public KWIMGroupInfoResponse.GroupInfoData groupInfoObj;
    /**
     * Empty until updateUserInfo copies them from the target user; the nav action's placeholder
     * resolver reads them at resolve time.
     */
    public String empCode = "";
    public String contactUserType = "";
    public boolean isParentingAdviserChat;
    public KWIMFloatIndividualIntroductionView floatIntroductionView;
    /**
     * Only the value "1" triggers the quick-ask dialog in syncOnResume, which clears it so the
     * dialog appears once.
     */
    public String oneKeyReach;
    /**
     * Captured when the leave tip is inserted and sent as a query value when that tip is clicked.
     */
    public String achievementDept;

    @Override
    public boolean parseIntent(Intent data) {
        String userId = data.getStringExtra(EXTRA_USER_ID);
        String businessKey = data.getStringExtra("businesskey");
        // A missing or empty user id rejects the intent with a toast and leaves all fields
        // unchanged.
        if (TextUtils.isEmpty(userId)) {
            ToastUtils.showMessage(mContext, "无效聊天对象标识");
            return false;
        } else {
            oneKeyReach = data.getStringExtra(EXTRA_ONE_KEY_REACH);
            sceneType = data.getStringExtra(EXTRA_SCENE_TYPE);
            // A missing scene type becomes an empty string, so later comparisons and request
            // builders never receive null.
            if(TextUtils.isEmpty(sceneType)){
                sceneType = "";
            }
            // Reopening the chat already showing, compared case-insensitively, returns false
            // before businessKey or the SDK chatting thread is changed.
            if (userId.equalsIgnoreCase(targetId)) {
                return false;
            }
            this.businessKey = businessKey;
            this.targetId = userId;
            // Registers the new businessKey with the SDK only after both fields have been
            // assigned.
            ChatSdk.getInstance().setChattingThread(businessKey);
            return true;
        }
    }

    @Override
    public void syncOnResume() {
        // Without a business key nothing runs on resume, including the server refresh and the
        // quick-ask dialog.
        if (TextUtils.isEmpty(businessKey)) {
            return;
        }
        // The local query runs before the network call so the title can fill in from cache; it
        // asks for the target (flag false) and the current user (flag true).
        if (chatManager != null) {
            ChatUserRequest params1 = MessageRequestFactory.createQueryParam(targetId, sceneType, businessKey, false);
            ChatUserRequest params2 = MessageRequestFactory.createQueryParam(ChatSdk.getInstance().getUserId(), sceneType, businessKey, true);
            List<ChatUser> list = chatManager.queryByKeys(ChatUser.class, params1, params2);
            if (list != null && list.size() > 0) {
                updateUserInfo(list.toArray(new ChatUser[]{}));
            }
        }
        // Always refreshes from the server after the local pass; the reply arrives later through
        // UserInfoLoadTask and runs updateUserInfo again.
        loadChatUsers();
        if (TextUtils.equals(oneKeyReach, "1")) {
            // Cleared before the dialog is built so a later resume cannot show it a second time.
            oneKeyReach = null;
            final String title = getString(R.string.im_quickask_title);
            final String contentFormat = getString(R.string.im_quickask_content_format);
            final String quickAskContent = getString(R.string.im_quickask_content);
            final String sendText = getString(R.string.im_send);
            final String cancelText = getString(R.string.im_cancel);
            // The body is contentFormat with quickAskContent inserted, and confirming sends
            // exactly that quickAskContent string as a text message.
            ConfirmDialog.newInstance(title, String.format(contentFormat, quickAskContent), sendText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    messageSender.sendText(quickAskContent);
                }
            }, cancelText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancel focuses the edit field, hides the keyboard through the input bar,
                    // then opens it again through KeyboardHelper.
                    getImInputBar().getEditView().requestFocus();
                    getImInputBar().hideKeyboard();
                    KeyboardHelper.showKeyboard(getImInputBar().getEditView());
                }
            }).show(getSupportFragmentManager(), null);

        }
    }

    @Override
    public String getDefaultSceneType() {
        return null;
    }

    /**
     * Reached only when the target's member level is "4" and contact user type is "3"; it always
     * sets the crown drawable first.
     */
    private void showUserSubtitle(ChatUser model) {
        titleBar.setTitleDrawable(getResources().getDrawable(R.drawable.im_icon_black_golden_crown));
        // If either part is missing, whichever part exists is appended with no separator in one
        // color; for example an age text "A" with no department gives the subtitle "A". If both
        // are missing, the subtitle is hidden and the flag is cleared.
        if (TextUtils.isEmpty(model.getAgeDiscribe()) || TextUtils.isEmpty(model.getCreateDepartmentName())) {
            StringBuilder subtitle = new StringBuilder();
            if (!TextUtils.isEmpty(model.getAgeDiscribe())) {
                subtitle.append(model.getAgeDiscribe());
            }
            if (!TextUtils.isEmpty(model.getCreateDepartmentName())) {
                subtitle.append(model.getCreateDepartmentName());
            }
            if (TextUtils.isEmpty(subtitle)) {
                isSubtitleShown = false;
                titleBar.hideSubtitle();
            } else {
                titleBar.setSubtitleTextColor(subtitle.toString(), getResources().getColor(R.color.kidim_FF6EA2));
            }
        } else {
            // With both parts present, each is colored separately and joined by " | ".
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(HighlightUtils.colorText(model.getAgeDiscribe(), model.getAgeDiscribe(), getResources().getColor(R.color.kidim_FF6EA2)))
                    .append(" | ")
                    .append(HighlightUtils.colorText(model.getCreateDepartmentName(), model.getCreateDepartmentName(), getResources().getColor(R.color.kidim_FF6EA2)));
            titleBar.setSubtitle(builder);
        }
        // Runs on every path, after the subtitle text has been set or hidden.
        titleBar.disableSubtitle();
    }

    /**
     * Inserts the tip at most once per activity, because it sets pendingBusinessKey and the guard
     * below returns early once that is non-empty.
     */
    private void showLeaveCompanyTip(ChatUser data) {
        if (data == null) {
            return;
        }
        if (data.getIsDel() != 2) {
            return;
        }

        if (!TextUtils.isEmpty(pendingBusinessKey)) {
            return;
        }
        // Only scene types "11" and "12" get the tip; any other scene returns here.
        if (!TextUtils.equals(sceneType, "11") && !TextUtils.equals(sceneType, "12")) {
            return;
        }
        if (data == null || !TextUtils.equals(data.getUserId(), targetId)) {
            return;
        }
        long messageTime = ServerTimeSync.getCurrentTimeMillis();
        if (data.getIsDel() == 2) {
            // pendingBusinessKey holds the leave text, which updateUserInfo appends to the title;
            // that is why this method runs before setTitle there.
            pendingBusinessKey = getString(R.string.im_leave_company);
            achievementDept = data.getAchievementdept();
            String tip = getString(R.string.im_consultant_leave_tip);
            String btnTip = getString(R.string.im_contact_consultant);
            // Scene "12" swaps in a different tip and an empty button label.
            if (TextUtils.equals(sceneType, "12")) {
                tip = getString(R.string.im_employee_leavetip);
                btnTip = "";
            }
            KWImInputBar inputBar = getImInputBar();
            if (inputBar != null) {
                inputBar.disableInput();
            }
            // Builds a local message with a fixed ordering value near Integer.MAX_VALUE and the
            // server-synced time, then hands it to onEventMainThread as an incoming event would
            // be.
            ChatMsg msg = ChatMsgFactory.newSentMsg(ChatMsgFactory.newTextLeaveTipMsgBody(tip, btnTip), targetId, ChatSdk.getInstance().getUserId(), ""
                    , businessKey, getChatType(), Integer.MAX_VALUE - 6, messageTime);
            onEventMainThread(msg);
        }

    }

    /**
     * Only the entry whose id equals targetId changes any state; other entries, including the
     * current user, are skipped.
     */
    public void updateUserInfo(ChatUser... users) {
        if (users != null) {
            if (users.length > 0) {
                for (ChatUser model : users) {
                    if (model != null && TextUtils.equals(model.getUserId(), targetId)) {
                        empCode = model.getEmpCode();
                        contactUserType = model.getContactUserType();
                        headUrl = model.getHeadUrl();
                        // The adviser path needs flag "1" and an isDel value other than 2, and it
                        // starts the one-time adviser and group loads.
                        if (TextUtils.equals(model.getIsParentingAdviser(), "1") && model.getIsDel() != 2) {
                            isSubtitleShown = true;
                            isParentingAdviserChat = true;
                            titleBar.setHideSubtitle(false);
                            titleBar.setSubtitleEnabled(true);
                            titleBar.updateSubtitleText();
                            loadParentingAdviserInfo(model);
                        } else {
                            // Otherwise the subtitle shows only when member level is "4" and
                            // contact user type is "3".
                            isSubtitleShown = TextUtils.equals(model.getMemberLevel(), "4") && TextUtils.equals(model.getContactUserType(), "3");
                            if (isSubtitleShown) {
                                showUserSubtitle(model);
                            }
                        }
                        if (isSubtitleShown) {
                            titleBar.showSubtitle();
                        } else {
                            titleBar.hideSubtitle();
                        }
                        showLeaveCompanyTip(model);
                        // The title is showName, or targetId when showName is empty, followed by
                        // pendingBusinessKey.
                        setTitle(!TextUtils.isEmpty(model.getShowName()) ? model.getShowName() + pendingBusinessKey : targetId + "" + pendingBusinessKey);
                        // initTitleBarExtras adds the nav action only while sessionStarted is
                        // false, so repeated updates do not add it again.
                        initTitleBarExtras();
                    }
                }
                // Runs once after the loop, even when no entry matched the target.
                chatAdapter.notifyDataSetChanged();
            }

        }

    }

    /**
     * Saves users on a worker thread, then updates the UI on the main thread in onPostExecute.
     */
    public class UserInfoLoadTask extends AsyncTask<List<ChatUser>, Void, List<ChatUser>> {

        @Override
        public List<ChatUser> doInBackground(List<ChatUser>... params) {
            List<ChatUser> users = params[0];
            if (users != null) {
                for (ChatUser user : users) {
                    // Each user is stored with a profile built from the activity's current
                    // businessKey and sceneType, which this worker thread reads directly.
                    ContactProfile param2 = MessageRequestFactory.createUserParam(user, businessKey, sceneType);
                    chatManager.saveContactWithRelation(user, param2);
                }
            }

            // Returns the same list; a null list is passed through and skipped in onPostExecute.
            return users;
        }

        @Override
        public void onPostExecute(List<ChatUser> users) {
            if (users != null) {
                updateUserInfo(users.toArray(new ChatUser[]{}));
            }
        }
    }

    /**
     * Only a successful reply with content, result and users reaches the task; the callback
     * overrides no failure method, so errors change nothing here.
     */
    private void loadChatUsers() {
        ResponseCallback<ChatUsersResponse> callback = new ResponseCallback<ChatUsersResponse>() {
            @Override
            public void onSuccess(ChatUsersResponse pojo) {
                if (pojo != null && pojo.getSuccess() && pojo.getContent() != null && pojo.getContent().getResult() != null) {
                    List<ChatUser> users = pojo.getContent().getResult().getUsers();
                    // THREAD_POOL_EXECUTOR lets the save run in parallel instead of on AsyncTask's
                    // default serial executor.
                    new UserInfoLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, users);
                }
            }
        };

        // Builds the same target and current-user pair as the local query in syncOnResume.
        if (!TextUtils.isEmpty(targetId)) {
            ChatUserRequest param1 = MessageRequestFactory.createQueryParam(targetId, sceneType, businessKey, false);
            ChatUserRequest param2 = MessageRequestFactory.createQueryParam(ChatSdk.getInstance().getUserId(), sceneType, businessKey, true);
            List<ChatUserRequest> params = new ArrayList<ChatUserRequest>();
            params.add(param1);
            params.add(param2);
            chatHttpService.batchQueryUsers(params, callback);
        }

    }

    /**
     * Sets no one-key-reach extra, so chats opened this way never show the quick-ask dialog.
     */
    public static void start3(Context c, String businessKey, String userId, String sceneType) {
        Intent data = new Intent(c, SingleChatActivity.class);
        data.putExtra("businesskey", businessKey);
        data.putExtra(EXTRA_USER_ID, userId);
        data.putExtra(EXTRA_SCENE_TYPE, sceneType);
        c.startActivity(data);
    }

    /**
     * Starts two independent requests, the group request and the adviser request, each guarded by
     * its own flag.
     */
    private void loadParentingAdviserInfo(ChatUser data) {
        if (data != null && TextUtils.equals(data.getIsParentingAdviser(), "1")) {
            if (!groupInfoRequested) {
                groupInfoRequested = true;
                chatHttpService.getGroupsByOwner(data.getUserId(), "1", "0", new ResponseCallback<KWIMGroupInfoResponse>() {
                    @Override
                    public void onFail(KidException e) {
                        floatIntroductionView.setKwGroupInfoObj(groupInfoObj);
                    }

                    @Override
                    public void onSuccess(KWIMGroupInfoResponse pojo) {
                        if (pojo != null && pojo.getContent() != null && pojo.getContent().getResult() != null && !pojo.getContent().getResult().isEmpty()) {
                            // Only the first group in the result is kept.
                            groupInfoObj = pojo.getContent().getResult().get(0);
                            floatIntroductionView.setKwGroupInfoObj(groupInfoObj);
                        } else {
                            // A null or empty reply goes through onFail, so the view receives the
                            // current groupInfoObj.
                            onFail(new KidException());
                        }

                    }
                });
            }

            if (!parentingAdviserRequested) {
                parentingAdviserRequested = true;
                chatHttpService.queryUser(data.getUserId(), new ResponseCallback<KWIMParentingAdviserResponse>() {
                    @Override
                    public void onFail(KidException e) {
                        floatIntroductionView.setKwParentingAdviserModel(parentingAdviserModel);
                    }

                    @Override
                    public void onSuccess(KWIMParentingAdviserResponse pojo) {
                        if (pojo != null && pojo.getContent() != null && pojo.getContent().getResult() != null) {
                            parentingAdviserModel = pojo.getContent().getResult();
                            if (parentingAdviserModel == null) {
                                titleBar.hideSubtitle();
                            }
                            floatIntroductionView.setKwParentingAdviserModel(parentingAdviserModel);
                        } else {
                            // A missing result also goes through onFail, handing the view the
                            // existing model.
                            onFail(new KidException());
                        }
                    }
                });
            }
        }
    }

    @Override
    public void initTitleBarExtras() {
        // sessionStarted takes the return value of addDdNavAction, so a false result makes the
        // next call try again.
        if (!sessionStarted) {
            sessionStarted = NavActionFactory.addDdNavAction(titleBar, this, targetId, headUrl,
                    new NavActionFactory.PlaceholderResolver() {
                        @Override
                        public String resolve(String source) {
                            // Replaces the employee placeholder with empCode first, then the
                            // contact-type placeholder with contactUserType.
                            return MessagePlaceholders.replaceContactType(MessagePlaceholders.replaceEmp(source, empCode), contactUserType);
                        }
                    });
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) { // 获取点击坐标
            int x = (int) ev.getRawX();
            int y = (int) ev.getRawY();
            // Any touch-down outside both the floating view and the title bar collapses the
            // introduction, but only in adviser chats once the model has loaded.
            if (isParentingAdviserChat && floatIntroductionView != null && !isPointInsideView(floatIntroductionView, x, y) && !isPointInsideView(titleBar, x, y)) {
                if (parentingAdviserModel != null) {
                    titleBar.setSubtitleText(String.format("", parentingAdviserModel.getAchievementdeptName()));
                    titleBar.setExpanded(false);
                    titleBar.refreshSubtitleIcon();
                    floatIntroductionView.setVisibility(View.GONE);
                }

            }
        }
        // The event always reaches the superclass, so collapsing does not consume the touch.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Compares raw screen coordinates with the view's on-screen origin plus its measured size,
     * inclusive on all edges; a view at left 100 with width 50 accepts x from 100 to 150.
     */
    private boolean isPointInsideView(View view, int x, int y) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        return y >= top && y <= bottom && x >= left && x <= right;
    }

    @Override
    public void onMessageSent(ChatMsg msg) {
    }

    @Override
    public void onMessageReceived(ChatMsg msg) {
    }

    /**
     * A null message is ignored; only leave-tip and quick-ask bodies react.
     */
    @Override
    public void onMessageBodyClick(ChatMsg msg) {
        if (msg == null) {
            return;
        }
        ChatMsgBody body = msg.getChatMsgBody();
        if (body instanceof KWChatTextLeaveTipMsgBody) {
            // achievementDept and targetId fill the two query values of the opened page.
            UserCardHelper.openUrl(this, String.format("https://community.example/personify/yegwIndex.html?cmd=immychildconsultant&storecode=%s&leaveuid=%s", achievementDept, targetId));
        } else if (body instanceof ChatQuickAskMsgBody) {
            // Quick-ask clicks reuse the item-click handler with action "4".
            onItemClick("4", null, null);
        }

    }

    /**
     * This value is also the chat type given to the locally built leave tip.
     */
    @Override
    public int getChatType() {
        return 1;
    }

    /**
     * Starts a download task for audio or video bodies; other bodies start nothing.
     */
    @Override
    public void setListener(ChatMessage message) {
        if (message != null) {
            Downloader downloadManager = ChatSdk.getInstance().getDownloadManager();
            if (message.getChatMsgBody() instanceof ChatAudioMsgBody) {
                new AudioDownloadTask(downloadManager, message).start();
            } else if (message.getChatMsgBody() instanceof ChatVideoMsgBody) {
                new AudioDownloadTask2(downloadManager, message).start();
            }
        }
    }

    @Override
    public void removeListener(ChatMessage message) {
        // The cast requires chatPresenter to be a ChatMsgDao at runtime, or Java throws
        // ClassCastException.
        if (chatPresenter != null && message != null) {
            ((ChatMsgDao) chatPresenter).markRead(message.getId(), message.getChatType());
        }
    }

    @Override
    public void initView(View rootView) {
        // The superclass runs first so titleBar exists before the subtitle listener is attached.
        super.initView(rootView);
        floatIntroductionView = (KWIMFloatIndividualIntroductionView) findViewById(R.id.fiv_float_introduction);
        titleBar.setTitleBarSubtitleClickListener(new TitleBarLayout.OnSubtitleClickListener() {
            @Override
            public void onSubtitleClick(boolean isExpanded) {
                // The floating view's visibility follows the expanded state reported by the title
                // bar.
                floatIntroductionView.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
                if (parentingAdviserModel != null) {
                    // The label switches to the collapse text when expanded, and only once the
                    // adviser model has loaded.
                    titleBar.setSubtitleText(isExpanded ? getString(R.string.im_collapse) : String.format("", parentingAdviserModel.getAchievementdeptName()));
                    titleBar.refreshSubtitleIcon();
                }
            }
        });
    }

    @Override
    public String getSingleChatAvatar() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The refer URL comes from the "key_refer_url" extra and stays null when there is no
        // intent or no such extra.
        String referUrl = null;
        if (getIntent() != null) {
            referUrl = getIntent().getStringExtra("key_refer_url");
        }
        Monitor.onMonitorEnter(this, "com.quarinex.kidim.ui.SingleChatActivity", "com.quarinex.kidim.ui.SingleChatActivity", "onResume", false, new Object[]{}, null, void.class, 0, null, null, "", null, null, null, referUrl);
    }
}
