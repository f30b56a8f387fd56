/*
 * Shows a height-capped list of phrase suggestions for a text input and reports the tapped phrase
 * to one OnItemSelectListener. initView inflates the layout, attaches a KWPopViewAdapter to the
 * RecyclerView and forwards the adapter's item clicks to onItemSelectListener; setKwPopViewAdapter
 * repeats that wiring for a replacement adapter. searchPhrases takes one of two sources: a local
 * search through PhraseBookUtils, or a remote suggestWords call whose reply is applied only if no
 * newer search has started. Either path hides the view when nothing matches, and otherwise
 * replaces the adapter's items and makes the view visible.
 */
package com.quarinex.kidim.ui.view.phrasebook;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.api2.ChatApiClient;

import app.chat.FailureCallback;

import com.quarinex.kidim.R;
import com.quarinex.kidim.model.base.KWIMChatTResponse;

import app.app.info.ChatTypeResolver;

import java.util.ArrayList;
import java.util.List;

import app.chat.model.HighlightItem;

import bean.ListResult;

import density.DensityUtil;
import app.device.EditTextHelper;
import app.device.HighlightUtils;
import app.device.PhraseBookUtils;

public class KWPopView extends FrameLayout {
    public RecyclerView recyclerView;
    public KWPopViewAdapter adapter;
    /**
     * Height cap in dp, converted to pixels in onMeasure; change it through setMaxHight so a new
     * layout pass is requested.
     */
    public int maxHight = 182;
    public OnItemSelectListener onItemSelectListener;
    public Context context;
    public ChatApiClient phraseBookApi = new ChatApiClient();
    /**
     * Incremented by every searchPhrases call; each remote callback keeps its own value and
     * applies its result only while it still equals this field, so a slow reply to an older query
     * cannot overwrite a newer one.
     */
    private int searchSeq;

    public void setOnPopViewItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    public OnItemSelectListener getOnPopViewItemSelectListener() {
        return onItemSelectListener;
    }
    public KWPopView(@NonNull Context context) {
        this(context, null);
    }

    public KWPopView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KWPopView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context must be stored before initView runs, because initView inflates and builds
        // the layout manager and adapter with this field.
        this.context = context;
        initView();
    }

    public void initView() {
        // Passing this as the root attaches the inflated children directly to this FrameLayout, so
        // the RecyclerView can be found right after.
        LayoutInflater.from(context).inflate(R.layout.kidim_pop_view, this);
        recyclerView = (RecyclerView) findViewById(R.id.rv_kidim_pop_phrasebook);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new KWPopViewAdapter(context);
        recyclerView.setAdapter(adapter);
        adapter.setOnPopViewItemClickListener(new KWPopViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String text) {
                // The listener is read at click time, so it may be set after construction; clicks
                // before that are ignored.
                if (onItemSelectListener != null) {
                    onItemSelectListener.onItemSelected(text);
                }
            }
        });
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST lets the list be shorter than the cap while never taller, and the parent's own
        // height spec is replaced; with the default 182 dp on a screen of density 2 the cap is
        // about 364 px.
        int newH = MeasureSpec.makeMeasureSpec(
                DensityUtil.dip2px(context, maxHight), MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, newH);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void showPhrases(String content, String phrasebookUrl) {
        ArrayList<HighlightItem> items = PhraseBookUtils.searchPhrases(context, content, phrasebookUrl);
        // A null or empty result hides the view and leaves the old adapter items in place.
        if (items == null || items.isEmpty()) {
            hide();
        } else {
            // The adapter is cleared before the new items are set, and visibility changes only
            // when the view is not already visible.
            adapter.clear();
            adapter.setData(items);
            if (getVisibility() != VISIBLE) {
                setVisibility(VISIBLE);
            }
        }
    }

    public void searchPhrases(String kidChatId, String content, String phrasebookUrl, EditText etContent) {
        String chatType = ChatTypeResolver.resolveChatType(phrasebookUrl);
        // The counter also advances on the local path, so starting a local search invalidates any
        // remote reply still pending.
        final int seq = ++searchSeq;
        // Only the chat type "10C" queries the server; every other type searches locally and
        // synchronously.
        if (!TextUtils.equals(chatType, "10C"))
            showPhrases(content, phrasebookUrl);
        else {
            // An empty or all-zero id is sent as "0"
            String userId = TextUtils.equals(kidChatId, "0000000000") || TextUtils.isEmpty(kidChatId) ? "0": kidChatId;
            new ChatApiClient().suggestWords(userId, content, new FailureCallback<KWIMChatTResponse<ListResult>>(){
                @Override
                public void onSuccess(KWIMChatTResponse<ListResult> response) {
                    // A reply for an older query is dropped without touching the list.
                    if (seq != searchSeq) {
                        return;
                    }
                    ArrayList<HighlightItem> items = new ArrayList<>();
                    // A null response, content, result or row list leaves items empty, which hides
                    // the view below.
                    if (response != null && response.getContent() != null &&
                            response.getContent().getResult() != null) {
                        ListResult listResult = (ListResult) response.getContent().getResult();
                        if (listResult != null) {
                            List<ListResult.ListRow> rows = listResult.getRows();
                            if (rows != null) {
                                for (ListResult.ListRow row : rows) {
                                    // Rows with empty text are skipped; each kept row's text is
                                    // run through HighlightUtils.colorText together with the query
                                    // and the color #ff397e.
                                    if (!TextUtils.isEmpty(row.getText())) {
                                        HighlightItem item = new HighlightItem();
                                        item.setHightLightText(HighlightUtils.colorText(row.getText(), content, Color.parseColor("#ff397e")));
                                        items.add(item);
                                    }
                                }
                            }
                        }
                    }
                    // The view is also hidden when the input no longer has text, so a reply
                    // arriving after the field was cleared does not reopen the list.
                    if (items.isEmpty() || !EditTextHelper.hasText(etContent)) {
                        hide();
                    } else {
                        getAdapter().clear();
                        getAdapter().setData(items);
                        if (getVisibility() != VISIBLE) {
                            setVisibility(VISIBLE);
                        }
                    }
                }
            });
        }
    }


    public KWPopViewAdapter getKwPopViewAdapter() {
        return adapter;
    }

    public int getMaxHight() {
        return maxHight;
    }

    /**
     * A null adapter is handed to the RecyclerView as is and gets no click wiring.
     */
    public void setKwPopViewAdapter(KWPopViewAdapter kwPopViewAdapter) {
        this.adapter = kwPopViewAdapter;
        recyclerView.setAdapter(kwPopViewAdapter);
        if (kwPopViewAdapter != null) {
            kwPopViewAdapter.setOnPopViewItemClickListener(new KWPopViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(String text) {
                    if (onItemSelectListener != null) {
                        onItemSelectListener.onItemSelected(text);
                    }
                }
            });
        }
    }

    public void setMaxHight(int maxHight) {
        this.maxHight = maxHight;
        // requestLayout makes onMeasure run again with the new cap.
        requestLayout();
    }

    public interface OnItemSelectListener {
        void onItemSelected(String phraseBook);
    }

    private KWPopViewAdapter getAdapter() {
        return adapter;
    }
}
