/*
 * Shows the message list as a refreshable recycler inside LSImFragmentNew. LSMessagePresenter
 * supplies LSMessage items, and MessageAdapter binds each one to an avatar, name, last message,
 * time and unread badge. The list is refreshed on every onResume and whenever the fragment is
 * unhidden. Tapping a row routes to the message's jumpUrl or, without one, to a screen chosen by
 * msgType.
 */
package com.quarinex.im.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.adapter.adapters.AbsAdapter;
import com.quarinex.common.base.refresh.BaseRecyclerRefreshFragment;
import com.quarinex.component.base.adapter.RecyclerViewHolder;
import com.quarinex.im.R;
import com.quarinex.im.model.LSMessage;
import com.quarinex.im.presenter.LSMessageContract;
import com.quarinex.im.presenter.LSMessagePresenter;
import com.quarinex.router.Router;

import image.ImageSize;

import app.chat.util.ImageLoadHelper;

import app.device.DateFormatter;

/**
 * 消息箱
 */

public class LSMessageFragment extends BaseRecyclerRefreshFragment<LSMessageContract.View,LSMessagePresenter,LSMessage> implements LSMessageContract.View  {

    public static Fragment newInstance() {
        LSMessageFragment fragment = new LSMessageFragment();
        return fragment;
    }

    @Override
    public LSMessagePresenter createPresenter() {
        return new LSMessagePresenter();
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        return new MessageAdapter(getContext());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_msg_main;
    }

    private void selectMessage(String  model){
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // LSImFragmentNew draws its own title bar, so the base class's title bar is hidden here.
        getTitleBarLayout().setVisibility(View.GONE);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden) {
            // isActive is false only for the duration of the onRefresh call and is left true
            // afterwards; both refresh points keep this same order.
            presenter.isActive = false;
            presenter.onRefresh();
            presenter.isActive = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume, including the first, in addition to each unhide.
        presenter.isActive = false;
        presenter.onRefresh();
        presenter.isActive = true;
    }

    /**
     * Items are held as Object. Only LSMessage entries get bound; any other item still gets a row,
     * which is left unbound.
     */
    public class MessageAdapter extends AbsAdapter<Object> {

        public final static int TYPE_MESSAGE = 0;
        public Context context;

        public MessageAdapter(Context context) {
            this.context = context;
        }


        @Override
        public int getItemViewType(int position) {
            // An LSMessage maps to TYPE_MESSAGE (0); any other object gives -1.
            Object object = getDataList().get(position);
            if (object instanceof LSMessage) {
                return TYPE_MESSAGE;
            }
            return -1;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // viewType is not consulted: every row, including type -1, inflates item_message_item.
            View view = LayoutInflater.from(context).inflate(R.layout.item_message_item, parent, false);
            return new RecyclerViewHolder(context, view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final Object item = getDataList().get(position);
            // Null entries are left unbound.
            if (item == null) {
                return;
            }
            if (holder instanceof RecyclerViewHolder) {
                RecyclerViewHolder h = (RecyclerViewHolder) holder;
                if (item instanceof LSMessage) {
                    final LSMessage message = (LSMessage) item;
                    // An empty name or message shows empty text, and a msgTime of 0 or less shows
                    // no date. The badge text is always the count, but the badge is visible only
                    // above zero: unread 3 shows "3", while unread 0 hides it.
                    ImageLoadHelper.loadImageWithCallback((ImageView) h.m(R.id.img_avatar),message.iconUrl, ImageSize.SMALL, 0, null);
                    ((TextView) h.m(R.id.tv_name)).setText(TextUtils.isEmpty(message.iconName)?"":message.iconName);
                    ((TextView) h.m(R.id.tv_content)).setText(TextUtils.isEmpty(message.lastMessage)?"":message.lastMessage);
                    ((TextView) h.m(R.id.tv_date)).setText(message.msgTime > 0 ?DateFormatter.formatDateTime(message.msgTime):"");
                    ((TextView) h.m(R.id.tv_unread_count)).setText(message.unread+"");
                    h.m(R.id.tv_unread_count).setVisibility(message.unread > 0?View.VISIBLE:View.GONE);
                    // Each bind sets a new listener that replaces the one from the row's previous
                    // item, so a tap always acts on the message bound last.
                    h.getRootView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectMessage(TextUtils.isEmpty(message.iconName)?"":message.iconName);
                            // A non-empty jumpUrl takes priority over msgType. Without one, 10000
                            // opens b2bimktalk with a pageSource extra, 10001 opens imoldmsgbox,
                            // and any other type does nothing.
                            if (!TextUtils.isEmpty(message.jumpUrl)) {
                                Router.getInstance().build(message.jumpUrl).navigation(context);
                            } else {
                                if(message.msgType == 10000){
                                    Bundle mBundle = new Bundle();
                                    mBundle.putString("pageSource", "020302");
                                    Router.getInstance().build("b2bimktalk").with(mBundle).navigation(context);
                                }else if(message.msgType == 10001){
                                    Router.getInstance().build("imoldmsgbox").navigation(context);
                                }
                            }
                        }
                    });
                }
            }
        }

    }
}
