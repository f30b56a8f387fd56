/*
 * Tests the form that adds one custom field rule. The form is opened through the "addsinglerule"
 * route with the already existing rules under "list". Saving checks the name, then the type, then
 * that the name is not among the existing rules, and shows a toast for the first check that fails.
 * On success the screen finishes with RESULT_OK and returns the new rule as the "info" extra.
 */
package com.quarinex.decoration.marketing.activity;

import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.findText;
import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.quarinex.decoration.marketing.model.AddRuleInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AddSingleRuleActivityTest {

    @Before
    public void setUp() {
        MarketingTestSupport.signIn();
    }

    /** The screen takes one tap a second on each control. */
    private static void tap(View view) throws InterruptedException {
        // Sleeps 1100 ms so each tap falls outside the one-second window between taps.
        Thread.sleep(1100);
        view.performClick();
    }

    private static String save(AddSingleRuleActivity screen) throws InterruptedException {
        tap(screen.tvSave);
        // Idling the main looper shows the toast before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Opens a menu and picks an entry in it. */
    private static void choose(AddSingleRuleActivity screen, View opener, String entry) throws InterruptedException {
        tap(opener);
        shadowOf(Looper.getMainLooper()).idle();
        // The menu opened by the tap is the last fragment in the support fragment manager. The
        // entry is found by its text inside that fragment's view.
        View menu = screen.getSupportFragmentManager().getFragments()
                .get(screen.getSupportFragmentManager().getFragments().size() - 1).getView();
        findText(menu, entry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aFieldIsNamedTypedAndUniqueBeforeItIsReturned() throws Exception {
        AddRuleInfo.SingleRuleInfo phone = new AddRuleInfo.SingleRuleInfo();
        phone.setName("手机号");
        ArrayList<AddRuleInfo.SingleRuleInfo> existing = new ArrayList<>();
        existing.add(phone);
        Bundle extras = new Bundle();
        // The existing rule named "手机号" is what makes the later name "手机号" a duplicate.
        extras.putSerializable("list", existing);
        AddSingleRuleActivity screen = open("addsinglerule", extras);

        assertEquals("名称为空", save(screen));
        screen.tvName.setText("手机号");
        assertEquals("类型为空", save(screen));

        // Choosing "数字文本" as the type is what the returned rule carries as field_type 3.
        choose(screen, screen.tvType, "数字文本");
        assertEquals("名称不能重复", save(screen));
        assertFalse(screen.isFinishing());

        screen.tvName.setText("孩子年龄");
        // Choosing "非必填" is what the returned rule carries as required 2.
        choose(screen, screen.tvLimit, "非必填");
        tap(screen.tvSave);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        AddRuleInfo.SingleRuleInfo rule = (AddRuleInfo.SingleRuleInfo) shadowOf(screen).getResultIntent().getSerializableExtra("info");
        assertEquals("孩子年龄", rule.getName());
        assertEquals(3, rule.getField_type());
        assertEquals(2, rule.getRequired());
    }
}
