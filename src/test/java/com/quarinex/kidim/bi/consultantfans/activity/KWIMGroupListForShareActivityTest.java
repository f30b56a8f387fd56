/*
 * Follows the invite flow from a fan row to the group picker. It checks that the picker lists only
 * the consultant's own groups and hides the empty view. It picks the second group and confirms the
 * share dialog. It then checks that the picker finishes and that the fan's chat session on the IM
 * server received a card whose link carries the fan's id and the group key.
 */
package com.quarinex.kidim.bi.consultantfans.activity;

import static com.quarinex.kidim.ui.ChatTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quarinex.kidim.R;
import com.quarinex.kidim.ui.ChatTestSupport;
import com.quarinex.kidim.ui.dialog.KWShareTipDialog;
import com.quarinex.router.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import imserver.ImServer;

/**
 * A fan's "invite to group" opens the consultant's own groups (imchoosegroup); the group chosen
 * and confirmed goes to the fan's chat as an invite card, and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class KWIMGroupListForShareActivityTest {

    @Test
    public void theChosenGroupIsSentToTheFanAsAnInvite() throws Exception {
        // The IM server has to be up as well, because the invite is delivered as a chat message.
        android.app.Activity host = ChatTestSupport.signInAndStartIm();
        Router.getInstance().build("immyfans").navigation(host);
        KWIMConsultantFansActivity fans = Robolectric.buildActivity(KWIMConsultantFansActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView.Adapter fanRows = fans.fansFragment.getAdapter();
        await(() -> fanRows.getItemCount() > 0);
        // The invite button of the fourth fan, at position 3.
        RecyclerView.ViewHolder fan = fanRows.onCreateViewHolder(new FrameLayout(fans), fanRows.getItemViewType(3));
        fanRows.onBindViewHolder(fan, 3);
        fan.itemView.findViewById(R.id.tv_invite_fans_join_group).performClick();
        Intent next = shadowOf(fans).getNextStartedActivity();
        assertEquals(KWIMGroupListForShareActivity.class.getName(), next.getComponent().getClassName());

        KWIMGroupListForShareActivity groups = Robolectric.buildActivity(KWIMGroupListForShareActivity.class, next).setup().get();
        // The picker loads its groups asynchronously.
        await(() -> groups.adapter.getItemCount() > 0);
        // the consultant's own two groups, not the one it is only a member of
        assertEquals(2, groups.adapter.getItemCount());
        assertEquals(View.GONE, groups.emptyView.getVisibility());
        RecyclerView.Adapter groupRows = groups.adapter;
        // Position 1 is the second of the consultant's groups.
        RecyclerView.ViewHolder row = groupRows.onCreateViewHolder(new FrameLayout(groups), groupRows.getItemViewType(1));
        groupRows.onBindViewHolder(row, 1);
        row.itemView.performClick();
        // The dialog is shown through the fragment manager and appears only after the main looper
        // has run.
        await(() -> shareDialog(groups) != null);
        shareDialog(groups).getView().findViewById(R.id.imShareOklRl).performClick();

        // isFinishing serves as the polled condition, and finish is called only after the card is
        // sent.
        await(groups::isFinishing);
        assertTrue(groups.isFinishing());
        // The first session the IM server holds for the fan; its first message is the card.
        ImServer.Session chat = ImServer.sessionsOf("40004").get(0);
        JSONObject card = JSON.parseObject(chat.messages.get(0).getString("msgContent"));
        // The assert message is the link itself, so a failure shows what was sent; the query holds
        // the fan's id and the chosen group's key, G1002.
        assertTrue(card.getString("link"), card.getString("link").contains("fromuid=40004&key=G1002"));
    }

    /**
     * Returns null until a fragment is shown. Otherwise it casts the first fragment, so the share
     * dialog has to be the only one shown.
     */
    private static KWShareTipDialog shareDialog(KWIMGroupListForShareActivity groups) {
        List<Fragment> shown = groups.getSupportFragmentManager().getFragments();
        return shown.isEmpty() ? null : (KWShareTipDialog) shown.get(0);
    }
}
