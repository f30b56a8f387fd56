/*
 * Reuses its parent's option flow and changes only the entry title, the row content and what save
 * reads back. Each row also shows a number field, which is filled when the screen opens and
 * checked on save before a PrizeList is posted.
 */
package com.quarinex.decoration.marketing.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.quarinex.decoration.R;
import com.quarinex.decoration.marketing.model.PrizeInfo;

import java.util.ArrayList;

import app.event.EventBusHelper;
import decoration.model.PrizeList;
import route.Route;

/**
 * The prizes of a vote, opened by VoteActivity and VoteEditActivity with "list" (the prizes so
 * far). One row a prize with its number; 保存 posts them as a PrizeList, which the vote screen
 * waits for.
 */
@Route(path = "addprize")
public class AddPrizeActivity extends AddOptionActivity {

    @Override
    public String getEntryTitle() {
        return "奖品";
    }

    @SuppressWarnings("unchecked")
    @Override
    public void showEntries() {
        ArrayList<PrizeInfo> prizes = (ArrayList<PrizeInfo>) getIntent().getSerializableExtra("list");
        if (prizes != null) {
            for (PrizeInfo prize : prizes) {
                // Dynamic dispatch calls the override below, so the number field is already
                // visible when it is filled.
                View row = addRow();
                ((EditText) row.findViewById(R.id.et_name)).setText(prize.getName());
                ((EditText) row.findViewById(R.id.et_num)).setText(String.valueOf(prize.getNum()));
            }
        }
    }

    @Override
    public View addRow() {
        View row = super.addRow();
        // Runs after the parent has built the row, so the hint and the delete button are already
        // in place.
        row.findViewById(R.id.et_num).setVisibility(View.VISIBLE);
        return row;
    }

    @Override
    public boolean postEntries() {
        ArrayList<PrizeInfo> prizes = new ArrayList<>();
        for (int i = 0; i < llEntries.getChildCount(); i++) {
            View row = llEntries.getChildAt(i);
            // The name is checked first, so a row missing both the name and the number gets only
            // the name toast.
            String name = rowName(row);
            if (name == null) {
                return false;
            }
            String num = ((EditText) row.findViewById(R.id.et_num)).getText().toString();
            // Rejects an empty, zero or negative count and stops at that row without posting; e.g.
            // "0" shows the toast and returns false, while "3" passes.
            if (TextUtils.isEmpty(num) || Integer.parseInt(num) <= 0) {
                showToast("请输入奖品数量");
                return false;
            }
            PrizeInfo prize = new PrizeInfo();
            prize.setName(name);
            prize.setNum(Integer.parseInt(num));
            prizes.add(prize);
        }
        PrizeList list = new PrizeList();
        list.setList(prizes);
        EventBusHelper.post(list);
        return true;
    }
}
