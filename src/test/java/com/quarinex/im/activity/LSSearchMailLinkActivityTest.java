/*
 * Types a one-character name fragment into the colleague search screen and presses the search
 * button. It checks that the results adapter holds one member whose name is the expected full
 * name.
 */
package com.quarinex.im.activity;

import static com.quarinex.mine.testing.MineTesting.await;
import static org.junit.Assert.assertEquals;

import com.quarinex.adapter.adapters.AbsAdapter;
import com.quarinex.im.model.LSMemberModel;
import com.quarinex.mine.testing.MineTesting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class LSSearchMailLinkActivityTest {

    @Before
    public void signIn() throws Exception {
        Backend.start();
        MineTesting.logIn();
    }

    @Test
    public void aColleagueIsFoundByName() throws Exception {
        LSSearchMailLinkActivity screen = MineTesting.open("lssearchlinkman");
        // The query text is set before the search button is clicked, and the results are read only
        // afterwards from the screen's recycler adapter.
        screen.searchCon.setText("李");
        screen.search.performClick();
        AbsAdapter<?> rows = (AbsAdapter<?>) screen.getRecyclerAdapter();
        await(() -> rows.getItemCount() > 0);

        assertEquals(1, rows.getItemCount());
        assertEquals("李四", ((LSMemberModel) rows.getItem(0)).getName());
    }
}
