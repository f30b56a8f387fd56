/*
 * Binds already-printed tickets into RecyclerView rows, one FinishViewHolder per row inflated from
 * item_ticket_printed. Each row shows the serial, the order time, the item count, an optional
 * reservation time and the source. Its status label acts as a reprint button that hands the row's
 * model to the PrintActionListener given at construction.
 */
package com.daldenia.printer.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.adapter.adapters.AbsAdapter;
import com.quarinex.component.view.font.TypeFaceTextView;
import com.daldenia.printer.R;
import com.daldenia.printer.model.TicketPrintModel;

import util.ViewClickHelper;

import listener.PrintActionListener;

public class TicketFinishPrinterAdapter extends AbsAdapter<TicketPrintModel> {

    /**
     * Used only to get the LayoutInflater in onCreateViewHolder.
     */
    public Context context;
    /**
     * Receives rePrint calls from each row's status label; when it is null, clicks do nothing.
     */
    public PrintActionListener listener;

    public TicketFinishPrinterAdapter(Context context, PrintActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * The cast holds because onCreateViewHolder creates only FinishViewHolder, whatever the view
     * type.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((FinishViewHolder) holder).bind(getItem(position),listener,position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FinishViewHolder(LayoutInflater.from(context).inflate(R.layout.item_ticket_printed, parent, false));
    }

    /**
     * Keeps the six text views of a row, so that bind does not look them up again each time the
     * holder is recycled.
     */
    public class FinishViewHolder extends RecyclerView.ViewHolder {

        public TypeFaceTextView serialView;
        public TypeFaceTextView sourceView;
        public TypeFaceTextView goodsNumView;
        public TypeFaceTextView timeView;
        public TypeFaceTextView statusView;
        public TypeFaceTextView expectTimeView;

        public FinishViewHolder(@NonNull View itemView) {
            super(itemView);
            serialView = itemView.findViewById(R.id.tv_serial);
            sourceView = itemView.findViewById(R.id.tv_source);
            goodsNumView = itemView.findViewById(R.id.tv_goodsnum);
            timeView = itemView.findViewById(R.id.tv_time);
            statusView = itemView.findViewById(R.id.tv_status);
            expectTimeView = itemView.findViewById(R.id.tv_expect_time);

        }

        /**
         * Fills one row. The order time is cleared when it is empty.
         */
        public void bind(final TicketPrintModel model, final PrintActionListener listener, int position) {
            serialView.setText("#" + model.getOrderSerial());
            // The else branch matters because rows are recycled: without clearing, a ticket with
            // no order time would show the previous ticket's time.
            if (!TextUtils.isEmpty(model.getOrderTime())) {
                timeView.setText(model.getOrderTime());
            } else {
                timeView.setText("");
            }
            goodsNumView.setText(model.getProductTotalNum()+"件商品");
            // An empty value and the literal "0" both mean no reservation and hide the line; a
            // value such as "18:30" shows 预约：18:30送达.
            if (TextUtils.isEmpty(model.getExpectTime()) || TextUtils.equals("0",model.getExpectTime())){
                expectTimeView.setVisibility(View.GONE);
            }else {
                expectTimeView.setVisibility(View.VISIBLE);
                expectTimeView.setText("预约：" + model.getExpectTime()+"送达");
            }

            // Joins the source text and the second serial with '#', so source A with serial 12
            // reads A#12.
            sourceView.setText(model.getOrderSourceView() + "#" + model.getCOrderSerial());
            statusView.setText("补打印");
            // A new listener is set on every bind, so a click always acts on the model this
            // recycled row currently shows.
            ViewClickHelper.setOnClickListener(statusView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.rePrint(model);
                    }
                }
            });
        }
    }

}
