/*
 * Covers the group-buying creation screen: how its input watchers fill the presenter's request,
 * the order of the form checks, a complete save into the Backend table marketingGroupBuying, and
 * the invite-group switch. create opens the screen with type 2 and waits until its shop list has
 * loaded. input reaches the et_input inside each form row, and presenter reads the request those
 * rows write into. Pictures, goods, stores, the description and the invite QR code come in through
 * the MarketingTestSupport helpers, which hand results to the screen as the app's pickers do.
 */
package com.quarinex.decoration.marketing.activity;

import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.await;
import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.next;
import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.open;
import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.pickCover;
import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.pickDay;
import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.pickGoods;
import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.pickStore;
import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.returnResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.quarinex.decoration.R;
import com.quarinex.decoration.marketing.presenter.GroupBuyingPresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class GroupBuyingActivityTest {

    @Before
    public void setUp() {
        MarketingTestSupport.signIn();
    }

    private static GroupBuyingActivity create() throws Exception {
        Bundle extras = new Bundle();
        extras.putInt("type", 2);
        GroupBuyingActivity screen = open("create_group_buying", extras);
        // The stores load by request, and the store dialog used later needs them.
        await(() -> !screen.shopList.isEmpty());
        return screen;
    }

    /**
     * Each form row holds its own et_input, so each field is reached through its row.
     */
    private static EditText input(View row) {
        return row.findViewById(R.id.et_input);
    }

    private static GroupBuyingPresenter presenter(GroupBuyingActivity screen) {
        return (GroupBuyingPresenter) screen.getPresenter();
    }

    @Test
    public void theWatchersCopyPricesAndCountsIntoTheRequest() throws Exception {
        GroupBuyingActivity screen = create();
        input(screen.llLine_ptj).setText("12.34");
        input(screen.llLine_spyj).setText("9.9");
        input(screen.llLine_zdsms).setText("3.7");
        input(screen.llLine_ctrs).setText("5");
        input(screen.llLine_zdcts).setText("2");
        input(screen.llLine_spmc).setText("夏日拼团");

        // Prices become cents as they are typed: "12.34" gives 1234 and "9.9" gives 990, while the
        // count "3.7" is expected as 3.
        assertEquals(1234L, presenter(screen).getRequest().getFloor_price());
        assertEquals(990L, presenter(screen).getRequest().getOriginal_price());
        assertEquals(3, presenter(screen).getRequest().getGoods_num());
        assertEquals(5, presenter(screen).getRequest().getUser_num());
        assertEquals(2, presenter(screen).getRequest().getUser_goods_limit());
        assertEquals("夏日拼团", presenter(screen).getRequest().getGoods_name());

        // Clearing a field counts as 0.
        input(screen.llLine_ctrs).setText("");
        assertEquals(0, presenter(screen).getRequest().getUser_num());
    }

    @Test
    public void aCountThatIsNoNumberIsRefusedAndTheOldValueKept() throws Exception {
        GroupBuyingActivity screen = create();
        input(screen.llLine_ctrs).setText("4");
        // "4人" is not a number, so the watcher shows 输入无效 and leaves the request at the 4 from the
        // line before.
        input(screen.llLine_ctrs).setText("4人");

        assertEquals("输入无效", ShadowToast.getTextOfLatestToast());
        assertEquals(4, presenter(screen).getRequest().getUser_num());
    }

    private static String save(GroupBuyingActivity screen) throws Exception {
        screen.tvSave.performClick();
        // Idling runs what the tap posted, so the toast of a failed check is there to read.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void theFormIsCheckedInOrderBeforeSaving() throws Exception {
        GroupBuyingActivity screen = create();
        // With nothing filled in, the original price is checked first, then the group price, then
        // the maximum sale count, one message per tap.
        assertEquals("请输入商品原价", save(screen));

        input(screen.llLine_spyj).setText("99");
        assertEquals("请输入拼团价", save(screen));

        input(screen.llLine_ptj).setText("59");
        assertEquals("请输入活动商品最大售卖数", save(screen));
        // An empty table shows that no failed check saved anything.
        assertTrue(Backend.table("marketingGroupBuying").isEmpty());
    }

    @Test
    public void aGroupBuyingIsCreatedAndStored() throws Exception {
        GroupBuyingActivity screen = create();

        // The goods come from the picker screen.
        pickGoods("G002", "帆布鞋");
        assertEquals("帆布鞋", presenter(screen).getRequest().getRel_goods_name());

        input(screen.llLine_spyj).setText("99");
        input(screen.llLine_ptj).setText("59");
        input(screen.llLine_zdsms).setText("100");
        input(screen.llLine_spmc).setText("帆布鞋两人拼");
        input(screen.llLine_ctrs).setText("2");
        input(screen.llLine_zdcts).setText("1");

        // pickCover hands the picked file to onActivityResult and waits until the first picture
        // has a web URL, so the upload has finished before the form goes on.
        pickCover(screen, () -> presenter(screen).pics.get(0).picWebUrl != null);

        // false keeps today and true moves to the same day a year on, so each end time lies after
        // its start.
        pickDay(screen.llLine_kssj, () -> screen.pickerView, false);
        pickDay(screen.llLine_jssj, () -> screen.pickerView, true);
        pickDay(screen.llLine_thsj.findViewById(R.id.tv_right1), () -> screen.pickerView, false);
        pickDay(screen.llLine_thsj.findViewById(R.id.tv_right2), () -> screen.pickerView, true);

        pickStore(screen, screen.llLine_thmd);

        // The description, written in the editor.
        screen.llLine_twxq.performClick();
        // next builds the screen that the row's click started from that intent.
        RichTextEditorActivity editor = next();
        editor.etContent.setText("纯棉帆布\n门店自提");
        editor.tvSave.performClick();
        // Hands the editor's result to the group-buying screen, which fills in the description.
        returnResult(screen, editor);

        // Buyers are invited into the shop's group: its QR code is uploaded on the guide screen.
        screen.inviteDataView.setOpen(true);
        screen.inviteDataView.row.performClick();
        JoinGroupGuideActivity guide = next();
        pickCover(guide, () -> guide.inviteData.getQr_url() != null);
        guide.etGroupTitle.setText("帆布鞋福利群");
        guide.tvSave.performClick();
        // Opened again, the guide shows what was set.
        screen.inviteDataView.row.performClick();
        assertEquals("帆布鞋福利群", ((JoinGroupGuideActivity) next()).etGroupTitle.getText().toString());

        screen.tvSave.performClick();
        await(screen::isFinishing);

        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        JSONObject saved = Backend.find("marketingGroupBuying", a -> "帆布鞋两人拼".equals(a.getString("goods_name")));
        assertNotNull(saved);
        // "99" and "59" yuan are stored as 9900 and 5900 cents.
        assertEquals(9900L, saved.getLongValue("original_price"));
        assertEquals(5900L, saved.getLongValue("floor_price"));
        assertEquals(2, saved.getIntValue("user_num"));
        assertEquals("G002", saved.getJSONObject("extend").getString("skuId"));
        // The store ticked in the dialog, 南京西路店, is stored as S001.
        assertEquals("S001", saved.getJSONObject("extend").getJSONArray("store_list").getString(0));
        assertEquals(1, saved.getJSONArray("cover_img").size());
        assertTrue(saved.getLongValue("end_time") > saved.getLongValue("start_time"));
        assertFalse(saved.getString("activity_id").isEmpty());
        // The two lines of the editor text are stored as a JSON array of two strings, split at the
        // line break.
        assertEquals("[\"纯棉帆布\",\"门店自提\"]", saved.getJSONObject("extend").getString("group_buying_detail"));
        assertEquals(guide.inviteData.getQr_url(), saved.getJSONObject("extend").getJSONObject("invite_data").getString("qr_url"));
    }

    @Test
    public void switchingTheInviteOffDropsItsGroup() throws Exception {
        GroupBuyingActivity screen = create();
        // The first toggle switches the invite on, so the row opens the guide.
        screen.inviteDataView.toggle.performClick();
        screen.inviteDataView.row.performClick();
        JoinGroupGuideActivity guide = next();
        pickCover(guide, () -> guide.inviteData.getQr_url() != null);
        guide.tvSave.performClick();
        assertEquals("已上传群二维码", screen.inviteDataView.row.getText().toString());

        // The second toggle switches it off again, which should drop the uploaded group and reset
        // the row text.
        screen.inviteDataView.toggle.performClick();

        assertNull(presenter(screen).getRequest().getExtend().getInvite_data());
        assertEquals("上传群二维码", screen.inviteDataView.row.getText().toString());
    }
}
