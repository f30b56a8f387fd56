package com.quarinex.im.activity;

import static com.quarinex.mine.testing.MineTesting.await;
import static org.junit.Assert.assertEquals;

import com.quarinex.mine.testing.MineTesting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class LSMemberDetialActivityTest {

    @Before
    public void signIn() throws Exception {
        Backend.start();
        MineTesting.logIn();
    }

    @Test
    public void theCardShowsTheColleaguesContacts() throws Exception {
        LSMemberDetialActivity screen = MineTesting.open("app://page?cmd=lsmemberdetial&memberid=10003");
        // Both assertions read fields that are filled after the screen opens, so the test first
        // waits for memberUid to stop being null.
        await(() -> screen.memberUid != null);

        assertEquals("M10003", screen.memberUid);
        assertEquals("wangwu@example.com", screen.tvEmailCon.getText().toString());
    }
}
