/*
 * Tests of the customer picker, opened by the customer route from the signed-in login activity and
 * built from the started intent. One test searches part of a name, waits for the list to fill and
 * taps the only row. That must finish the screen with RESULT_OK and the chosen ConsumerInfo under
 * the consumer extra. The other test searches an unknown code and expects the not-found toast with
 * the screen still open.
 */
package com.quarinex.pos.activity;

import static com.quarinex.pos.activity.PosTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.pos.R;
import com.quarinex.pos.model.ConsumerInfo;
import com.quarinex.router.Router;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class PosChoiceConsumerTest {

    private PosChoiceConsumerActivity screen;

    @Before
    public void signInAndOpen() throws Exception {
        Activity login = PosTestSupport.signIn();
        Router.getInstance().build("customer").with(new Bundle()).navigation(login, 3);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertNotNull(next);
        screen = Robolectric.buildActivity(PosChoiceConsumerActivity.class, next).setup().get();
    }

    @Test
    public void aCustomerFoundByNameIsHandedBack() throws Exception {
        ((EditText) screen.findViewById(R.id.search_edit)).setText("幼儿");
        screen.findViewById(R.id.search).performClick();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // The wait ends as soon as any row is present; the next assertion then requires exactly
        // one match.
        await(() -> list.getAdapter().getItemCount() > 0);

        assertEquals(1, list.getAdapter().getItemCount());
        // Clicking the row's item view hands the customer back at once, with no confirm step
        // before the screen finishes.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        ConsumerInfo chosen = (ConsumerInfo) shadowOf(screen).getResultIntent().getSerializableExtra("consumer");
        assertEquals("C001", chosen.getCust_code());
    }

    @Test
    public void anUnknownCustomerIsReportedAndNothingIsChosen() throws Exception {
        ((EditText) screen.findViewById(R.id.search_edit)).setText("X999");
        screen.findViewById(R.id.search).performClick();
        // A request an earlier test left running may toast too: wait for this screen's own.
        await(() -> "未查询到赊销客户信息".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("未查询到赊销客户信息", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
