/*
 * Lists assistant message items of one type (aseType), with item-row holders made by
 * AssistantViewFactory from that type. For types the factory whitelists, at most one row is shown.
 * For other types, every item gets a row, and a load-more footer is added while total exceeds
 * pageSize and hasMore is set. Binding the footer records the next request's start, page size,
 * keyStr and aseType. Tapping it asks the AI service for that page, parses the result into a
 * KWIMAIRobotMsgBody, appends its ItemSource items to the shared list, updates hasMore and
 * refreshes the adapter.
 */
package com.quarinex.kidim.bi.ai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.quarinex.component.function.ai.response.KWAISendResponseWithRobotPage;
import com.quarinex.component.function.net.KidException;
import com.quarinex.kidim.R;
import com.quarinex.kidim.bi.ai.msgbody.KWIMAIRobotMsgBody;
import com.quarinex.kidim.bi.ai.robotitem.itemview.KWAIAssistantViewHolder;
import com.quarinex.kidim.msg.model.ChatMsgBody;

import com.quarinex.shell.AppContext;

import request.LoadMoreParams;

import java.util.List;
import java.util.Map;

import net.ResponseCallback;

import message.ItemSource;

import ai.assistant.view.AssistantViewFactory;

public class KWAIGroupMsgTabAdapter<T> extends RecyclerView.Adapter<KWAIAssistantViewHolder> {

    public Context context;
    public LayoutInflater inflater;
    public List<T> items;
    public int count = 1;
    public AssistantViewFactory viewFactory;
    /**
     * Decides both which holder the factory creates and whether paging applies. setData and
     * setDataWithPaging set it.
     */
    public String aseType;
    /**
     * The footer can only show while this is above pageSize.
     */
    public int total;
    public String keyStr;
    /**
     * Rows asked for in each load-more call. A returned page must reach this size to keep hasMore
     * true.
     */
    public final int pageSize = 5;
    public final int itemViewType = 1;
    public final int loadMoreViewType = 2;
    /**
     * Cleared by the footer's response handling when a page comes back short, empty or null. Only
     * setDataWithPaging sets it back to true.
     */
    public boolean hasMore = true;
    public KWAIGroupMsgTabAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        viewFactory = new AssistantViewFactory();
    }

    private T getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public int getItemCount() {
        return computeItemCount();
    }

    private int computeItemCount() {
        if (items == null || viewFactory == null || items.isEmpty()) {
            return 0;
        }
        int count = 0;
        // Whitelisted types show a single row even when the list holds several items.
        if (viewFactory.isWhitelisted(aseType)) {//如果是白名单的类型 不加载更多
            count += 1;
        } else {//其他类型的推送 需要支持加载更多
            count += getDataCount();
        }
        return count;
    }

    private int getDataCount() {
        int dataCount = items.size();
        // Example: a type that is not whitelisted, with 5 items, total 12 and hasMore true, gives
        // 6 rows, and the sixth is the footer. With total 5 there is no footer, since 5 is not
        // above pageSize.
        if (total > pageSize && hasMore) {//加载更多
            dataCount += 1;
        }
        return dataCount;
    }


    @Override
    public int getItemViewType(int position) {
        // This must match getDataCount. The footer sits just past the last item, under the same
        // total, hasMore and whitelist conditions, so the row count and the footer position agree.
        if (total > pageSize && hasMore && position == items.size() && !viewFactory.isWhitelisted(aseType)) {//如果是指定的类型 支持仅仅展示一个，剩余展示更多
            return loadMoreViewType;
        }
        return itemViewType;
    }

    /**
     * Leaves total, keyStr and hasMore at the values from any earlier setDataWithPaging, so the
     * footer rule still uses them.
     */
    public void setData(List<T> items, String aseTye) {
        this.aseType = aseTye;
        this.items = items;
        if (items != null) {
            count = items.size();
        }
        this.notifyDataSetChanged();
    }


    /**
     * hasMore is reset here, so a new paged list shows the footer again while total > pageSize.
     */
    public void setDataWithPaging(List<T> items, String aseTye, int total, String keyStr) {
        this.aseType = aseTye;
        this.items = items;
        this.hasMore = true;
        if (items != null) {
            count = items.size();
        }
        // total and keyStr feed the footer rule and the next load-more request.
        this.total = total;
        this.keyStr = keyStr;
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull KWAIAssistantViewHolder holder, int position) {
        // The footer is bound again on each refresh, so its request start follows the list size as
        // pages are appended.
        if (holder instanceof KWAIGroupMsgTabAdapter.LoadMoreViewHolder) {
            ((KWAIGroupMsgTabAdapter.LoadMoreViewHolder) holder).updateLoadParams(items.size(), keyStr, aseType);
        } else {
            holder.bindData(getItem(position), position);
        }
    }

    @NonNull
    @Override
    public KWAIAssistantViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == loadMoreViewType) {
            return new LoadMoreViewHolder(context, parent);
        } else if (viewFactory != null) {
            // Apart from picking the footer, viewType is not used. Every item row's holder comes
            // from the factory, based on aseType.
            return viewFactory.createViewHolder(context, aseType, parent);
        }
        return null;
    }


    public class LoadMoreViewHolder extends KWAIAssistantViewHolder {
        public RelativeLayout loadMoreView;
        public LoadMoreParams loadMoreParams;

        public LoadMoreViewHolder(Context context, ViewGroup parent) {
            super(context, LayoutInflater.from(context).inflate(R.layout.kidim_assistant_load_more_layout, parent, false));
            if (itemView != null) {
                loadMoreView = (RelativeLayout) itemView.findViewById(R.id.rl_im_ai_robot_loadmore);

                loadMoreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the parameters stored by the latest updateLoadParams call. A
                        // failure changes no state, so the footer stays and another tap sends the
                        // request again.
                        AppContext.getInstance().getAiService().loadMoreMessages(loadMoreParams, new ResponseCallback<KWAISendResponseWithRobotPage>() {
                            @Override
                            public void onFail(KidException e) {
                                super.onFail(e);
                            }

                            @Override
                            public void onSuccess(KWAISendResponseWithRobotPage response) {
                                // A response with a non-zero code or no content changes nothing
                                // and triggers no refresh.
                                if (response != null && response.getCode() == 0 && response.getContent() != null) {
                                    if (response.getContent().getResult() != null) {
                                        Map data = response.getContent().getResult();
                                        if (data != null && !data.isEmpty()) {
                                            // The result map is turned into JSON and parsed into a
                                            // KWIMAIRobotMsgBody. The same JSON is stored as its
                                            // content JSON.
                                            KWIMAIRobotMsgBody robotMsgBody = JSON.parseObject(JSON.toJSONString(data), KWIMAIRobotMsgBody.class);
                                            robotMsgBody.setContentJson(JSON.toJSONString(data));
                                            ChatMsgBody msgBody = robotMsgBody.getMsgBody();
                                            if (msgBody instanceof ItemSource) {
                                                ItemSource temp = (ItemSource) msgBody;
                                                List items = temp.getItems();
                                                if (items != null && !items.isEmpty()) {
                                                    // A page of pageSize or more items keeps the footer.
                                                    // Example: 3 items returned for a 5-row request
                                                    // clear hasMore, and the footer disappears after the
                                                    // refresh.
                                                    if (items.size() >= pageSize) {
                                                        hasMore = true;
                                                    } else {
                                                        hasMore = false;
                                                    }
                                                    // Items are appended in place to the list given to
                                                    // setData or setDataWithPaging, so that list must
                                                    // support addAll. The raw list's elements are taken
                                                    // to be of type T.
                                                    KWAIGroupMsgTabAdapter.this.items.addAll(items);
                                                } else {
                                                    hasMore = false;
                                                }
                                            }
                                        }
                                    } else {
                                        // A null result ends paging, as does an empty page. An
                                        // empty map or a non-ItemSource body leaves hasMore as
                                        // it was.
                                        hasMore = false;
                                    }
                                    // This runs for every code-0 response with content, including
                                    // those that added nothing.
                                    KWAIGroupMsgTabAdapter.this.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                });
            }
        }

        /**
         * Example: with 10 items loaded, the next request asks for start 10 and 5 rows.
         */
        private void updateLoadParams(int start, String keyStr, String aseType) {
            // The parameters object is created on the first bind and reused by this holder's later
            // binds.
            if (loadMoreParams == null) {
                loadMoreParams = new LoadMoreParams();
            }
            loadMoreParams.setStart(start);
            loadMoreParams.setRows(pageSize);
            loadMoreParams.setKeyStr(keyStr);
            loadMoreParams.setAseType(aseType);
        }

        /**
         * The footer has no item to show. Its state comes only from updateLoadParams.
         */
        @Override
        public void bindData(Object item, int position) {

        }
    }
}
