/*
 * Checks that the field editor, opened by a route whose upkey is address and whose upval is empty,
 * stores the typed text in the signed-in account's address once the title-bar save is tapped and
 * the screen finishes.
 */
package com.quarinex.mine.activity;

import static com.quarinex.mine.testing.MineTesting.await;
import static org.junit.Assert.assertEquals;

import com.quarinex.mine.testing.MineTesting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class LSUpdateUserInfoActivityTest {

    @Before
    public void signIn() throws Exception {
        Backend.start();
        MineTesting.logIn();
    }

    @Test
    public void theAddressIsSavedAtTheServer() throws Exception {
        LSUpdateUserInfoActivity screen = MineTesting.open("app://page?cmd=lsupdateuserinfo&upkey=address&upval=");
        screen.etPhone.setText("杭州市西湖区文三路1号");
        MineTesting.tapText(screen.titleBar, "修改");
        await(screen::isFinishing);

        assertEquals("杭州市西湖区文三路1号",
                Backend.find("accounts", a -> "13800000000".equals(a.getString("mobile"))).getString("address"));
    }
}
