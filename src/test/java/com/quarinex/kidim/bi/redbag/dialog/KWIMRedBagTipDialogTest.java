/*
 * Shows the red bag tip dialog in a bare FragmentActivity with a bag model built in code, idling
 * the looper so its views are created. Status 0 with a main title shows the submit button and the
 * title, with no invalid title, and a submit click reaches the listener set after showing. Status
 * 2 with an empty title shows the detail link and hides the title, while still showing the
 * sender's name.
 */
package com.quarinex.kidim.bi.redbag.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.quarinex.kidim.ui.ChatTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The red bag's tip: a bag still open (status 0) offers the snatch button, any other status the
 * details link instead; a title the server left empty is hidden.
 */
@RunWith(RobolectricTestRunner.class)
public class KWIMRedBagTipDialogTest {

    @Before
    public void signIn() throws Exception {
        // the chat SDK the dialog's images load through
        ChatTestSupport.signInAndStartSdk();
    }

    /**
     * Each call builds a new host activity, so earlier dialogs don't interfere. Only the status
     * and main title vary between calls.
     */
    private static KWIMRedBagTipDialog show(int status, String mainTitle) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        KWIMRedBagTipDialog.RedBagModel bag = new KWIMRedBagTipDialog.RedBagModel();
        bag.setFromName("果果妈妈");
        bag.setTipTitle("给你发了一个红包");
        bag.setMainTitle(mainTitle);
        bag.setStatus(status);
        KWIMRedBagTipDialog dialog = KWIMRedBagTipDialog.newInstance(bag);
        dialog.show(host.getSupportFragmentManager(), null);
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void anOpenBagOffersTheSnatchAndReportsIt() {
        KWIMRedBagTipDialog dialog = show(0, "恭喜发财");
        // A one-element array lets the lambda record the call, since a captured local must be
        // effectively final.
        boolean[] submitted = {false};
        dialog.setKwimRedBagTipDialogListener(() -> submitted[0] = true);

        assertEquals(View.VISIBLE, dialog.submitButton.getVisibility());
        assertEquals(View.GONE, dialog.detailText.getVisibility());
        assertEquals("恭喜发财", dialog.mainTitleText.getText().toString());
        assertEquals(View.GONE, dialog.invalidTitleText.getVisibility());
        dialog.submitButton.performClick();
        assertTrue(submitted[0]);
    }

    @Test
    public void aTakenBagShowsItsDetailsInstead() {
        // An empty main title is the case that hides the title view.
        KWIMRedBagTipDialog dialog = show(2, "");

        assertEquals(View.GONE, dialog.submitButton.getVisibility());
        assertEquals(View.VISIBLE, dialog.detailText.getVisibility());
        assertEquals(View.GONE, dialog.mainTitleText.getVisibility());
        assertEquals("果果妈妈", dialog.nameText.getText().toString());
    }
}
