/*
 * Counts positions as headers (none here), then rows, then one footer when hasFooterView holds.
 * The footer is a single centred TextView whose text follows state through updateFooter.
 * updateFooter runs on setState, when the footer is created and when it is bound. The adapter
 * never starts a load itself: callers add rows and set the state as paging goes on.
 */
package com.quarinex.component.base.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged list adapter: the rows of the loaded pages and, at the end, a footer that tells the
 * paging state. Subclasses make and fill the content rows (onCreateContentViewHolder,
 * onBindContentViewHolder, getContentViewType); positions they get are list positions.
 */
public abstract class KWRecyclerLoadMoreAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * More pages may follow.
     */
    public static final int STATE_LOAD_MORE = 1;
    /**
     * Nothing was loaded.
     */
    public static final int STATE_EMPTY = 2;
    /**
     * The last page has been loaded.
     */
    public static final int STATE_NO_MORE = 3;
    /**
     * Loading the next page failed; scrolling to the end tries again.
     */
    public static final int STATE_ERROR = 4;
    /**
     * The next page is loading.
     */
    public static final int STATE_LOADING = 5;

    /**
     * Reserved for the footer, so getContentViewType must not return it, or that row would be
     * built and bound as the footer.
     */
    public static final int VIEW_TYPE_FOOTER = Integer.MIN_VALUE;

    public Context context;
    public Context mContext;
    public LayoutInflater layoutInflater;
    public List<T> dataList = new ArrayList<>();
    /**
     * The starting state shows an empty footer text, as STATE_EMPTY does.
     */
    public int state = STATE_LOAD_MORE;
    /**
     * The footer TextView last created or bound, which updateFooter writes to; null until the
     * footer first appears.
     */
    public TextView footerView;

    public KWRecyclerLoadMoreAdapter(Context context) {
        this.context = context;
        this.mContext = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position);

    public int getContentViewType(int position) {
        return 0;
    }

    public boolean isLoadMoreEnabled() {
        return true;
    }

    public boolean isFooterEnabled() {
        return true;
    }

    /**
     * The footer shows once there are rows, when paging and the footer are on.
     */
    public boolean hasFooterView() {
        // Example: with 0 rows there is no footer, even in STATE_EMPTY; with 3 rows getItemCount
        // is 4.
        return isFooterEnabled() && isLoadMoreEnabled() && !dataList.isEmpty();
    }

    public View getFooterView() {
        return footerView;
    }

    public int getHeaderViewCount() {
        return 0;
    }

    /**
     * The list position of an adapter position.
     */
    public int getRealPosition(int position) {
        // Headers count as 0 here, so this returns the position unchanged unless a subclass adds
        // headers.
        return position - getHeaderViewCount();
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        // Sends no notify; the text on the remembered footer view changes in place.
        updateFooter();
    }

    public void showLoadingMore() {
        setState(STATE_LOADING);
    }

    public List<T> getData() {
        return dataList;
    }

    public void setData(List<T> data) {
        dataList.clear();
        if (data != null) {
            dataList.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * With notify false the caller can batch changes and refresh later. A null list adds nothing.
     */
    public void addData(List<T> data, boolean notify) {
        if (data != null) {
            dataList.addAll(data);
        }
        if (notify) {
            notifyDataSetChanged();
        }
    }

    public void addAll(List<T> data) {
        addData(data, true);
    }

    public void clearData(boolean notify) {
        dataList.clear();
        if (notify) {
            notifyDataSetChanged();
        }
    }

    public void clear() {
        clearData(true);
    }

    public int getDataSize() {
        return dataList.size();
    }

    public T getItem(int position) {
        return position >= 0 && position < dataList.size() ? dataList.get(position) : null;
    }

    @Override
    public int getItemCount() {
        // Example: 10 rows with the footer on give 11, and the footer sits at position 10.
        return getHeaderViewCount() + dataList.size() + (hasFooterView() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is always the last position; every other position asks the subclass for its
        // type.
        if (hasFooterView() && position == getItemCount() - 1) {
            return VIEW_TYPE_FOOTER;
        }
        return getContentViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_FOOTER) {
            footerView = new TextView(parent.getContext());
            footerView.setGravity(Gravity.CENTER);
            // 12dp in pixels; at density 2.0 that is 24 px above and below.
            int padding = (int) (12 * parent.getContext().getResources().getDisplayMetrics().density);
            footerView.setPadding(0, padding, 0, padding);
            footerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Fills the text at once, so a footer created after setState already shows the current
            // state.
            updateFooter();
            return new RecyclerViewHolder(parent.getContext(), footerView);
        }
        return onCreateContentViewHolder(parent, viewType);
    }

    /**
     * A plain, empty row for a content view type the subclass does not build itself.
     */
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(parent.getContext(), new View(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == VIEW_TYPE_FOOTER) {
            // Takes over a recycled footer holder, so later updates go to the footer on screen.
            footerView = (TextView) holder.itemView;
            updateFooter();
            return;
        }
        // The header offset is removed, so the subclass gets an index into dataList.
        onBindContentViewHolder(holder, getRealPosition(position));
    }

    private void updateFooter() {
        if (footerView == null) {
            return;
        }
        // STATE_LOAD_MORE, STATE_EMPTY and any unknown value show no text.
        switch (state) {
            case STATE_LOADING:
                footerView.setText("加载中…");
                break;
            case STATE_NO_MORE:
                footerView.setText("没有更多了");
                break;
            case STATE_ERROR:
                footerView.setText("加载失败，上滑重试");
                break;
            default:
                footerView.setText("");
                break;
        }
    }
}
