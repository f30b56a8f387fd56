/*
 * Hosts ActiveSelectMenuFragment in a bare FragmentActivity and waits until its menu adapter holds
 * the two entries loaded from the backend. It then lays out the list and clicks the second row,
 * checking through the host's shadow that the click starts BargainActivity.
 */
package com.daldenia.app.activitybar.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.daldenia.app.activitybar.adapter.ActivitySelectAdapter;
import com.quarinex.decoration.marketing.activity.BargainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/**
 * "手动创建": the kinds of activity come from the activity configuration, and a tap opens the
 * page its entry links to.
 */
@RunWith(RobolectricTestRunner.class)
public class ActiveSelectMenuFragmentTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void theMenusComeFromTheConfigurationAndATapOpensTheirPage() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ActiveSelectMenuFragment fragment = new ActiveSelectMenuFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        // Waits up to 2000 rounds of looper idle plus 10 ms, about 20 seconds, for the adapter to
        // exist and hold at least two entries. A timeout falls through to the count assertion.
        for (int i = 0; i < 2000 && (fragment.menuAdapter == null || fragment.menuAdapter.getItemCount() < 2); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(2, fragment.menuAdapter.getItemCount());

        RecyclerView list = fragment.rv_menu;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // The measure and layout just above are needed before any view holder exists. Position 1
        // is the bargain entry.
        ActivitySelectAdapter.MenuHolder row = (ActivitySelectAdapter.MenuHolder) list.findViewHolderForAdapterPosition(1);
        assertEquals("砍价", row.nameView.getText().toString());
        row.itemView.performClick();
        // Robolectric records the started activity on the host's shadow instead of launching it,
        // so the Intent's component names the page the row links to.
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertNotNull("the bargain entry opened nothing", opened);
        assertEquals(BargainActivity.class.getName(), opened.getComponent().getClassName());
    }
}
