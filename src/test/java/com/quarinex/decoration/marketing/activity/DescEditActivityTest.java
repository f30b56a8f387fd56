/*
 * Checks that the description editor sends its edited text back, tagged with the id it was opened
 * with, through an event, and then closes. The test class subscribes itself to receive that event.
 */
package com.quarinex.decoration.marketing.activity;

import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.event.EventBusHelper;
import decoration.model.IdDescBean;

@RunWith(RobolectricTestRunner.class)
public class DescEditActivityTest {

    /**
     * Public, and filled by onEventMainThread, so the test can read what the save posted.
     */
    public IdDescBean saved;

    /**
     * Receives the IdDescBean the save posts while this test is registered.
     */
    public void onEventMainThread(IdDescBean event) {
        saved = event;
    }

    @Before
    public void setUp() {
        MarketingTestSupport.signIn();
    }

    @Test
    public void theEditedDescriptionGoesBackWithItsId() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("id", "rule-1");
        extras.putString("desc", "每人限购一件");
        DescEditActivity screen = open("desc_edit", extras);
        assertEquals("每人限购一件", screen.edit.getText().toString());

        screen.edit.setText("每人限购两件");
        // Registering only around the click keeps this test from receiving later events, and
        // finally unregisters even if the click throws. saved is read right after the click with
        // no wait, so delivery is expected during the click.
        EventBusHelper.register(this);
        try {
            screen.save.performClick();
        } finally {
            EventBusHelper.unregister(this);
        }
        assertNotNull(saved);
        assertEquals("rule-1", saved.getId());
        assertEquals("每人限购两件", saved.getDesc());
        assertTrue(screen.isFinishing());
    }
}
