/*
 * Opens the organization screen and taps the company and then the department inside the first list
 * row. It checks that the next started activity is the staff list, with the department id in its
 * memberid extra.
 */
package com.quarinex.im.activity;

import static com.quarinex.mine.testing.MineTesting.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quarinex.mine.testing.MineTesting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class LSOrganizationalActivityTest {

    @Before
    public void signIn() throws Exception {
        Backend.start();
        MineTesting.logIn();
    }

    @Test
    public void aDepartmentOpensItsStaffList() throws Exception {
        LSOrganizationalActivity screen = MineTesting.open("lsrganizational");
        // Both an adapter and at least one row must exist before getView is asked for position 0.
        await(() -> screen.lv.getAdapter() != null && screen.lv.getAdapter().getCount() > 0);
        // getView with a null convertView inflates a fresh row view, and the taps that follow act
        // on that view rather than on one attached to the list.
        android.view.View row = screen.lv.getAdapter().getView(0, null, screen.lv);
        MineTesting.tapText(row, "演示零售有限公司");
        MineTesting.tapText(row, "采购部");

        // Under Robolectric a started activity is recorded on the application shadow instead of
        // being launched, so the intent is read from there.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LSMemberListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("D002", next.getStringExtra("memberid"));
    }
}
