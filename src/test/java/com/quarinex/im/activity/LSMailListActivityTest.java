/*
 * Signs in, opens the address book by its route, and checks the first list item. One test reads
 * the organisation list under the first row: one company with two departments. The other adds an
 * org row that has only a name, so the load fails, and then waits for the state layout's error
 * text. That row is removed in a finally block so later tests see the seeded orgs unchanged.
 */
package com.quarinex.im.activity;

import static com.quarinex.mine.testing.MineTesting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.quarinex.im.model.LSMemberModel;
import com.quarinex.mine.testing.MineTesting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.state.StateLayout2;

import com.quarinex.adapter.adapters.AbsAdapter;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class LSMailListActivityTest {

    @Before
    public void signIn() throws Exception {
        Backend.start();
        MineTesting.logIn();
    }

    @Test
    public void theAddressBookShowsTheCompanyWithItsDepartments() throws Exception {
        LSMailListActivity screen = MineTesting.open("lsmaillist");
        // The recycler adapter is cast to AbsAdapter so items can be read by position.
        AbsAdapter<LSMemberModel> rows = (AbsAdapter<LSMemberModel>) screen.getRecyclerAdapter();
        await(() -> rows.getItemCount() > 0);

        List<?> orgs = rows.getItem(0).getOrList();
        assertEquals(1, orgs.size());
        assertEquals("演示零售有限公司", rows.getItem(0).getOrList().get(0).getNodeName());
        assertEquals(2, rows.getItem(0).getOrList().get(0).getDeptList().size());
    }

    @Test
    public void aFailedFirstLoadOffersARetry() throws Exception {
        // The stand-in cannot list a company without an id, so the address book request fails.
        JSONObject broken = new JSONObject().fluentPut("nodeName", "无编号公司");
        Backend.table("orgs").add(broken);
        try {
            LSMailListActivity screen = MineTesting.open("lsmaillist");
            ArrayList<View> shown = new ArrayList<>();
            await(() -> {
                // findViewsWithText appends into shown, so the first poll that finds the error
                // text fills the list and ends the wait.
                screen.getStateLayout().findViewsWithText(shown, StateLayout2.ERROR_TEXT, View.FIND_VIEWS_WITH_TEXT);
                return !shown.isEmpty();
            });
            assertFalse(shown.isEmpty());
        } finally {
            // The added row is removed even when the wait or the assertion fails.
            Backend.table("orgs").remove(broken);
        }
    }
}
