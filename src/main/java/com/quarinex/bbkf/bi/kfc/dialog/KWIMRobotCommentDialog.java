/*
 * Dialog that asks the user to rate a robot answer by choosing one reason from a list. The reasons
 * come from AppConfigHelper or, when it has none, from four built-in labels, and CommentAdapter
 * shows them in a RecyclerView. Tapping a row resets every attached row's icon, highlights the
 * tapped one and stores its position in selectedIndex. The commit button reads that index to hand
 * the chosen label to OnCommentSelectListener before dismissing, while the close icon only
 * dismisses. onCreate sizes the window and then wires the views in initViews.
 */
package com.quarinex.bbkf.bi.kfc.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.bbkf.R;

import java.util.ArrayList;
import java.util.List;

import ui.popup.BaseDialog;

import app.chat.helper2.AppConfigHelper;

/**
 * 机器人会话评价的dialog
 */

public class KWIMRobotCommentDialog extends BaseDialog {

    public Context context;
    public RecyclerView commentList;
    public LinearLayoutManager layoutManager;
    /**
     * Index into the list from getAdapterList; it starts at 0, matching the row that
     * onBindViewHolder highlights first.
     */
    public int selectedIndex = 0;

    public Button commitButton;
    public ImageView cancelButton;
    public OnCommentSelectListener listener;

    /**
     * Context and listener are stored after the themed constructor returns; with a null listener,
     * commit does nothing and the dialog stays open.
     */
    public KWIMRobotCommentDialog(Context context, OnCommentSelectListener listener) {
        this(context, R.style.im_dialog);
        this.context = context;
        this.listener = listener;

    }

    public KWIMRobotCommentDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private void initViews() {
        commentList = (RecyclerView) findViewById(R.id.comment_recyclerview);
        commitButton = (Button) findViewById(R.id.commit);
        cancelButton = (ImageView) findViewById(R.id.cancel_button);
        layoutManager = new LinearLayoutManager(context);
        commentList.setLayoutManager(layoutManager);
        // The adapter gets its own list, and commit later builds a fresh one from getAdapterList
        // and indexes it with selectedIndex, so both lists must come out in the same order.
        CommentAdapter adapter = new CommentAdapter(context, getAdapterList());
        commentList.setAdapter(adapter);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KWIMRobotCommentDialog.this.dismiss();
            }
        });
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the four fallback labels and the third row tapped, selectedIndex is 2, so
                // the third label is sent.
                String content = getAdapterList().get(selectedIndex);
                if (listener != null) {
                    listener.onCommentSelected(content);
                    dismiss();
                }
            }
        });
    }

    /**
     * Child i of the layout manager is taken as item i. Only attached children are reset, at
     * most itemNum of them.
     */
    private void resetCommentIcons(int itemNum) {
        int count = Math.min(itemNum, layoutManager.getChildCount());
        for (int i = 0; i < count; i++) {
            // Each attached child is expected to hold an iv_comment ImageView from the item
            // layout.
            ImageView icon = (ImageView) layoutManager.getChildAt(i).findViewById(R.id.iv_comment);
            icon.setImageResource(R.drawable.im_comment_normal);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.bbkf_im_robot_comment_dialog;
    }

    public ArrayList<String> getAdapterList() {
        ArrayList<String> list = new ArrayList<>();
        // A null or empty config list falls back to the four built-in labels; a non-empty one is
        // copied in full and replaces them.
        List<String> evaLutes = AppConfigHelper.getEvaluteRobotAnswerList();
        if (evaLutes != null && evaLutes.size() > 0) {
            list.addAll(evaLutes);
        } else {
            list.add("答非所问");
            list.add("答案方法不可行");
            list.add("内容看不懂");
            list.add("找不到人工");
        }

        return list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is centered and sized to its content before the views are wired.
        setWindowLayout(Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initViews();
    }


    /**
     * Caches the icon, the label and the clickable row of one inflated item.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView text;
        public LinearLayout item;

        public CommentViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_comment);
            text = (TextView) itemView.findViewById(R.id.tv_comment);
            item = (LinearLayout) itemView.findViewById(R.id.ll_item);
        }
    }


    public class CommentAdapter extends RecyclerView.Adapter<CommentViewHolder> {

        public Context context;
        public ArrayList<String> list = new ArrayList<>();

        public CommentAdapter(Context context, ArrayList<String> datas) {
            this.context = context;
            this.list = datas;
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public void onBindViewHolder(final CommentViewHolder holder, final int position) {
            // Only row 0 is marked selected at bind time, matching the starting value of
            // selectedIndex; other rows keep the icon their view already has.
            if (position == 0) {
                holder.icon.setImageResource(R.drawable.im_comment_select);
            }
            holder.text.setText(list.get(position));
            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing every attached row first leaves one highlighted icon, the tapped
                    // one; position is the value captured when this row was bound.
                    resetCommentIcons(getItemCount());
                    selectedIndex = position;
                    holder.icon.setImageResource(R.drawable.im_comment_select);
                }
            });
        }

        @Override
        public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CommentViewHolder(LayoutInflater.from(context).inflate(R.layout.bbkf_im_robot_comment_item, parent, false));
        }
    }

    /**
     * Receives the label text of the chosen reason, not its index.
     */
    public interface OnCommentSelectListener {

        void onCommentSelected(String comment);
    }
}
