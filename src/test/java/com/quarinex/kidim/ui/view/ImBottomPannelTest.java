/*
 * Opens a chat and lays out the first page of its bottom panel until the fifth slot appears, then
 * asserts the item labels. The first test stores a mobile on the peer's server record and taps the
 * third slot. It checks that a bottom dialog opens whose second row starts a dial intent for that
 * number. The second test uses a peer with no mobile and expects a toast and no dialog.
 */
package com.quarinex.kidim.ui.view;

import static com.quarinex.kidim.ui.ChatTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.kidim.R;
import com.quarinex.kidim.ui.ChatTestSupport;
import com.quarinex.kidim.ui.SingleChatActivity;
import com.quarinex.kidim.ui.SingleChatActivityTest;
import com.quarinex.kidim.ui.dialog.KWBottomWithCancelDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import imserver.ImServer;

/**
 * The chat's "+" panel: its items come from the panel document the IM config names (photo,
 * phrases, call, orders, goods), and the call item looks up the peer's mobile and offers to dial it.
 */
@RunWith(RobolectricTestRunner.class)
public class ImBottomPannelTest {

    /**
     * Activity from signInAndStartIm, rebuilt before each test and passed to
     * SingleChatActivityTest.open.
     */
    private Activity host;

    @Before
    public void setUp() throws Exception {
        host = ChatTestSupport.signInAndStartIm();
    }

    /**
     * Robolectric performs no layout on its own, so each poll measures the view pager and lays it
     * out at 1080×600; the first page appears only after that. The poll waits until slot LL5 is
     * visible, which the tv5 label check relies on.
     */
    private static View page(SingleChatActivity chat) throws InterruptedException {
        ImBottomPannel panel = chat.bottomPannel;
        await(() -> {
            panel.pannelViewPager.measure(0, 0);
            panel.pannelViewPager.layout(0, 0, 1080, 600);
            View p = panel.pannelViewPager.getChildCount() == 0 ? null : panel.pannelViewPager.getChildAt(0);
            return p != null && p.findViewById(R.id.LL5).getVisibility() == View.VISIBLE;
        });
        return panel.pannelViewPager.getChildAt(0);
    }

    @Test
    public void theCallItemOffersThePeersMobile() throws Exception {
        ImServer.knowUser("imP-peer1", "Peer", null);
        // The mobile goes on the peer's server record, which the call item looks up when tapped.
        ImServer.user("imP-peer1").put("mobile", "13900000001");
        SingleChatActivity chat = SingleChatActivityTest.open(host, "imP-peer1");
        View page = page(chat);
        assertEquals("照片", ((TextView) page.findViewById(R.id.tv1)).getText().toString());
        assertEquals("电话", ((TextView) page.findViewById(R.id.tv3)).getText().toString());
        assertEquals("商品", ((TextView) page.findViewById(R.id.tv5)).getText().toString());

        // LL3 is the slot whose label, tv3, was just asserted.
        page.findViewById(R.id.LL3).performClick();
        await(() -> chat.getSupportFragmentManager().findFragmentByTag(KWBottomWithCancelDialogFragment.TAG) != null);
        KWBottomWithCancelDialogFragment dialog = (KWBottomWithCancelDialogFragment)
                chat.getSupportFragmentManager().findFragmentByTag(KWBottomWithCancelDialogFragment.TAG);
        RecyclerView list = dialog.recyclerView;
        // The dialog's list is measured and laid out so that its rows exist as children before one
        // is clicked.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // The row at index 1 is the one expected to dial; the resulting intent carries ACTION_DIAL
        // and "tel:" followed by the stored mobile.
        list.getChildAt(1).findViewById(R.id.cb_kidim_item_buttom).performClick();
        Intent dial = shadowOf(chat).getNextStartedActivity();
        assertNotNull(dial);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());
    }

    /** A peer with no stored mobile: no dialog, the lookup's failure is shown instead. */
    @Test
    public void aPeerWithoutAMobileGetsNoCallDialog() throws Exception {
        // This peer is never registered with knowUser, so the lookup has no mobile to return.
        SingleChatActivity chat = SingleChatActivityTest.open(host, "imP-peer2");
        page(chat).findViewById(R.id.LL3).performClick();
        // The toast is waited for first, so the dialog's absence is checked only after the lookup
        // has answered.
        await(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);
        assertTrue(chat.getSupportFragmentManager().findFragmentByTag(KWBottomWithCancelDialogFragment.TAG) == null);
    }
}
