/*
 * Hosts a composer page that sends one message to a whole list of users at once, with the
 * recipients and options taken from a JSON string passed in the launching intent. The JSON is
 * parsed into renlazaModel, which decides the scene type, the header list shown in the ListView
 * and any prefilled text. Text, voice, photo, emoji and event-bus link input all end in
 * sendMessage. That method checks the message with messageSender, builds a request with
 * MassSendConverter and posts it through requestTask. On a success code the page opens the mass
 * list and closes itself.
 */
package com.quarinex.kidim.bi.renlaza.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import im.renlaza.MassSendHeaderAdapter;

import app.oblevik.MassSendApi;

import chat.msgbody2.ChatMsgBodyFactory;

import app.chat.ChatEvent;
import app.chat.ChatSdk;
import app.chat.MessageListener;
import app.chat.MessageQueue;

import chat.api2.ChatApiClient;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.alibaba.fastjson.JSON;
import com.quarinex.album.model.Photo;
import com.quarinex.component.function.net.KidException;
import com.quarinex.kidim.R;
import com.quarinex.kidim.base.bridge.web.KWIMJSRenlazaModel;
import com.quarinex.kidim.base.ui.activity.KWChatInputActivityWithNotSensor;
import com.quarinex.kidim.base.ui.emoj.EmojiBottomPannel;
import com.quarinex.kidim.base.ui.view.KWImInputBar;
import com.quarinex.kidim.bi.renlaza.model.KWGroupSendResponse;
import com.quarinex.kidim.msg.model.ChatMsg;
import com.quarinex.kidim.msg.model.ChatMsgBody;
import com.quarinex.kidim.msg.model.ChatNotSupportMsgBody;
import com.quarinex.kidim.ui.chat.ShareIMPicture;
import com.quarinex.kidim.ui.chat.ShareIMVideo;
import com.quarinex.kidim.ui.view.ImBottomPannel;
import com.quarinex.kidim.ui.view.TitleBarLayout;
import com.quarinex.monitor.Monitor;

import app.app.info.ConfigAccessor;

import app.renlaza.MassSendConverter;

import app.event.EventBusHelper;

import app.chat.msg.ChatMsgFactory;

import chat.msg.filter.ChatMsgFilter;

import java.util.ArrayList;
import java.util.Map;

import keyboard.KeyboardHelper;
import keyboard.PanelHelper;

import chat.msg.body.LinkMsgBuilder;

import logging.Logger;

import renlaza.MassSendRequest;

import message.ChatMessage;

import net.ApiClient;

import org.json.JSONObject;

import threadpool.ExecutorManager;

import app.device.MaxLengthFilter;
import app.device.PhotoCompressTask;
import util.TextWatcherAdapter;
import app.device.ToastUtils;

public class KWRenlazaActivity extends KWChatInputActivityWithNotSensor implements KWImInputBar.OnInputActionListener,
        ImBottomPannel.PannelHost, EmojiBottomPannel.EmojiItemListener {

    public final String TAG = KWRenlazaActivity.class.getSimpleName();

    /**
     * Intent extra key under which startActivity stores the JSON and from which parseSendModel
     * reads it, so both sides must use this same constant.
     */
    public static final String KEY_H5_SEND_JSON = "h5sendjson";

    public TitleBarLayout titleBarLayout;
    public ListView listView;
    public KPSwitchPanelLinearLayout panelRootLayout;
    public View subPanel1;
    public View subPanel2;
    public TextView chatSocketStateView;

    public ImBottomPannel imBottomPannel;
    public EmojiBottomPannel emojiBottomPannel;

    public View plusMainPanelView;
    public View plusEmojiView;
    public View sendView;
    public EditText editView;
    public View editLayout;


    public MassSendHeaderAdapter renlazaAdapter;
    public MaxLengthFilter textLengthFilter;

    public KWIMJSRenlazaModel renlazaModel;

    /**
     * Kept across activity recreation: onSaveInstanceState writes it under "camera_picture_url"
     * and onCreate reads it back from the same key.
     */
    public Uri cameraPictureUri = null;

    /**
     * Performs the network group send in sendMessage; onDestroy cancels it so a pending call is
     * stopped when the page goes away.
     */
    public MassSendApi requestTask = new MassSendApi();

    /**
     * Filter used only to vet a message before it is sent. Its queue keeps nothing: enqueued
     * messages are dropped, listeners are never added, and only events are acted on.
     */
    public ChatMsgFilter messageSender = new ChatMsgFilter(new MessageQueue() {

        @Override
        public void enqueue(ChatMessage message) {
        }

        @Override
        public void enqueueEvent(ChatEvent event) {
            // Only events with code 2 reach the user, as a toast with the event's message; every
            // other event code is ignored.
            if (event.getCode() == 2) {
                ToastUtils.showMessage(getContext(), event.getMessage());
            }
        }

        @Override
        public boolean removeListener(MessageListener listener) {
            return false;
        }

        @Override
        public boolean addListener(MessageListener listener) {
            return false;
        }

        @Override
        public void release() {
        }
    });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, this + ": onCreate");
        super.onCreate(savedInstanceState);
        // On first creation the show type is applied with needDelay true, so a keyboard request
        // goes through the window soft input mode rather than a direct show call.
        applyShowType(getIntent().getStringExtra("keyshowtype"), true);
        if (savedInstanceState != null) {
            cameraPictureUri = (Uri) savedInstanceState.getParcelable("camera_picture_url");
        }
        // Registration lets onEventMainThread receive LinkMsgBuilder events; onDestroy undoes it.
        EventBusHelper.register(this);
    }

    @Override
    public void initView(View contentView) {
        initTitleBar();

        panelRootLayout = (KPSwitchPanelLinearLayout) findViewById(R.id.panel_root);
        getImInputBar().bindInputListener(panelRootLayout, this);
        subPanel1 = panelRootLayout.findViewById(R.id.sub_panel_1);
        subPanel2 = panelRootLayout.findViewById(R.id.sub_panel_2);
        listView = (ListView) findViewById(R.id.listview);

        chatSocketStateView = (TextView) findViewById(R.id.chat_socket_state);

        //获取输入栏控件
        plusMainPanelView = getImInputBar().getPlusMainPannelView();
        editView = getImInputBar().getEditView();
        editLayout = getImInputBar().getEditLayout();
        // Starts disabled; focusChangeListener enables it only while the edit box holds focus.
        editLayout.setEnabled(false);
        plusEmojiView = getImInputBar().getPlusEmojiView();
        sendView = getImInputBar().getSendView();
        //底部面板
        imBottomPannel = (ImBottomPannel) findViewById(R.id.sub_panel_1);
        // The scene type comes from renlazaModel and is null when no model has been parsed yet.
        imBottomPannel.init(ConfigAccessor.getBroadcastKeyboardItemUrl(), getSupportFragmentManager(),
                new ChatApiClient(), getSceneType());
        emojiBottomPannel = (EmojiBottomPannel) findViewById(R.id.sub_panel_2);
        emojiBottomPannel.setUp(getSupportFragmentManager(), this, getSceneType());

        //输入框长度过滤
        int maxLength = getResources().getInteger(R.integer.chat_body_max_length);
        // The hint text is formatted with the same limit that the filter enforces, so the two
        // numbers match.
        textLengthFilter = new MaxLengthFilter(this, maxLength, getString(R.string.im_max_text_length_hint, maxLength));
        // This replaces any filters already on the edit box with just the length filter.
        editView.setFilters(new InputFilter[]{textLengthFilter});
        getImInputBar().setmSenceType(getSceneType());
        setupListeners();
    }

    public void onEneterAnimEnd() {

    }

    @Override
    public String getGroupId() {
        return null;
    }

    @Override
    public String getTargetUid() {
        return "";
    }

    @Override
    public int getLayoutId() {
        return R.layout.im_renlaza_main;
    }

    public boolean isSceneValid() {
        return true;
    }

    @Override
    public void onPause() {
        Log.i(TAG, this + ": onPause");
        hideKeyboard();
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.i(TAG, this + ": onResume");
        super.onResume();
        // isSceneValid returns true here, so the page always reaches onResumeSetup; a subclass
        // overriding it to false would close the page on resume.
        if (!isSceneValid()) {
            finish();
        } else {
            onResumeSetup();
        }
        // The refer URL is optional; with no intent or no extra, null is passed to the monitor
        // call.
        String referUrl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.quarinex.kidim.bi.renlaza.activity.KWRenlazaActivity",
                "com.quarinex.kidim.bi.renlaza.activity.KWRenlazaActivity", "onResume", false, new Object[0], null,
                void.class, 0, null, null, "", null, null, null, referUrl);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, this + ": onDestroy");
        super.onDestroy();

        // Dismisses the soft keyboard only if some view still holds focus, because the window
        // token comes from that view.
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        EventBusHelper.unregister(this);
        // Shuts down the ExecutorManager instance, the same one whose pool sendPhotos uses for
        // compression.
        ExecutorManager.getInstance().shutdown();
        if (requestTask != null) {
            requestTask.cancel();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        Log.i(TAG, this + ": onNewIntent");
        super.onNewIntent(intent);
        // The new intent replaces the held one, so the show type and the model are read from it.
        // bindData then rebuilds the adapter from the newly parsed renlazaModel.
        setIntent(intent);
        applyShowType(getIntent().getStringExtra("keyshowtype"), false);
        parseSendModel();
        bindData(null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Log.i(TAG, this + ": onSaveInstanceState");
        outState.putParcelable("camera_picture_url", cameraPictureUri);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onTrimMemory(int level) {
        Log.i(TAG, this + ": onTrimMemory");
        super.onTrimMemory(level);
    }

    @Override
    public void onLowMemory() {
        Log.i(TAG, this + ": onLowMemory");
        super.onLowMemory();
    }

    @Override
    public void bindData(Bundle savedInstanceState) {
        // A new adapter is built on every call, so a null renlazaModel is also passed to it as it
        // is; the text prefill below only runs when the model has non-empty content text.
        renlazaAdapter = new MassSendHeaderAdapter(renlazaModel);
        listView.setAdapter(renlazaAdapter);
        if (renlazaModel != null && !TextUtils.isEmpty(renlazaModel.getContentText())) {
            editView.setText(renlazaModel.getContentText());
            editView.setFocusable(true);
            editView.setFocusableInTouchMode(true);
            KeyboardHelper.show(editView);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // After 2000 ms the window mode is switched from visible to hidden, so later focus
            // changes do not reopen the keyboard on their own; the edit box is then given focus
            // again.
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                            | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    getEditViewOf(KWRenlazaActivity.this).requestFocus();
                }
            }, 2000);
        }

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        final int keyCode = event.getKeyCode();
        final int action = event.getAction();

        // Back first closes an open bottom panel and consumes the key. Only when no panel is
        // showing does it exit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (action == KeyEvent.ACTION_DOWN) {
                if (panelRootLayout.getVisibility() == View.VISIBLE) {
                    hideSubPanel();
                    return true;
                }
                // After exitPage the event still goes on to super.dispatchKeyEvent, because this
                // branch does not return.
                exitPage();
            }
        } else if (KeyEvent.KEYCODE_MENU == keyCode && event.isLongPress()) {
            // A long press on Menu and any Search key are swallowed so the framework never handles
            // them.
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private void onResumeSetup() {

    }

    /**
     * Null whenever parseSendModel has not run or could not parse the intent JSON.
     */
    private String getSceneType() {
        return renlazaModel == null ? null : renlazaModel.getSceneType();
    }

    public void onExit() {
    }

    public void exitPage() {
        onExit();
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 999 carries album picks under "data_album_media". The panel is hidden
            // first, and an empty or missing list sends nothing.
            case 999:
                if (data != null) {
                    hideSubPanel();
                    ArrayList<Photo> photos = data.getParcelableArrayListExtra("data_album_media");
                    if (photos != null && !photos.isEmpty()) {
                        sendPhotos(photos.toArray(new Photo[]{}));
                    }
                }
                break;
            default:
                break;
        }
    }

    private void sendPhotos(Photo... files) {
        if (files == null || files.length == 0) {
            return;
        }
        // Compression runs on the ExecutorManager pool. Each ready picture is sent as its own
        // broadcast, so picking three photos starts three sendMessage calls, each with its own
        // loading cycle.
        new PhotoCompressTask(this, new PhotoCompressTask.ShareCallback() {
            @Override
            public void onPictureReady(ShareIMPicture picture) {
                // The source path, width and height fill sendMessageFrom's content, version and
                // src parameters. They end up as newPicMsgBody's first, third and fourth
                // arguments, with message type 200.
                sendMessageFrom(KWRenlazaActivity.this, picture.sourcePath, picture.width, picture.height, 0);
            }

            @Override
            public void onVideoReady(ShareIMVideo video) {

            }
        }).executeOnExecutor(ExecutorManager.getInstance().getmThreadPool(), files);
    }

    public void setupListeners() {
        // Forwards keyboard open and close changes to the input bar so its buttons follow the
        // keyboard state.
        KeyboardHelper.bindKeyboard(this, panelRootLayout, new KeyboardHelper.KeyboardListener() {
            @Override
            public void onKeyboardShowing(boolean isOpen) {
                getInputBarFrom(KWRenlazaActivity.this).onKeyboardVisibilityChanged(isOpen);
            }
        });
        // Each ViewPair ties a panel to the button that toggles it: subPanel2 to the emoji button
        // and subPanel1 to the plus button. onPanelSwitch then switches the input bar's text input
        // mode.
        PanelHelper.bind(panelRootLayout, editView, new PanelHelper.PanelListener() {

            @Override
            public void onSwitch(boolean isVisible) {
                onPanelSwitch(isVisible);
            }

        }, new PanelHelper.ViewPair(subPanel2, plusEmojiView), new PanelHelper.ViewPair(subPanel1,
                plusMainPanelView));

        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching or dragging the list closes any bottom panel and unchecks the emoji
                // button.
                if (event.getAction() == MotionEvent.ACTION_DOWN
                        || event.getAction() == MotionEvent.ACTION_MOVE) {
                    KWRenlazaActivity.hideSubPanelOf(KWRenlazaActivity.this);
                    KWRenlazaActivity.getInputBarOf(KWRenlazaActivity.this).uncheckEmoji();
                }
                // Returning false leaves the event to the ListView, so scrolling still works.
                return false;
            }
        });

        editView.addTextChangedListener(inputTextWatcher);
        editView.setOnFocusChangeListener(focusChangeListener);
    }

    public void onPanelSwitch(boolean isVisible) {
        getImInputBar().showTextInput(isVisible);
    }

    public View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            getEditLayoutOf(KWRenlazaActivity.this).setEnabled(hasFocus);
        }
    };
    public TextWatcher inputTextWatcher = new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable editable) {
            // Swaps the plus button and the send button according to whether the box is empty. For
            // example, typing "a" into an empty box hides plus and shows send, and deleting it
            // reverses this. Each branch only acts when the buttons are not already in the target
            // state.
            if ("".equals(getEditViewOf(KWRenlazaActivity.this).getText().toString())) {
                if (getSendViewOf(KWRenlazaActivity.this).getVisibility() == View.VISIBLE) {
                    getPlusMainPanelViewOf(KWRenlazaActivity.this).setVisibility(View.VISIBLE);
                    getSendViewOf(KWRenlazaActivity.this).setVisibility(View.GONE);
                }
            } else {
                if (getSendViewOf(KWRenlazaActivity.this).getVisibility() == View.GONE) {
                    getPlusMainPanelViewOf(KWRenlazaActivity.this).setVisibility(View.GONE);
                    getSendViewOf(KWRenlazaActivity.this).setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * Caps a length at the filter's limit: with a limit of 10, a value of 12 becomes 10 and 7
     * stays 7.
     */
    private int clampToMaxLength(int length) {
        int maxLength = textLengthFilter.getMaxLength();
        return length > maxLength ? maxLength : length;
    }

    private void hideSubPanel() {
        PanelHelper.hide(panelRootLayout);
    }

    private void hideKeyboard() {
        KeyboardHelper.hide(editView);
    }


    @Override
    public void onSendText(String content) {
        // Text goes out as message type 100, with 0 passed as sendMessage's third argument.
        sendTextMessage(0, content);
    }

    private void initTitleBar() {
        titleBarLayout = (TitleBarLayout) findViewById(R.id.layout_titlebar);
        titleBarLayout.setTitleRes(R.string.im_renlaza_title);
        titleBarLayout.setLeftIcon(R.drawable.icon_back);
        titleBarLayout.setLeftIconClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                exitPage();
            }
        });
        titleBarLayout.setBottomDivideView(R.color.title_bar_divide);
    }

    public void setTitleText(String text) {
        titleBarLayout.setTitle(text);
    }

    private void showKeyboard() {
        KeyboardHelper.show(editView);
    }

    @Override
    public void onVoiceRecorded(int voiceTime, String file) {
        // The recorded file path is passed first and the duration second; sendTypedMessage builds
        // an audio body from them and sends it as type 501.
        sendTypedMessage(file, voiceTime, 0, 0);
    }

    @Override
    public void onSizedEmojiSelected(String name, String gif, int width, int height) {
        // A sized emoji is sent as type 503, with its name and gif link used as the first two body
        // arguments.
        sendLinkMessage(name, gif, width, height, 0);
    }

    @Override
    public void onEmojiSelected(String key, String emojiChar) {

    }

    @Override
    public void onItemClick(String key, String url, Map<String, String> params) {

    }

    private void sendTextMessage(int version, String content) {
        sendMessage(ChatMsgFactory.newTextMsgBody(content), 100, version);
    }

    private void sendTypedMessage(String time, int version, int src, int firstUnread) {
        sendMessage(ChatMsgFactory.newAudioMsgBody(time, "", version, src), 501, firstUnread);
    }

    private void sendPlainMessage(String time, int version, int src, int firstUnread) {
        sendMessage(ChatMsgFactory.newPicMsgBody(time, "", version, src), 200, firstUnread);
    }

    private void sendLinkMessage(String time, String link, int version, int src, int firstUnread) {
        sendMessage(ChatMsgFactory.newEmojiMsgBody(time, link, version, src), 503, firstUnread);
    }

    /**
     * If the extra is missing or cannot be parsed, renlazaModel stays null. sendMessage then
     * refuses to send and shows the empty error, and getSceneType returns null.
     */
    private void parseSendModel() {
        try {
            renlazaModel = JSON.parseObject(getIntent().getStringExtra(KEY_H5_SEND_JSON), KWIMJSRenlazaModel.class);
        } catch (Throwable e) {
            // Throwable is caught so that a malformed or missing extra never crashes the page;
            // renlazaModel keeps its earlier value.
            Logger.logThrowable("masssssssssss toSendModle异常", e);
        }
    }


    /**
     * Builds one message of the given type and sends it to every user in renlazaModel's broadcast
     * list. It checks on the calling thread that a model and a user list exist, shows the loading
     * view, then does the rest on a new thread. Every path after the loading view appears must
     * hide it again: filter rejection, failure, and success.
     */
    public void sendMessage(final ChatMsgBody message, final int msgType, final int firstUnread) {

        // These checks run on the calling thread before any loading view appears, so an early
        // return here needs no hideLoadingProgress.
        if (renlazaModel == null || renlazaModel.getBroadcastUsers() == null) {
            ToastUtils.showToast(this, R.string.im_renlaza_empty_error);
            return;
        }
        showLoadingProgress();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Logger.logInfo("upppppppppppppp:" + Thread.currentThread().getId());
                // The message is wrapped as a sent ChatMsg stamped with the current SDK user and
                // the current time, only so the filter can judge it.
                final ChatMsg chatMsg = ChatMsgFactory.newSentMsg(message, "", ChatSdk.getInstance().getUserId(), "", "", 0, msgType, System.currentTimeMillis());
                // A rejected message stops the send. Any notice to the user comes from the
                // filter's event path, and the loading view is cleared on the UI thread.
                if (false == getMessageSenderOf(KWRenlazaActivity.this).isAcceptable(chatMsg)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoadingProgress();
                        }
                    });
                    return;
                }
                // The request is built from the current model, the original body and the message
                // type as a string. The same request object is reused on success for sendMassChat.
                final MassSendRequest request = MassSendConverter.buildRequest(getRenlazaModelOf(KWRenlazaActivity.this),
                        message, String.valueOf(msgType));
                requestTask.sendGroupSend(request, new ApiClient.HttpCallback<KWGroupSendResponse>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFail(KidException e) {
                        Logger.logThrowable("masssssssss:群发异常", e);
                        // The toast uses the exception message, or an empty string when no
                        // exception was given.
                        ToastUtils.showMessage(getApplicationContext(), e != null ? e.getMessage() : "");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoadingProgress();
                            }
                        });
                    }

                    @Override
                    public void onSuccess(KWGroupSendResponse kwGroupSendResponse) {
                        // A null response and a non-zero code both go through onFail, so each
                        // failure path shows a toast and hides the loading view the same way.
                        if (kwGroupSendResponse == null) {
                            Logger.logError("masssssssss:群发异常 kwGroupSendResponse==null");
                            onFail(new KidException());
                        } else {
                            if (kwGroupSendResponse.getCode() == 0) {
                                // Only on code 0 is the server's result handed to sendMassChat,
                                // together with the request that produced it.
                                MassSendConverter.sendMassChat(request,
                                        kwGroupSendResponse.getContent().getResult());
                                Logger.logInfo("masssssssss:群发成功");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The mass list opens before this page finishes, so the
                                        // user lands on it once the send succeeds.
                                        KWMassListActivity.launchMassList(KWRenlazaActivity.this);
                                        hideLoadingProgress();
                                        finish();
                                    }
                                });
                            } else {
                                onFail(new KidException(kwGroupSendResponse.getMessage()));
                            }
                        }
                    }

                });
            }
        }).start();

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // initState does nothing here; parseSendModel fills renlazaModel from the intent so that
        // later steps can read the scene type and recipients.
        initState();
        parseSendModel();
    }

    private void initState() {

    }

    private void applyShowType(String showType, boolean needDelay) {
        // Show type "1" opens the keyboard, "4" opens the bottom panel, and any other value,
        // including null, hides the panels.
        if (TextUtils.equals(showType, "1")) {
            if (needDelay) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                // The window mode switches back to hidden after 2000 ms, the same pattern bindData
                // uses, so the keyboard is forced open only once.
                getWindow().getDecorView().postDelayed(new Runnable() {

                    public void run() {
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    }
                }, 2000);
            } else {
                // From onNewIntent, needDelay is false and the keyboard is shown directly on the
                // edit box.
                showKeyboard();
            }
        } else if (TextUtils.equals(showType, "4")) {
            PanelHelper.show(panelRootLayout);
        } else {
            hideSubPanel();
        }
    }


    /**
     * These static accessors let the anonymous listeners and callbacks reach the activity's
     * private members and fields through the instance passed in.
     */
    public static KWImInputBar getInputBarFrom(KWRenlazaActivity activity) {
        return activity.getImInputBar();
    }

    public static void hideSubPanelOf(KWRenlazaActivity activity) {
        activity.hideSubPanel();
    }

    public static KWImInputBar getInputBarOf(KWRenlazaActivity activity) {
        return activity.getImInputBar();
    }

    public static EditText getEditViewOf(KWRenlazaActivity activity) {
        return activity.editView;
    }

    public static void sendMessageFrom(KWRenlazaActivity activity, String content, int version,
                                       int src, int firstUnread) {
        activity.sendPlainMessage(content, version, src, firstUnread);
    }

    public static View getSendViewOf(KWRenlazaActivity activity) {
        return activity.sendView;
    }

    public static View getPlusMainPanelViewOf(KWRenlazaActivity activity) {
        return activity.plusMainPanelView;
    }

    public static View getEditLayoutOf(KWRenlazaActivity activity) {
        return activity.editLayout;
    }

    public static ChatMsgFilter getMessageSenderOf(KWRenlazaActivity activity) {
        return activity.messageSender;
    }

    public static KWIMJSRenlazaModel getRenlazaModelOf(KWRenlazaActivity activity) {
        return activity.renlazaModel;
    }

    /**
     * Launch point: the JSON given here is what parseSendModel reads back under KEY_H5_SEND_JSON.
     */
    public static void startActivity(Context context, String json) {
        Intent intent = new Intent(context, KWRenlazaActivity.class);
        intent.putExtra(KEY_H5_SEND_JSON, json);
        context.startActivity(intent);
    }

    public void onEventMainThread(LinkMsgBuilder event) {
        // Integer.MAX_VALUE stays as the type only when the JSON string itself cannot be parsed.
        // optInt yields 0 when "msgType" is absent.
        int msgType = Integer.MAX_VALUE;
        ChatMsgBody msg;
        try {
            JSONObject json = new JSONObject(event.getMsgJson());
            msgType = json.optInt("msgType");
            String content = json.optString("msgContent");
            ChatMsgBodyFactory factory = ChatMsgBodyFactory.getInstance();
            // If the factory step or setBodyText throws, the catch replaces the body, but msgType
            // keeps the value already read.
            msg = factory.createBody(msgType);
            msg.setBodyText(content);
        } catch (Exception e) {
            // Any parse or build failure still sends, using a ChatNotSupportMsgBody in place of
            // the intended body.
            msg = new ChatNotSupportMsgBody();
            e.printStackTrace();
        }
        // Link events go through the same sendMessage path as typed input, so the model check,
        // filter and loading view apply to them too.
        sendMessage(msg, msgType, 0);
    }

}
