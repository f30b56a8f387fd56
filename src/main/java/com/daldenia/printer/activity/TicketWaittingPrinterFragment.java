/*
 * Unprinted-tickets tab that reuses the printed tab's presenter and refresh list, but with order
 * type "0" and TicketWaittingAdapter. It reorders its list in response to presenter print-status
 * callbacks and to reprint requests. Those requests come from its own 优先打印 buttons or from
 * RePrintEvents sent by the printed tab. The fragment posts itself to EventBusHelper as a sticky
 * object on create and removes that entry on destroy.
 */
package com.daldenia.printer.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.event.EventBusHelper;
import app.ticketprint.TicketPrintStatus;

import com.daldenia.printer.event.RePrintEvent;
import com.daldenia.printer.model.TicketPrintModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import listener.PrintActionListener;

import priority.PrintPriority;

public class TicketWaittingPrinterFragment extends TicketFinishPrinterFragment implements PrintActionListener {

    /**
     * Every list change in this fragment goes through this adapter.
     */
    public TicketWaittingAdapter adapter3;

    public static TicketWaittingPrinterFragment getInstance() {
        TicketWaittingPrinterFragment fragment = new TicketWaittingPrinterFragment();
        return fragment;
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        adapter3 = new TicketWaittingAdapter(context, this);
        return adapter3;
    }

    @Override
    public String getOrderType() {
        return "0";
    }

    @Override
    public void showPrintList() {

    }

    @Override
    public void onTicketsLoaded(List<TicketPrintModel> list) {

    }


    @Override
    public void showPrintResult(TicketPrintModel printModel, String orderSerial) {
        // After a print result the model goes back to WAITTING, and the order serial is shown as a
        // toast.
        printModel.setType(TicketPrintStatus.WAITTING);
        showToast(orderSerial);
    }

    @Override
    public void rePrint(TicketPrintModel printModel) {
        // A null model is ignored, which also covers a RePrintEvent whose model is missing.
        if (printModel==null){
            return;
        }
        // The presenter queue gets the ticket before the displayed list is rearranged below.
        presenter.enqueueFirst(printModel);
        printModel.setPriority(PrintPriority.NORM_PRIORITY);
        List<TicketPrintModel> list = new ArrayList<>(adapter3.getDataList());
        // Removes an entry equal to printModel, if there is one, so the ticket is not listed
        // twice.
        list.remove(printModel);
        // Putting the ticket at index 0 before sorting matters: Collections.sort is stable, so
        // among tickets that compare equal, the reprinted one stays ahead.
        list.add(0, printModel);
        Collections.sort(list);
        adapter3.setNewList(list);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Posted as sticky here and removed in onDestroy, so the sticky entry exists only while
        // this fragment does.
        EventBusHelper.postSticky(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.removeStickyEvent(this);
    }

    /**
     * Handles reprint requests from the printed tab; a null event is ignored.
     */
    public void onEventMainThread(RePrintEvent event){
        if (event!=null){
            rePrint(event.getPrintModel());
        }
    }

    @Override
    public void showPrintType(TicketPrintModel printModel, TicketPrintStatus type) {
        // FINISH drops the row. WAITTING promotes the ticket to MAX_PRIORITY and marks it
        // PRINTTING, then moves it to the front and re-sorts. PRINTTING only updates the type and
        // redraws every row, so bound labels can switch to 正在打印....
        if (type == TicketPrintStatus.FINISH) {
            adapter3.remove(printModel);
        } else if (type == TicketPrintStatus.WAITTING) {
            printModel.setPriority(PrintPriority.MAX_PRIORITY);
            printModel.setType(TicketPrintStatus.PRINTTING);
            List<TicketPrintModel> list = new ArrayList<>(adapter3.getDataList());
            list.remove(printModel);
            list.add(0, printModel);
            Collections.sort(list);
            adapter3.setNewList(list);
        } else if(type == TicketPrintStatus.PRINTTING){
            printModel.setType(TicketPrintStatus.PRINTTING);
            adapter3.notifyDataSetChanged();
        }
    }


}
