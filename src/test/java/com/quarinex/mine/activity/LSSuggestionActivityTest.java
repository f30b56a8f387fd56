/*
 * Checks the feedback screen opened at route "feedback": submitted text becomes a new row in the
 * backend's feedback table, and an empty submit brings a toast.
 */
package com.quarinex.mine.activity;

import static com.quarinex.mine.testing.MineTesting.await;
import static org.junit.Assert.assertEquals;

import com.quarinex.mine.testing.MineTesting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class LSSuggestionActivityTest {

    @Before
    public void signIn() throws Exception {
        Backend.start();
        MineTesting.logIn();
    }

    @Test
    public void feedbackReachesTheServer() throws Exception {
        // Counting rows first keeps the test independent of feedback rows already in the table;
        // the new row is expected at index before.
        int before = Backend.table("feedback").size();
        LSSuggestionActivity screen = MineTesting.open("feedback");
        screen.etSuggestContent.setText("扫码枪偶尔没反应");
        screen.tvSubmit.performClick();
        await(screen::isFinishing);

        assertEquals(before + 1, Backend.table("feedback").size());
        assertEquals("扫码枪偶尔没反应", Backend.table("feedback").get(before).getString("feedback"));
    }

    @Test
    public void emptyFeedbackIsAskedFor() throws Exception {
        LSSuggestionActivity screen = MineTesting.open("feedback");
        screen.tvSubmit.performClick();
        // The toast is waited for because the empty check may be posted; a non-null toast text
        // ends the wait.
        await(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("您的意见对我们非常宝贵，请填写意见", ShadowToast.getTextOfLatestToast());
    }
}
