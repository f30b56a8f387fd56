/*
 * Binds the queue of tickets waiting to print into RecyclerView rows, using the same row layout
 * and fields as the printed list. The status label depends on the printer. For a device that
 * reports no status, every row shows printing or waiting text. Otherwise the label follows the row
 * position: row 0 is the current job, row 1 the next one, and later rows show a 优先打印 button.
 * Clicking that button hands the row's model to the PrintActionListener.
 */
package com.daldenia.printer.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.ticketprint.TicketPrintStatus;

import com.quarinex.adapter.adapters.AbsAdapter;
import com.quarinex.component.view.font.TypeFaceTextView;
import com.daldenia.printer.R;
import com.daldenia.printer.model.TicketPrintModel;

import printer.hardware.PrinterFactory;

import util.ViewClickHelper;

import listener.PrintActionListener;

public class TicketWaittingAdapter extends AbsAdapter<TicketPrintModel> {

    public Context context;
    /**
     * Receives rePrint only for rows after position 1 on devices that report status; when it is
     * null, clicks do nothing.
     */
    public PrintActionListener listener;

    public TicketWaittingAdapter(Context context, PrintActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((WaitingViewHolder) holder).bind(getItem(position), listener, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Shares item_ticket_printed with the printed-tickets adapter, so both depend on the same
        // view ids.
        return new WaitingViewHolder(LayoutInflater.from(context).inflate(R.layout.item_ticket_printed, parent, false));
    }

    public class WaitingViewHolder extends RecyclerView.ViewHolder {

        public TypeFaceTextView serialView;
        public TypeFaceTextView sourceView;
        public TypeFaceTextView goodsNumView;
        public TypeFaceTextView timeView;
        public TypeFaceTextView statusView;
        public TypeFaceTextView expectTimeView;

        public WaitingViewHolder(@NonNull View itemView) {
            super(itemView);
            serialView = itemView.findViewById(R.id.tv_serial);
            sourceView = itemView.findViewById(R.id.tv_source);
            goodsNumView = itemView.findViewById(R.id.tv_goodsnum);
            timeView = itemView.findViewById(R.id.tv_time);
            statusView = itemView.findViewById(R.id.tv_status);
            expectTimeView = itemView.findViewById(R.id.tv_expect_time);
        }

        public void bind(final TicketPrintModel model, final PrintActionListener listener, final int position) {
            serialView.setText("#" + model.getOrderSerial());
            // Rows are recycled, so an empty order time must clear the text, or the previous
            // ticket's time would remain.
            if (!TextUtils.isEmpty(model.getOrderTime())) {
                timeView.setText(model.getOrderTime());
            } else {
                timeView.setText("");
            }
            goodsNumView.setText(model.getProductTotalNum()+"件商品");
            // Same reservation rule as the printed list: an empty value or "0" hides the line;
            // otherwise it reads 预约：<time>送达.
            if (TextUtils.isEmpty(model.getExpectTime()) || TextUtils.equals("0",model.getExpectTime())){
                expectTimeView.setVisibility(View.GONE);
            }else {
                expectTimeView.setVisibility(View.VISIBLE);
                expectTimeView.setText("预约：" + model.getExpectTime()+"送达");
            }

            sourceView.setText(model.getOrderSourceView() + "#" + model.getCOrderSerial());

            // Without printer status there is no ordering by position: every row gets the same
            // style and shows 正在打印... only when its model is PRINTTING, and 等待打印... otherwise.
            if (PrinterFactory.isNoStatusDevice()){
                statusView.setBackground(null);
                statusView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                statusView.setTextColor(ContextCompat.getColor(context, R.color.ls_text_color_4da9ec));
                if (model.getType() == TicketPrintStatus.PRINTTING) {
                    statusView.setText("正在打印...");
                } else {
                    statusView.setText("等待打印...");
                }
            }else {
                // Each case sets background, typeface and text colour because holders are
                // recycled; leaving one out would carry another position's style, such as the 优先打印
                // drawable, into rows 0 and 1.
                switch (position) {
                    case 0: //正在打印
                        statusView.setBackground(null);
                        statusView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        statusView.setTextColor(ContextCompat.getColor(context, R.color.ls_text_color_4da9ec));
                        // Row 0 shows 正在打印... once its model is PRINTTING and 开始打印... before that.
                        if (model.getType() == TicketPrintStatus.PRINTTING) {
                            statusView.setText("正在打印...");
                        } else {
                            statusView.setText("开始打印...");
                        }
                        break;
                    case 1: //即将打印
                        statusView.setBackground(null);
                        statusView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        statusView.setTextColor(ContextCompat.getColor(context, R.color._666666));
                        statusView.setText("即将打印");
                        break;
                    // Rows from position 2 on get the filled button look and act as the reprint
                    // trigger below.
                    default:
                        statusView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        statusView.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_waitprint));
                        statusView.setTextColor(ContextCompat.getColor(context, R.color.ls_color_ffffff));
                        statusView.setText("优先打印");
                        break;
                }
            }
            // The click uses the position captured when this row was bound, so rows 0 and 1, the
            // current and next jobs, never trigger a reprint, and clicks do nothing on devices
            // without status.
            ViewClickHelper.setOnClickListener(statusView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && !PrinterFactory.isNoStatusDevice()) {
                        if (position != 0 && position != 1) {
                            listener.rePrint(model);
                        }
                    }
                }
            });
        }
    }

}
