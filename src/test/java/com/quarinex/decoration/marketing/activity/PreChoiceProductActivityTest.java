/*
 * Drives the goods chooser opened under route "prechoiceproduct". One test follows its extras
 * through to the search screen and checks that picking goods there finishes both screens. The
 * other checks the default label and that the switch starts the specs screen for a result.
 */
package com.quarinex.decoration.marketing.activity;

import static com.quarinex.decoration.marketing.activity.GoodsChooserTestSupport.next;
import static com.quarinex.decoration.marketing.activity.GoodsChooserTestSupport.pickGoods;
import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreChoiceProductActivityTest {

    @Before
    public void setUp() {
        // Runs before each test, so every screen opened below belongs to a signed-in session.
        MarketingTestSupport.signIn();
    }

    @Test
    public void goodsPickedOnTheSearchScreenCloseTheChooser() throws Exception {
        // As the presale screen opens it: specs on, services off.
        Bundle extras = new Bundle();
        extras.putBoolean("isshowspecs", true);
        extras.putBoolean("isshowservice", false);
        // The title and specs-layout checks right after opening show that both flags were read
        // from these extras.
        PreChoiceProductActivity chooser = open("prechoiceproduct", extras);
        assertEquals("选择商品", chooser.tvChoice.getText().toString());
        assertEquals(View.VISIBLE, chooser.specsLayout.getVisibility());

        chooser.choice.performClick();
        // The search screen receives the services flag under another key, "showService"; the
        // default of true passed to getBooleanExtra makes the assertion fail if that extra is
        // missing.
        MarketingSearchV3Activity search = next(MarketingSearchV3Activity.class);
        // Services off: the goods page only.
        assertFalse(search.getIntent().getBooleanExtra("showService", true));
        pickGoods(search, 0);
        // A single fragment means the service tab was never added.
        assertEquals(1, search.fragments.size());

        // Both screens finishing shows that one pick closed the search screen and the chooser
        // under it.
        assertTrue(search.isFinishing());
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void withServicesTheSpecsSwitchOpensTheCommonSpecsScreen() throws Exception {
        PreChoiceProductActivity chooser = open("prechoiceproduct", new Bundle());
        // Without the flag the layout's own label stays.
        assertEquals("选择商品/服务", chooser.tvChoice.getText().toString());
        chooser.imToggle.performClick();
        // The switch starts the specs screen expecting a result, so it is read with
        // getNextStartedActivityForResult; a plain start would leave this null and the chained
        // .intent would throw.
        assertEquals(SpecsActivity.class.getName(),
                shadowOf(chooser).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
