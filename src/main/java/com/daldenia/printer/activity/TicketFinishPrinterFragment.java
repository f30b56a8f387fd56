/*
 * Printed-tickets tab: a refreshable list backed by TicketPrintItemPresenter that shows its rows
 * through TicketFinishPrinterAdapter and asks for order type "1". The presenter view callbacks do
 * nothing here. The one action is reprint, which wraps a clone of the chosen ticket in a
 * RePrintEvent and passes it to EventBusHelper.register. TicketWaittingPrinterFragment handles
 * RePrintEvent in onEventMainThread.
 */
package com.daldenia.printer.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.event.EventBusHelper;
import app.ticketprint.TicketPrintStatus;

import com.quarinex.common.base.refresh.BaseRecyclerRefreshFragment;
import com.daldenia.printer.event.RePrintEvent;
import com.daldenia.printer.model.TicketPrintModel;
import com.daldenia.printer.presenter.TicketPrintItemContract;
import com.daldenia.printer.presenter.TicketPrintItemPresenter;

import java.util.List;

import listener.PrintActionListener;

import ticket.TicketCallback;

public class TicketFinishPrinterFragment extends BaseRecyclerRefreshFragment<TicketPrintItemContract.View, TicketPrintItemPresenter, TicketPrintModel> implements TicketPrintItemContract.View,  TicketCallback, PrintActionListener {

    /**
     * Holds the adapter created in createAdapter; the fragment itself is passed in as its reprint
     * listener.
     */
    public TicketFinishPrinterAdapter adapter2;

    public static TicketFinishPrinterFragment getInstance() {
        TicketFinishPrinterFragment fragment = new TicketFinishPrinterFragment();
        return fragment;
    }

    @Override
    public TicketPrintItemPresenter createPresenter() {
        return new TicketPrintItemPresenter();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        // The tab lives inside TicketPrinterActivity, which has its own title bar, so the
        // fragment's title bar is hidden.
        getTitleBarLayout().setVisibility(View.GONE);
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        adapter2 = new TicketFinishPrinterAdapter(context,this);
        return adapter2;
    }

    @Override
    public String getOrderType() {
        return "1";
    }

    @Override
    public void showPrintList() {

    }

    @Override
    public void showPrintType(TicketPrintModel printModel, TicketPrintStatus type) {

    }

    @Override
    public void onTicketsLoaded(List<TicketPrintModel> list) {

    }

    @Override
    public void showPrintResult(TicketPrintModel printModel, String orderSerial) {

    }

    @Override
    public void rePrint(TicketPrintModel printModel) {
        try {
            // The event carries this fragment's hash code and a clone rather than the row's own
            // object; if clone throws CloneNotSupportedException, the trace is printed and no
            // event is sent.
            EventBusHelper.register(new RePrintEvent(hashCode(),printModel.clone()));
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }
}
