package com.quarinex.decoration.marketing.activity;

import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.await;
import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.findText;
import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import com.alibaba.fastjson.JSONObject;
import com.quarinex.decoration.R;
import com.quarinex.decoration.marketing.model.OptionInfo;
import com.quarinex.decoration.marketing.utils.BatchImageUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;

import app.event.EventBusHelper;
import backend.Backend;
import decoration.model.OptionList;
import pickerview.TimePickerView;

@RunWith(RobolectricTestRunner.class)
public class VoteActivityTest {

    @Before
    public void setUp() {
        MarketingTestSupport.signIn();
        Backend.table("marketingVotes").clear();
        Backend.table("marketingVoteDrafts").clear();
    }

    interface Picker {
        TimePickerView get();
    }

    /** Picks today, or the same day a year on, on the picker the opener shows. */
    private static void pick(View opener, Picker picker, boolean nextYear) {
        opener.performClick();
        if (nextYear) {
            Calendar day = Calendar.getInstance();
            picker.get().datePicker.updateDate(day.get(Calendar.YEAR) + 1, day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        }
        picker.get().rootView.findViewById(R.id.tv_finish).performClick();
    }

    private static String tap(View button) throws InterruptedException {
        // Each button takes one tap per 1.5 s.
        Thread.sleep(1600);
        ShadowToast.reset();
        button.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static VoteActivity create() throws Exception {
        VoteActivity screen = open("createvote", new Bundle());
        await(() -> !screen.shopList.isEmpty());
        return screen;
    }

    private static void twoOptions() {
        ArrayList<OptionInfo> options = new ArrayList<>();
        options.add(new OptionInfo());
        options.add(new OptionInfo());
        OptionList list = new OptionList();
        list.setList(options);
        EventBusHelper.post(list);
    }

    /** Fills everything a vote without sign-up needs; the vote runs a year, or backwards. */
    private static void fill(VoteActivity screen, boolean backwards) throws Exception {
        File picture = File.createTempFile("cover", ".jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3, 4});
        screen.onActivityResult(BatchImageUtils.REQUEST_PICK, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        await(() -> !screen.voteRequest.getCover_img().isEmpty());

        screen.etActiveTitle.setText("最美店员");
        // No sign-up: voters just vote.
        screen.ivUserJoin.performClick();
        screen.etVoteNumber.setText("3");
        screen.tvShop.performClick();
        await(() -> screen.getSupportFragmentManager().findFragmentByTag("shop_dialog") != null);
        View shops = screen.getSupportFragmentManager().findFragmentByTag("shop_dialog").getView();
        ((CheckBox) findText(shops, "南京西路店")).setChecked(true);
        findText(shops, "确定").performClick();
        pick(screen.tvVoteStartTime, () -> screen.timePicker, backwards);
        pick(screen.tvVoteEndTime, () -> screen.timePicker, !backwards);
        twoOptions();
    }

    @Test
    public void aVoteIsPublished() throws Exception {
        VoteActivity screen = create();
        fill(screen, false);

        tap(screen.tvCommit);
        await(screen::isFinishing);

        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JSONObject saved = Backend.find("marketingVotes", a -> "最美店员".equals(a.getString("title")));
        assertNotNull(saved);
        assertEquals(2, saved.getJSONArray("options").size());
        assertEquals(2, saved.getIntValue("user_sign_flag"));
        assertEquals("S001", saved.getJSONObject("extend").getJSONArray("store_list").getJSONObject(0).getString("store_code"));
        assertEquals(1, saved.getJSONArray("cover_img").size());
        assertTrue(saved.getLongValue("end_time") > saved.getLongValue("start_time"));
    }

    @Test
    public void aDraftIsSavedThenPublishedFromTheEditScreen() throws Exception {
        VoteActivity screen = create();
        screen.etActiveTitle.setText("草稿投票");
        tap(screen.tvSave);
        await(screen::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        JSONObject draft = Backend.find("marketingVoteDrafts", a -> "草稿投票".equals(a.getString("title")));
        assertNotNull(draft);

        Bundle extras = new Bundle();
        extras.putString("uuid", draft.getString("uuid"));
        VoteEditActivity edit = open("modifyvote", extras);
        await(() -> "草稿投票".equals(edit.etActiveTitle.getText().toString()));
        edit.etActiveTitle.setText("正式投票");

        // Publishing asks for what the draft left out.
        assertEquals("请选择活动封面", tap(edit.tvCommit));
    }

    @Test
    public void aVoteMustEndAfterItStarts() throws Exception {
        VoteActivity screen = create();
        fill(screen, true);

        assertEquals("投票结束时间必须晚于投票开始时间", tap(screen.tvCommit));
        assertTrue(Backend.table("marketingVotes").isEmpty());
    }
}
