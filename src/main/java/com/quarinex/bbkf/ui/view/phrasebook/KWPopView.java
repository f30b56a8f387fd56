/*
 * Shows a height-capped list of phrases matching typed text, built on a RecyclerView with a
 * KWPopViewAdapter. showMatches asks PhraseBookUtils for matches, then either fills the adapter
 * and makes the view visible or hides the view when nothing matches. A tap on a row reaches the
 * adapter's click listener, which this view forwards to its own OnPopViewItemSelectListener, so
 * callers only deal with the selected text.
 */
package com.quarinex.bbkf.ui.view.phrasebook;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.bbkf.R;

import app.util.ScreenUtils2;
import app.util.PhraseBookUtils;

import app.chat.model.HighlightItem;

import java.util.ArrayList;

public class KWPopView extends FrameLayout {

    private RecyclerView recyclerView;
    private KWPopViewAdapter adapter;
    /**
     * Height cap in dp, converted to pixels in onMeasure; 182 by default.
     */
    private int maxHeight = 182;
    private Context context;

    private OnPopViewItemSelectListener listener;

    public KWPopView(@NonNull Context context) {
        this(context, null);
    }

    public KWPopView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KWPopView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public void initView() {
        LayoutInflater.from(context).inflate(R.layout.bbkf_kidim_pop_view, this);
        recyclerView = findViewById(R.id.rv_kidim_pop_phrasebook);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new KWPopViewAdapter(context);
        recyclerView.setAdapter(adapter);
        // Forwards the tapped row's text; a tap made before a listener is set is dropped.
        adapter.setOnPopViewItemClickListener(new KWPopViewAdapter.OnPopViewItemClickListener() {
            @Override
            public void onItemClick(String content) {
                if (listener != null)
                    listener.onItemSelected(content);
            }
        });
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void showMatches(String content, String tag) {
        ArrayList<HighlightItem> datas = PhraseBookUtils.searchPhrases(context, content, tag);
        // A null or empty result hides the view instead of showing an empty list; otherwise the
        // old rows are cleared before the new ones are set.
        if (datas != null && !datas.isEmpty()) {
            adapter.clear();
            adapter.setData(datas);

            if (getVisibility() != VISIBLE) {
                setVisibility(VISIBLE);
            }

        } else {
            hide();
        }
    }

    public KWPopViewAdapter getKwPopViewAdapter() {
        return adapter;
    }

    /**
     * A replacement adapter gets the same forwarding listener as the one built in initView, so
     * selections still reach listener; passing null detaches the list and skips the wiring.
     */
    public void setKwPopViewAdapter(KWPopViewAdapter adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        if (adapter != null) {
            adapter.setOnPopViewItemClickListener(new KWPopViewAdapter.OnPopViewItemClickListener() {
                @Override
                public void onItemClick(String content) {
                    if (listener != null)
                        listener.onItemSelected(content);
                }
            });
        }
    }

    public int getMaxHight() {
        return maxHeight;
    }

    /**
     * requestLayout makes the new cap apply on the next measure pass.
     */
    public void setMaxHight(int maxHight) {
        this.maxHeight = maxHight;
        requestLayout();
    }

    public OnPopViewItemSelectListener getOnPopViewItemSelectListener() {
        return listener;
    }

    public void setOnPopViewItemSelectListener(OnPopViewItemSelectListener listener) {
        this.listener = listener;
    }

    public interface OnPopViewItemSelectListener {
        void onItemSelected(String content);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height becomes AT_MOST the cap, so a short list wraps its rows and a long one is
        // limited to maxHeight, for example 182 dp; the width spec passes through unchanged.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(ScreenUtils2.dpToPx(context, maxHeight), MeasureSpec.AT_MOST));
    }
}
