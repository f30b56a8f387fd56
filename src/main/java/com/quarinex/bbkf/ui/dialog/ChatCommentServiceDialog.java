/*
 * Shows a centered rating dialog for one chat: three text options with selectable icons, a
 * free-text box, a submit button and a close icon. The tapped row's index picks a score from a
 * fixed array, and submit sends the chat id, the text, that score and the type through ChatApi.
 * While the request runs, a loading indicator is shown if the context is a KidBaseActivity. On
 * success the dialog toasts and closes. A response flagged unsuccessful goes through the same
 * failure path, which toasts the message and leaves the dialog open.
 */
package com.quarinex.bbkf.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.bbkf.R;
import com.quarinex.bbkf.model.base.ChatCommonResponse;
import com.quarinex.component.base.KidBaseActivity;
import com.quarinex.component.function.net.KidException;

import app.util.ToastUtils;

import chat.api.ChatApi;

import java.util.ArrayList;

import ui.popup.BaseDialog;

import callback.ResponseCallback;

/**
 * 聊天服务评分
 */
public class ChatCommentServiceDialog extends BaseDialog {
    public RecyclerView recyclerView;
    public Context context;
    public ChatApi presenter = new ChatApi();

    public EditText editText;
    public Button commitButton;
    public ImageView cancelButton;
    public String chatId = "";
    public LinearLayoutManager layoutManager;
    /**
     * Starts at 0, the row onBindViewHolder draws as selected, so submitting without a tap sends
     * score 4.
     */
    public int selectedIndex = 0;
    public int type;

    /**
     * Scores by row, in the same order as getAdapterList: row 0 sends 4, row 1 sends 2, row 2
     * sends 0. Both lists must keep the same order and length, or submit reads the wrong score or
     * indexes past the array.
     */
    public int[] scores = new int[]{4, 2, 0};

    /**
     * The context is kept for the layout manager, the adapter, the toasts and the loading
     * indicator.
     */
    public ChatCommentServiceDialog(Context context, String chatId, int type) {
        this(context, R.style.im_dialog);
        this.chatId = chatId;
        this.context = context;
        this.type = type;
    }

    public ChatCommentServiceDialog(Context context, int themeId) {
        super(context, themeId);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.bbkf_chat_comment_dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowLayout(Gravity.CENTER, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        initViews();
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.comment_recyclerview);
        commitButton = (Button) findViewById(R.id.commit);
        cancelButton = (ImageView) findViewById(R.id.cancel_button);
        editText = (EditText) findViewById(R.id.edit_tv);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter's click handler writes back into this dialog's selectedIndex, which the
        // submit handler reads.
        CommentAdapter commentAdapter = new CommentAdapter(context, getAdapterList());
        recyclerView.setAdapter(commentAdapter);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The loading indicator is used only for a KidBaseActivity context; each callback
                // hides it under the same check.
                if (context instanceof KidBaseActivity) {
                    ((KidBaseActivity) context).showLoadingProgress();
                }
                String content = editText.getText().toString();
                // The score is looked up when submit is tapped, so the most recent row selection
                // is sent.
                presenter.submitChatEvaluate(chatId, content, scores[selectedIndex], type, new ResponseCallback<ChatCommonResponse>() {
                    @Override
                    public void onFail(KidException e) {
                        if (context instanceof KidBaseActivity) {
                            ((KidBaseActivity) context).hideLoadingProgress();
                        }
                        ToastUtils.showToast(context, e.getMessage());
                    }

                    @Override
                    public void onSuccess(ChatCommonResponse response) {
                        if (context instanceof KidBaseActivity) {
                            ((KidBaseActivity) context).hideLoadingProgress();
                        }
                        if (response.getSuccess()) {
                            ToastUtils.showToast(context,"评价成功");
                            dismiss();
                        } else {
                            // An unsuccessful response is turned into a KidException carrying the
                            // server message and handled by onFail. The loading indicator is
                            // hidden and the message toasted, and the dialog stays open for
                            // another attempt.
                            onFail(new KidException(response.getMsg()));
                        }
                    }
                });
            }
        });
    }

    public ArrayList<String> getAdapterList() {
        ArrayList<String> list = new ArrayList<>();
        list.add("非常满意");
        list.add("一般");
        list.add("不满意");
        return list;
    }


    public class CommentAdapter extends RecyclerView.Adapter<CommentViewHolder> {

        public Context mContext;

        public ArrayList<String> mList = new ArrayList<>();

        public CommentAdapter(Context context, ArrayList<String> list) {
            mContext = context;
            mList = list;
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        @Override
        public void onBindViewHolder(final CommentViewHolder holder, final int position) {
            // Only row 0 is drawn selected at bind time; the other rows keep the icon set in the
            // item layout.
            if (position == 0) {
                holder.mIvComment.setImageResource(R.drawable.im_comment_select);
            }
            holder.mtvComment.setText(mList.get(position));
            holder.mLlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears every row's icon before marking the tapped one, so at most one row
                    // looks selected.
                    refreshRating(getItemCount());
                    // position is the value captured when this row was bound.
                    selectedIndex = position;
                    holder.mIvComment.setImageResource(R.drawable.im_comment_select);
                }
            });
        }

        @Override
        public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.bbkf_chat_comment_item, parent, false);
            return new CommentViewHolder(v);
        }
    }

    // Resets the icon of the first count items to the unselected state
    private void refreshRating(int count) {
        for (int i = 0; i < count; i++) {
            // getChildAt indexes the layout manager's attached child views, so this walks rows 0
            // to count-1 only while all of them are laid out.
            ImageView ivStar = (ImageView) layoutManager.getChildAt(i).findViewById(R.id.iv_comment);
            ivStar.setImageResource(R.drawable.im_comment_normal);
        }
    }

    public class CommentViewHolder extends RecyclerView.ViewHolder {

        public ImageView mIvComment;

        public TextView mtvComment;

        public LinearLayout mLlItem;

        public CommentViewHolder(View itemView) {
            super(itemView);
            mIvComment = (ImageView) itemView.findViewById(R.id.iv_comment);
            mtvComment = (TextView) itemView.findViewById(R.id.tv_comment);
            mLlItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
        }
    }
}
