/*
 * Shows the shared loading dialog on a vote screen, destroys that screen while the dialog is up,
 * then shows the dialog again from a second vote screen.
 */
package com.quarinex.decoration.marketing.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.quarinex.common.dialog.BaseLoadingDialog;
import com.quarinex.router.Router;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The shared loading dialog leaves a screen that is destroyed while it shows, so the next screen
 * can show it again.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadingDialogAfterDestroyedScreenTest {

    @Before
    public void setUp() {
        MarketingTestSupport.signIn();
    }

    /**
     * Opens the screen through the router as the app does, but returns the ActivityController, so
     * the test can drive pause, stop and destroy itself.
     */
    private static ActivityController<VoteActivity> openVote() {
        Application app = RuntimeEnvironment.getApplication();
        Router.getInstance().build("createvote").navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(VoteActivity.class, intent).setup();
    }

    @Test
    public void theSpinnerShowsAgainAfterTheScreenShowingItWasDestroyed() {
        // a screen is left while its spinner shows
        ActivityController<VoteActivity> first = openVote();
        first.get().showLoadingProgress();
        assertTrue(BaseLoadingDialog.getInstance().isAdded());
        // Destroying the first screen while the dialog is added is the case under test.
        first.pause().stop().destroy();

        VoteActivity second = openVote().get();
        second.showLoadingProgress();

        assertTrue(BaseLoadingDialog.getInstance().isAdded());
        // Being added is not enough: the dialog must belong to the second screen's fragment
        // manager, not to the destroyed one.
        assertTrue(second.getSupportFragmentManager().getFragments().contains(BaseLoadingDialog.getInstance()));
    }
}
