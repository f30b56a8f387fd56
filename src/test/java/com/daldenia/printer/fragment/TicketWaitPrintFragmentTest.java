/*
 * Adds the fragment from newInstance to a bare FragmentActivity's content view and idles the main
 * looper so the transaction and view creation run. It then checks that the list exists and that
 * the fragment's own title bar layout is hidden.
 */
package com.daldenia.printer.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The waiting-print page sits inside a host that carries the title: its own title bar is hidden.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketWaitPrintFragmentTest {

    @Test
    public void itOpensInItsHostWithoutATitleOfItsOwn() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TicketWaitPrintFragment fragment = TicketWaitPrintFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        // commit is asynchronous, and idling the main looper runs the pending transaction.
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(fragment.recyclerView);
        assertEquals(View.GONE, fragment.getTitleBarLayout().getVisibility());
    }
}
