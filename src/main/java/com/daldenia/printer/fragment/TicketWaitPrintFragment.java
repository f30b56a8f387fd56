/*
 * Fragment page built on the recycler-refresh base class, created by newInstance with no
 * arguments. Both factory overrides return null, and once the base class has built the view, the
 * inherited title bar is hidden.
 */
package com.daldenia.printer.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.basic.base.mvp.ExBasePresenter;
import com.quarinex.common.base.refresh.BaseRecyclerRefreshFragment;

public class TicketWaitPrintFragment extends BaseRecyclerRefreshFragment {

    public static TicketWaitPrintFragment newInstance() {
        TicketWaitPrintFragment fragment = new TicketWaitPrintFragment();
        return fragment;
    }

    @Override
    public ExBasePresenter createPresenter() {
        return null;
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        return null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super so that the title bar view already exists when it is hidden.
        getTitleBarLayout().setVisibility(View.GONE);
    }
}
