package com.quarinex.decoration.marketing.activity;

import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.addCover;
import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.await;
import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.open;
import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.pickDay;
import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.pickStore;
import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.quarinex.decoration.marketing.model.OptionInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import app.event.EventBusHelper;
import backend.Backend;
import decoration.model.OptionList;

@RunWith(RobolectricTestRunner.class)
public class VoteActivityTest {

    @Before
    public void setUp() {
        MarketingTestSupport.signIn();
        Backend.table("marketingVotes").clear();
        Backend.table("marketingVoteDrafts").clear();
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
        addCover(screen, () -> !screen.voteRequest.getCover_img().isEmpty());

        screen.etActiveTitle.setText("最美店员");
        // No sign-up: voters just vote.
        screen.ivUserJoin.performClick();
        screen.etVoteNumber.setText("3");
        pickStore(screen, screen.tvShop);
        pickDay(screen.tvVoteStartTime, () -> screen.timePicker, backwards);
        pickDay(screen.tvVoteEndTime, () -> screen.timePicker, !backwards);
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
