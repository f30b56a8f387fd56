/*
 * Runs a one-to-one chat screen on top of ChatActivity. parseIntent sets the target user and
 * business key. Each resume, onResumeRefresh first binds contacts cached in the local store, then
 * asks the server for the target and self users; UserListLoadTask saves those in the background
 * and hands them to bindUsers on the main thread. bindUsers sets the title, the subtitle and the
 * nav action. For parenting-adviser contacts it also starts one-time queries that fill a floating
 * introduction view, which the subtitle toggles and a touch outside collapses. It can add a
 * leave-company tip message that disables input, and message taps and avatar clicks lead to web
 * pages, actions or media downloads.
 */
package com.quarinex.bbkf.ui;

import app.chat.action.NavActionFactory;
import app.chat.action.PlaceholderUtils;
import app.chat.common.ServerTimeSync;
import app.chat.helper.UserCardHelper;
import chat.session.ChatSessionParams;
import factory.SessionParamsFactory;
import app.chat5.AudioDownloadTask;
import app.chat5.AudioDownloadTask2;
import app.chat5.ChatManager;
import app.contact.ChatMessageDao;
import app.contact.ContactUser;
import app.contact.UserRelation;
import app.message.ChatMsgBodyFactory;
import app.util.HighlightUtils;
import app.util.ToastUtils;
import chat.support.ChatMessage;

import download.Downloader;

import net.ResponseCallback;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.quarinex.bbkf.R;
import com.quarinex.bbkf.base.ui.view.KWImInputBar;
import com.quarinex.bbkf.model.ChatUsersResponse;
import com.quarinex.bbkf.model.KWIMGroupInfoResponse;
import com.quarinex.bbkf.model.KWIMParentingAdviserResponse;
import com.quarinex.bbkf.msg.model.ChatAudioMsgBody;
import com.quarinex.bbkf.msg.model.ChatMsg;
import com.quarinex.bbkf.msg.model.ChatMsgBody;
import com.quarinex.bbkf.msg.model.ChatQuickAskMsgBody;
import com.quarinex.bbkf.msg.model.ChatVideoMsgBody;
import com.quarinex.bbkf.msg.model.KWChatTextLeaveTipMsgBody;
import com.quarinex.bbkf.ui.view.KWIMFloatIndividualIntroductionView;
import com.quarinex.bbkf.ui.view.TitleBarLayout;
import com.quarinex.component.dialog.ConfirmDialog;
import com.quarinex.component.function.net.KidException;
import com.quarinex.monitor.Monitor;

import java.util.ArrayList;
import java.util.List;

/**
 * The fields below are filled by bindUsers and the query callbacks, and read later by touch
 * handling, the title listener, the nav-action URL resolver and message taps, so their values
 * depend on which load has finished.
 */
public class SingleChatActivity extends ChatActivity implements View.OnClickListener {

    /**
     * Intent extra keys shared by start2 and parseIntent; start2 never sets the one-key-reach
     * extra, so a screen opened through it shows no quick-ask dialog.
     */
    public static final String EXTRA_USER_ID = "userid";
    public static final String EXTRA_SCENE_TYPE = "scenetype";
    public static final String EXTRA_ONE_KEY_REACH = "isOneKeyReach";

    public String headUrl = null;
    public String oneKeyReach;
    public boolean isAdviserChat;
    public boolean isGoldenCrown;
    public String achievementDept;

    /**
     * bindUsers runs on every resume and after every user load, so these flags keep each adviser
     * query to at most one request per activity instance.
     */
    public boolean parentingAdviserRequested = false;
    public boolean groupInfoRequested = false;
    public KWIMFloatIndividualIntroductionView floatIntroductionView;
    public KWIMParentingAdviserResponse.KWIMParentingAdviserInfo parentingAdviser;
    public KWIMGroupInfoResponse.KWIMGroupInfo groupInfo;
    /**
     * Substituted into nav-action URLs when they are resolved; both stay empty until bindUsers
     * sees the target contact.
     */
    public String empCode = "";
    public String contactUserType = "";

    /**
     * When both the age description and the department are present, the subtitle joins them
     * highlighted, e.g. "A" and "D" give "A | D". Otherwise at most one of them is set and is
     * shown plain. If neither is set, isGoldenCrown is cleared so that bindUsers hides the
     * subtitle again.
     */
    private void updateUserTitle(ContactUser user) {
        Drawable drawableLeft = getResources().getDrawable(R.drawable.im_icon_black_golden_crown);
        titleBar.setTitleDrawable(drawableLeft);
        int colorChat = getResources().getColor(R.color.kidim_FF6EA2);
        if (!TextUtils.isEmpty(user.getAgeDiscribe()) && !TextUtils.isEmpty(user.getCreateDepartmentName())) {
            SpannableStringBuilder sb = new SpannableStringBuilder();
            sb.append(HighlightUtils.highlight(user.getAgeDiscribe(), user.getAgeDiscribe(), colorChat))
            .append(" | ").append(HighlightUtils.highlight(user.getCreateDepartmentName(), user.getCreateDepartmentName(), colorChat));
            titleBar.setSubtitle(sb);
        } else {
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(user.getAgeDiscribe())) {
                sb.append(user.getAgeDiscribe());
            }
            if (!TextUtils.isEmpty(user.getCreateDepartmentName())) {
                sb.append(user.getCreateDepartmentName());
            }
            String content = sb.toString();
            if (TextUtils.isEmpty(content)) {
                isGoldenCrown = false;
                titleBar.hideSubtitle();
            } else {
                titleBar.setSubtitleTextAndColor(content, colorChat);
            }
        }
        // The subtitle is left non-interactive in every branch here; only the adviser path in
        // bindUsers enables it.
        titleBar.disableSubtitle();
    }

    /**
     * Posts the leave-company tip only when all of these hold: the contact has deleted state 2, no
     * tip has been shown yet, the scene type is 11 or 12, and the contact is the chat target.
     */
    private void showLeaveCompanyTip(ContactUser contactUser) {
        if (contactUser == null) {
            return;
        }
        if (contactUser.getIsDel() != 2) {
            return;
        }
        // A non-empty referUrl marks the tip as already posted; it is set below, so repeated
        // bindUsers calls post the tip only once.
        if (!TextUtils.isEmpty(referUrl)) {
            return;
        }
        if (!TextUtils.equals(sceneType, "11") && !TextUtils.equals(sceneType, "12")) {
            return;
        }
        // Only the chat target triggers the tip, never the self user, who arrives in the same
        // batch.
        if (contactUser != null && TextUtils.equals(contactUser.getUserId(), targetId)) {
            long time = ServerTimeSync.getCurrentTimeMillis();
            if (contactUser.getIsDel() == 2) {
                // referUrl is appended to the chat title in bindUsers, so this text is shown next
                // to the contact name.
                referUrl = getString(R.string.im_leave_company);
                achievementDept = contactUser.getAchievementdept();
                String tip = getString(R.string.im_consultant_leave_tip);
                String btnName = getString(R.string.im_contact_consultant);
                // Scene 12 uses the employee wording and an empty button name instead of the
                // contact-consultant button.
                if (TextUtils.equals(sceneType, "12")) {
                    tip = getString(R.string.im_employee_leavetip);
                    btnName = "";
                }
                KWImInputBar inputBar = getInputBar();
                if (inputBar != null) {
                    inputBar.disableInput();
                }
                // Builds a local message that appears to come from the target and be sent to the
                // current user. It is stamped with server-synced time so it sorts with real
                // messages, and goes through the same handler as incoming events.
                onEventMainThread(ChatMsgBodyFactory.newReceivedMsg(ChatMsgBodyFactory.newLeaveTipBody(tip, btnName),
                        targetId, ChatManager.getInstance().getUserId(), "",
                        businessKey, getChatType(), 0x7ffffff9, time));
            }
        }
    }

    /**
     * Only contacts flagged as parenting advisers ("1") trigger the two independent queries, one
     * for group info and one for adviser details.
     */
    private void loadParentingAdviserInfo(ContactUser user) {
        if (user != null && TextUtils.equals(user.getIsParentingAdviser(), "1")) {
            if (!groupInfoRequested) {
                groupInfoRequested = true;
                chatHttpService.queryGroupInfo(user.getUserId(), "1", "0",
                        new ResponseCallback<KWIMGroupInfoResponse>() {
                            @Override
                            public void onSuccess(KWIMGroupInfoResponse response) {
                                // Uses only the first group in the result list. A missing or empty
                                // result is sent to onFail, which still pushes the current
                                // groupInfo (possibly null) into the view, so the view is updated
                                // either way.
                                if (response != null && response.getContent() != null && response.getContent().getResult() != null
                                        && !response.getContent().getResult().isEmpty()) {
                                    groupInfo = response.getContent().getResult().get(0);
                                    floatIntroductionView.setKwGroupInfoObj(groupInfo);
                                } else {
                                    onFail(new KidException());
                                }

                            }

                            @Override
                            public void onFail(KidException e) {
                                floatIntroductionView.setKwGroupInfoObj(groupInfo);
                            }
                        });
            }
            if (!parentingAdviserRequested) {
                parentingAdviserRequested = true;
                chatHttpService.queryParentingAdviser(user.getUserId(), new ResponseCallback<KWIMParentingAdviserResponse>() {

                    @Override
                    public void onSuccess(KWIMParentingAdviserResponse response) {
                        // The same pattern as the group query. A null adviser hides the subtitle,
                        // and failures push the last known adviser into the view.
                        if (response != null && response.getContent() != null && response.getContent().getResult() != null) {
                            parentingAdviser = response.getContent().getResult();
                            if (parentingAdviser == null) {
                                titleBar.hideSubtitle();
                            }
                            floatIntroductionView.setKwParentingAdviserModel(parentingAdviser);
                        } else {
                            onFail(new KidException());
                        }
                    }

                    @Override
                    public void onFail(KidException e) {
                        floatIntroductionView.setKwParentingAdviserModel(parentingAdviser);
                    }
                });
            }
        }
    }

    /**
     * Compares raw screen coordinates with the view's screen location and measured size, with
     * every edge counted as inside. For example, a view at (100,200) measuring 50x40 accepts x
     * from 100 to 150 and y from 200 to 240. A view with zero measured size matches only its
     * origin point.
     */
    private boolean isTouchInside(View view, int x, int y) {
        final int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        return y >= top && y <= bottom && x >= left && x <= right;
    }

    /**
     * Asks the server for both the target and the current user in one request. Success is
     * persisted and bound through UserListLoadTask, and failures are not handled here. Nothing is
     * sent when targetId is empty.
     */
    private void loadChatUsers() {
        ResponseCallback<ChatUsersResponse> callback = new ResponseCallback<ChatUsersResponse>() {
            @Override
            public void onSuccess(ChatUsersResponse response) {
                if (response != null && response.getSuccess()) {
                    if (response.getContent() != null && response.getContent().getResult() != null) {
                        List<ContactUser> users = response.getContent().getResult().getUsers();
                        new UserListLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, users);
                    }
                }
            }
        };
        if (!TextUtils.isEmpty(targetId)) {
            // The last argument is false for the target's params and true for the current user's
            // params, matching the pair built in onResumeRefresh.
            ChatSessionParams chatSessionParams = SessionParamsFactory.createSessionParams(targetId, sceneType, businessKey, false);
            ChatSessionParams chatSessionParams2 = SessionParamsFactory.createSessionParams(ChatManager.getInstance().getUserId(), sceneType, businessKey, true);
            List<ChatSessionParams> params = new ArrayList<ChatSessionParams>();
            params.add(chatSessionParams);
            params.add(chatSessionParams2);
            chatHttpService.queryUsersByParams(params, callback);
        }
    }

    /**
     * A self-only version of loadChatUsers; it sends the request even when targetId is empty, and
     * the same task binds the result.
     */
    public void loadSelfUser() {
        ResponseCallback<ChatUsersResponse> callback = new ResponseCallback<ChatUsersResponse>() {
            @Override
            public void onSuccess(ChatUsersResponse response) {
                if (response != null && response.getSuccess() && response.getContent() != null
                        && response.getContent().getResult() != null) {
                    List<ContactUser> users = response.getContent().getResult().getUsers();
                    new UserListLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, users);
                }
            }
        };
        ChatSessionParams selfParams = SessionParamsFactory.createSessionParams(ChatManager.getInstance().getUserId(), sceneType, businessKey, true);
        List<ChatSessionParams> params = new ArrayList<ChatSessionParams>();
        params.add(selfParams);
        chatHttpService.queryUsersByParams(params, callback);
    }

    public static void start2(Context context, String businessKey, String userId, String sceneType) {
        Intent intent = new Intent(context, SingleChatActivity.class);
        intent.putExtra("businesskey", businessKey);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_SCENE_TYPE, sceneType);
        context.startActivity(intent);
    }

    /**
     * Returns false, with a toast, when the user id extra is missing. It also returns false when
     * the id matches the current target, ignoring case, so the same chat opened again keeps its
     * state. Otherwise it switches the target and business key and sets the chatting thread.
     */
    @Override
    public boolean parseIntent(Intent intent) {
        String userid = intent.getStringExtra(EXTRA_USER_ID);
        String key = intent.getStringExtra("businesskey");
        if (TextUtils.isEmpty(userid)) {
            ToastUtils.show(mContext, "无效聊天对象标识");
            return false;
        }
        oneKeyReach = intent.getStringExtra(EXTRA_ONE_KEY_REACH);
        sceneType = intent.getStringExtra(EXTRA_SCENE_TYPE);
        // A missing scene type becomes an empty string so later equality checks compare against a
        // non-null value.
        if (TextUtils.isEmpty(sceneType)) {
            sceneType = "";
        }
        if (userid.equalsIgnoreCase(targetId)) {
            return false;
        } else {
            this.businessKey = key;
            this.targetId = userid;
            ChatManager.getInstance().setChattingThread(key);
            return true;
        }
    }

    /**
     * Must run after super.initView so that titleBar exists. Expanding the subtitle shows the
     * float view, and collapsing it hides the view.
     */
    @Override
    public void initView(View view) {
        super.initView(view);
        floatIntroductionView = findViewById(R.id.fiv_float_introduction);
        titleBar.setTitleColor(getResources().getColor(R.color.bbkf_title_textcolor));
        titleBar.setTitleBarSubtitleClickListener(new TitleBarLayout.OnSubtitleClickListener() {
            @Override
            public void onExpandedChanged(boolean isExpand) {
                floatIntroductionView.setVisibility(isExpand ? View.VISIBLE : View.GONE);
                if (parentingAdviser != null) {
                    titleBar.setSubtitleText(isExpand ? getString(R.string.im_collapse) : String.format("", parentingAdviser.getAchievementdeptName()));
                    titleBar.refreshSubtitleState();
                }
            }
        });
    }

    /**
     * Reports each resume to Monitor, passing the refer URL from the "key_refer_url" intent extra
     * when an intent is present.
     */
    @Override
    public void onResume() {
        super.onResume();
        String refer = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.quarinex.bbkf.ui.SingleChatActivity",
                "com.quarinex.bbkf.ui.SingleChatActivity", "onResume", false, new Object[0], null, void.class, 0, null,
                null, "", null, null, null, refer);
    }

    @Override
    public void onMessageRead(ChatMsg msg) {

    }

    /**
     * Marks the message read through the business service, which is cast to ChatMessageDao.
     */
    @Override
    public void onAvatarLoaded(ChatMessage message) {
        if (businessService != null && message != null) {
            ((ChatMessageDao) businessService).markRead(message.getId(), message.getChatType());
        }
    }

    /**
     * On each ACTION_DOWN in an adviser chat, a touch outside both the float view and the title
     * bar collapses the subtitle and hides the view. Raw coordinates are used to match
     * isTouchInside's screen positions. The event is always passed to super, so the touch is still
     * delivered.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //判断点击点焦点是否在view上
            int x = (int) ev.getRawX();
            int y = (int) ev.getRawY();
            if (isAdviserChat && floatIntroductionView != null) {
                boolean touch = isTouchInside(floatIntroductionView, x, y)
                        || isTouchInside(titleBar, x, y);
                if (!touch && parentingAdviser != null) {
                    titleBar.setSubtitleText(String.format("", parentingAdviser.getAchievementdeptName()));
                    titleBar.setExpanded(false);
                    titleBar.refreshSubtitleState();
                    floatIntroductionView.setVisibility(View.GONE);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Once NavActionFactory reports success by returning true, needsRefresh stops it from being
     * applied again. The resolver swaps placeholders when a URL is resolved, so it uses the
     * empCode and contact type current at that moment.
     */
    @Override
    public void initExtraViews() {
        if (!needsRefresh) {
            needsRefresh = NavActionFactory.applyDdNavAction(titleBar, this, targetId, headUrl,
                    new NavActionFactory.UrlResolver() {
                        @Override
                        public String resolve(String url) {
                            String newUrl = PlaceholderUtils.replaceEmp(url, empCode);
                            return PlaceholderUtils.replaceContactType(newUrl, contactUserType);
                        }
                    });
        }
    }

    /**
     * Only the contact whose id equals targetId changes state; the self user in the same array is
     * skipped.
     */
    public void bindUsers(ContactUser... users) {
        if (users != null && users.length > 0) {
            for (ContactUser user : users) {
                if (user != null && TextUtils.equals(user.getUserId(), targetId)) {
                    empCode = user.getEmpCode();
                    contactUserType = user.getContactUserType();
                    headUrl = user.getHeadUrl();
                    // The adviser path needs the adviser flag "1" and a deleted state other than
                    // 2. A departed adviser instead falls through to the golden-crown check and
                    // the leave tip.
                    if (TextUtils.equals(user.getIsParentingAdviser(), "1") && user.getIsDel() != 2) {
                        isGoldenCrown = true;
                        isAdviserChat = true;
                        titleBar.setSubtitleHidden(false);
                        titleBar.setSubtitleEnabled(true);
                        titleBar.updateSubtitle();
                        loadParentingAdviserInfo(user);
                    } else {
                        // Golden crown needs member level "4" together with contact type "3".
                        // updateUserTitle may clear it again when the contact has no subtitle
                        // text.
                        isGoldenCrown = TextUtils.equals(user.getMemberLevel(), "4") && TextUtils.equals(user.getContactUserType(), "3");
                        if (isGoldenCrown) {
                            updateUserTitle(user);
                        }
                    }
                    if (isGoldenCrown) {
                        titleBar.showSubtitle();
                    } else {
                        titleBar.hideSubtitle();
                    }
                    // Runs before setChatTitle so that a referUrl set by the tip is already part
                    // of the title.
                    showLeaveCompanyTip(user);
                    setChatTitle(!TextUtils.isEmpty(user.getShowName()) ? (user.getShowName() + referUrl) : "" + targetId + referUrl);
                    initExtraViews();
                }
            }
            // Refreshes the adapter once after the loop whenever the array is non-empty, even when
            // no contact matched.
            chatAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 异步加载联系人
     */
    public class UserListLoadTask extends AsyncTask<List<ContactUser>, Void, List<ContactUser>> {

        @Override
        public List<ContactUser> doInBackground(List<ContactUser>... params) {
            List<ContactUser> users = params[0];
            if (users != null) {
                for (ContactUser user : users) {
                    // The relation ties each contact to this screen's business key and scene type
                    // before it is saved.
                    UserRelation userRelation = SessionParamsFactory.createUserRelation(user, businessKey, sceneType);
                    chatManager.saveContactWithRelation(user, userRelation);
                }
            }
            return users;
        }

        @Override
        public void onPostExecute(List<ContactUser> contactUsers) {
            if (contactUsers != null) {
                bindUsers(contactUsers.toArray(new ContactUser[0]));
            }
        }
    }

    @Override
    public String createSceneType() {
        return null;
    }

    @Override
    public void onMessageSent(ChatMsg content) {

    }

    /**
     * This chat type value also appears in the leave tip message built in showLeaveCompanyTip.
     */
    @Override
    public int getChatType() {
        return 1;
    }

    /**
     * Does nothing without a business key. It binds the locally cached target and self contacts
     * first for an immediate title, then requests fresh copies, which bind again when they arrive.
     */
    @Override
    public void onResumeRefresh() {
        if (TextUtils.isEmpty(businessKey)) {
            return;
        }
        if (chatManager != null) {
            ChatSessionParams chatSessionParams = SessionParamsFactory.createSessionParams(targetId, sceneType, businessKey, false);
            ChatSessionParams chatSessionParams2 = SessionParamsFactory.createSessionParams(ChatManager.getInstance().getUserId(), sceneType, businessKey, true);
            List<ContactUser> rst = chatManager.queryByKeys(ContactUser.class, chatSessionParams, chatSessionParams2);
            if (rst != null && rst.size() > 0) {
                bindUsers(rst.toArray(new ContactUser[0]));
            }
        }

        loadChatUsers();
        // oneKeyReach is cleared before the dialog is shown, so the quick-ask prompt appears only
        // once per intent even though this runs on every resume.
        if (TextUtils.equals(oneKeyReach, "1")) {
            oneKeyReach = null;
            String title = getString(R.string.im_quickask_title);
            String content_leave = getString(R.string.im_quickask_content_format);
            final String content = getString(R.string.im_quickask_content);
            String send = getString(R.string.im_send);
            String cancel = getString(R.string.im_cancel);
            // Send posts the quick-ask content as a tip message. Cancel focuses the input field
            // and reopens the soft keyboard on it.
            ConfirmDialog.newInstance(title, String.format(content_leave, content),
                    send, (dialog, which) -> chatSender.sendTipMessage(content),
                    cancel, (dialog, which) -> {
                        getInputBar().getEditView().requestFocus();
                        getInputBar().hideSoftInput();
                        showSoftInputOn(getInputBar().getEditView());
                    }).show(getSupportFragmentManager(), null);
        }
    }

    /**
     * A leave-tip tap opens a web page built from achievementDept, which showLeaveCompanyTip set,
     * and the target id. A quick-ask tap runs action "4". Other message types are ignored.
     */
    @Override
    public void onMessageTapped(ChatMsg msg) {
        if (msg == null) {
            return;
        }
        ChatMsgBody body = msg.getChatMsgBody();
        if (body instanceof KWChatTextLeaveTipMsgBody) {
            String route = String.format("https://community.example/personify/yegwIndex.html?cmd=immychildconsultant&storecode=%s&leaveuid=%s",
                    achievementDept, targetId);
            UserCardHelper.openWebUrl(SingleChatActivity.this, route);
        } else if (body instanceof ChatQuickAskMsgBody) {
            this.performAction("4", null, null);

        }
    }

    /**
     * Audio bodies start AudioDownloadTask and video bodies start AudioDownloadTask2, both using
     * the shared download manager; other bodies are ignored.
     */
    @Override
    public void onAvatarClick(ChatMessage message) {
        if (message != null) {
            Downloader downloadTask = ChatManager.getInstance().getDownloadManager();
            if (message.getChatMsgBody() instanceof ChatAudioMsgBody) {
                //下载语音
                new AudioDownloadTask(downloadTask, message).start();
            } else if (message.getChatMsgBody() instanceof ChatVideoMsgBody) {
                new AudioDownloadTask2(downloadTask, message).start();
            }
        }
    }

    @Override
    public String getSingleChatAvatar() {
        return null;
    }

}
