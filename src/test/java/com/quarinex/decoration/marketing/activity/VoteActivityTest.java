/*
 * Robolectric tests drive the vote screen opened through "createvote", its "modifyvote" edit
 * screen, and the sub-screens that set options, prizes, music and sign-up rules. Publishing
 * through tvCommit stores into "marketingVotes", and saving a draft through tvSave stores into
 * "marketingVoteDrafts". setUp signs in and empties both tables, so lookups by title find only
 * this test's rows. fill sets every field that a vote without sign-up needs, and its flag decides
 * whether the end day lies after or before the start day. The tests check the stored JSON, or the
 * message that tap returns when publishing or saving is refused.
 */
package com.quarinex.decoration.marketing.activity;

import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.addCover;
import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.await;
import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.next;
import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.open;
import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.pickDay;
import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.pickMenu;
import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.pickStore;
import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.returnResult;
import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.quarinex.decoration.R;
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
        // Both tables are emptied so that checks such as isEmpty and find by title see only this
        // test's writes.
        Backend.table("marketingVotes").clear();
        Backend.table("marketingVoteDrafts").clear();
    }

    private static VoteActivity create() throws Exception {
        VoteActivity screen = open("createvote", new Bundle());
        // A non-empty shopList shows that the stores have loaded, which the store pick in fill
        // relies on.
        await(() -> !screen.shopList.isEmpty());
        return screen;
    }

    private static void twoOptions() {
        // Two blank options are enough here; their count, 2, is what the published vote is checked
        // against.
        ArrayList<OptionInfo> options = new ArrayList<>();
        options.add(new OptionInfo());
        options.add(new OptionInfo());
        OptionList list = new OptionList();
        list.setList(options);
        // The option list reaches the vote screen as an event on the bus, the same way the options
        // screen would send it.
        EventBusHelper.post(list);
    }

    /** Fills everything a vote without sign-up needs; the vote runs a year, or backwards. */
    private static void fill(VoteActivity screen, boolean backwards) throws Exception {
        // The true flag and the wait on the request's cover_img confirm that the picked cover
        // reached voteRequest.
        addCover(screen, true, () -> !screen.voteRequest.getCover_img().isEmpty());

        screen.etActiveTitle.setText("最美店员");
        // No sign-up: voters just vote.
        screen.ivUserJoin.performClick();
        screen.etVoteNumber.setText("3");
        pickStore(screen, screen.tvShop);
        // Start and end take opposite flags. With backwards false the vote ends after it starts;
        // with true the end comes before the start, which both the publish and the save checks
        // refuse.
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
        // The two options posted by twoOptions are both stored.
        assertEquals(2, saved.getJSONArray("options").size());
        assertEquals(2, saved.getIntValue("user_sign_flag"));
        // In a vote, store_list entries are objects with a store_code, not the plain strings used
        // by the special sales.
        assertEquals("S001", saved.getJSONObject("extend").getJSONArray("store_list").getJSONObject(0).getString("store_code"));
        assertEquals(1, saved.getJSONArray("cover_img").size());
        assertTrue(saved.getLongValue("end_time") > saved.getLongValue("start_time"));
    }

    private static EditText entry(AddOptionActivity screen, int row, int field) {
        // Row is the index of an entry row in llEntries, and field is the id of the input inside
        // that row.
        return screen.llEntries.getChildAt(row).findViewById(field);
    }

    @Test
    public void theOptionsPrizesRulesAndMusicSetOnTheirScreensAreStoredWithTheVote() throws Exception {
        VoteActivity screen = create();
        screen.etActiveTitle.setText("最美店员");

        screen.tvOption.performClick();
        AddOptionActivity options = next();
        // Each click adds one entry row; two clicks give rows 0 and 1 for the two names.
        options.tvAddEntry.performClick();
        options.tvAddEntry.performClick();
        entry(options, 0, R.id.et_name).setText("小王");
        entry(options, 1, R.id.et_name).setText("小李");
        options.tvSave.performClick();
        // After saving, the vote screen's option row shows how many options were added.
        assertEquals("已添加2个选项", screen.tvOption.getText().toString());

        screen.tvPrize.performClick();
        AddPrizeActivity prizes = next();
        prizes.tvAddEntry.performClick();
        entry(prizes, 0, R.id.et_name).setText("一等奖");
        // A prize with a name but no quantity is refused, so the quantity is required.
        assertEquals("请输入奖品数量", tap(prizes.tvSave));
        entry(prizes, 0, R.id.et_num).setText("1");
        prizes.tvSave.performClick();

        screen.tvMusic.performClick();
        AddMusicActivity music = next();
        music.etMusicTitle.setText("春天");
        music.etMusicUrl.setText("http://127.0.0.1/spring.mp3");
        music.tvSave.performClick();

        // Sign-up asks each voter for a name, a field added on its own screen.
        screen.tvRule.performClick();
        AddRuleActivity rules = next();
        rules.tvAddRule.performClick();
        AddSingleRuleActivity field = next();
        field.tvName.setText("姓名");
        field.tvType.performClick();
        pickMenu(field, "文字文本");
        field.tvSave.performClick();
        // Unlike the option, prize and music screens, the rule screens report back through
        // returnResult: first the field to the rule list, then the rule list to the vote screen.
        returnResult(rules, field);
        rules.etApplyDes.setText("请如实填写");
        rules.tvSave.performClick();
        returnResult(screen, rules);

        // Saving as a draft, rather than publishing, lets the vote be stored without a cover,
        // store or days.
        tap(screen.tvSave);
        await(screen::isFinishing);

        JSONObject draft = Backend.find("marketingVoteDrafts", a -> "最美店员".equals(a.getString("title")));
        // Index 1 holds 小李, so the options keep the order in which their rows were filled.
        assertEquals("小李", draft.getJSONArray("options").getJSONObject(1).getString("name"));
        assertEquals(1, draft.getJSONArray("rewards").getJSONObject(0).getIntValue("num"));
        // The sign-up field set on its own screen is stored under config_group.
        assertEquals("姓名", draft.getJSONArray("config_group").getJSONObject(0).getString("name"));
        assertEquals("请如实填写", draft.getJSONObject("extend").getString("submit_notice"));
        assertEquals("春天", draft.getJSONObject("extend").getJSONObject("bg_music_link").getString("music_title"));
    }

    @Test
    public void aDraftIsSavedThenPublishedFromTheEditScreen() throws Exception {
        VoteActivity screen = create();
        screen.etActiveTitle.setText("草稿投票");
        // A draft with only a title can be saved; publishing would demand more.
        tap(screen.tvSave);
        await(screen::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        JSONObject draft = Backend.find("marketingVoteDrafts", a -> "草稿投票".equals(a.getString("title")));
        assertNotNull(draft);

        Bundle extras = new Bundle();
        // The draft's uuid is what the edit screen uses to load it.
        extras.putString("uuid", draft.getString("uuid"));
        VoteEditActivity edit = open("modifyvote", extras);
        // The loaded title shows that the draft has filled the edit screen.
        await(() -> "草稿投票".equals(edit.etActiveTitle.getText().toString()));
        edit.etActiveTitle.setText("正式投票");

        // Publishing asks for what the draft left out.
        assertEquals("请选择活动封面", tap(edit.tvCommit));
    }

    @Test
    public void aVoteMustEndAfterItStarts() throws Exception {
        VoteActivity screen = create();
        fill(screen, true);

        // The order of the days is checked before publishing, and nothing is stored in
        // marketingVotes.
        assertEquals("投票结束时间必须晚于投票开始时间", tap(screen.tvCommit));
        assertTrue(Backend.table("marketingVotes").isEmpty());
    }

    @Test
    public void aDraftThatEndsBeforeItStartsIsNotSaved() throws Exception {
        VoteActivity screen = create();
        fill(screen, true);

        // Drafts are held to the same day order, so a draft that ends before it starts is not
        // saved either.
        assertEquals("投票结束时间必须晚于投票开始时间", tap(screen.tvSave));
        assertTrue(Backend.table("marketingVoteDrafts").isEmpty());
    }
}
