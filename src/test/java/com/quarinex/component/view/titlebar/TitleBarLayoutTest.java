/*
 * Checks two things on a bare TitleBarLayout. An added action's view is kept and forwards taps to
 * the action until the action is removed. The navigation view stays hidden until a click listener
 * is set.
 */
package com.quarinex.component.view.titlebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/**
 * An action put on the title bar gets its view there, and a tap on the view performs it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TitleBarLayoutTest {

    @Test
    public void actionViewIsFoundAndPerformsTheAction() {
        TitleBarLayout bar = new TitleBarLayout(RuntimeEnvironment.getApplication());
        // A one-element array serves as a counter the anonymous action can increment, since a
        // captured local must be effectively final.
        final int[] performed = {0};
        TitleBarLayout.Action save = new TitleBarLayout.Action() {
            @Override
            public View createView(ViewGroup parent) {
                TextView view = new TextView(parent.getContext());
                view.setText("保存");
                return view;
            }

            @Override
            public void performAction(View view) {
                performed[0]++;
            }
        };
        View view = bar.addAction(save);
        // The view addAction returns must be the very instance the bar hands back for the same
        // action, so tapping it next exercises the bar's own view.
        assertSame(view, bar.getActionView(save));
        view.performClick();
        assertEquals(1, performed[0]);

        // removeAction drops the action-to-view link, so looking up the same action object
        // afterwards finds no view.
        bar.removeAction(save);
        assertNull(bar.getActionView(save));
    }

    @Test
    public void navigationShowsOnlyOnceItHasAListener() {
        TitleBarLayout bar = new TitleBarLayout(RuntimeEnvironment.getApplication());
        // Read straight from the field before any listener is set, the navigation view starts out
        // GONE.
        assertEquals(View.GONE, bar.navigationView.getVisibility());
        bar.setNavigationOnClickListener(v -> {
        });
        assertEquals(View.VISIBLE, bar.navigationView.getVisibility());
    }
}
