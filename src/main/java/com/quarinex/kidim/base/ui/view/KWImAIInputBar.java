/*
 * Specializes the chat input bar for an assistant mode: it inflates its own layout, always reports
 * extended mode, and adds a horizontal strip of hotkey tip tabs backed by a RecyclerView. The
 * strip starts hidden after initViews, appears when showTipTabs hands it items, and is hidden
 * again on every text edit through afterTextChanged. The tip views and adapter are only set up
 * when the constructor taking attributes runs, since only that one inflates the layout.
 */
package com.quarinex.kidim.base.ui.view;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.kidim.R;
import com.quarinex.kidim.bi.ai.adapter.KWAIBottomTipTabAdapter;

import java.util.List;

import message.ChatData;

/**
 * almost same to {@link KWImInputBar} ,expect that this is for ai assistant mode
 */
public class KWImAIInputBar extends KWImInputBar {

    public RecyclerView tipRecyclerView;
    public KWAIBottomTipTabAdapter tipTabAdapter;

    public KWImAIInputBar(Context context) {
        super(context);
    }

    public KWImAIInputBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews(View view) {
        // Base views are bound first; the tip list is then looked up in the layout the base class
        // already added.
        super.initViews(view);

        tipRecyclerView = findViewById(R.id.aiMsgBottomTabsRecycleView);
        if (tipRecyclerView != null) {
            tipTabAdapter = new KWAIBottomTipTabAdapter(tipRecyclerView.getContext());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(tipRecyclerView.getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            tipRecyclerView.setLayoutManager(linearLayoutManager);
            tipRecyclerView.setAdapter(tipTabAdapter);

            // Hidden by default until showTipTabs makes it visible.
            tipRecyclerView.setVisibility(GONE);
        }
    }

    @Override
    public int getLayOut() {
        return R.layout.im_input_ai_bar;
    }

    /**
     * @return always true
     */
    @Override
    public boolean isExtendedMode() {
        // With true, empty text hides the plus button and the send button copies the edit text's
        // visibility in updateButtonVisibility.
        return true;
    }

    @Override
    public void afterTextChanged(Editable s) {
        super.afterTextChanged(s);
        // Runs after the base phrase lookup, so any typing hides the tips.
        hideTipTabs();
    }

    public void hideTipTabs() {
        if (tipRecyclerView != null) {
            tipRecyclerView.setVisibility(GONE);
        }
    }

    public void showTipTabs(List<ChatData.HotkeyItem> items) {
        // Items are set before the strip becomes visible, so it shows the new list.
        tipTabAdapter.setItems(items);
        if (tipRecyclerView != null) {
            tipRecyclerView.setVisibility(VISIBLE);
        }
    }
}
