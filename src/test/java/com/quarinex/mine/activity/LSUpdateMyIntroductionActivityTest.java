/*
 * Robolectric tests of editing the signed-in user's introduction. Each test starts the backend,
 * signs in, opens the profile screen, taps its introduction row and builds the editing screen from
 * the intent that tap started. Saving is reached by tapping the title-bar text, and results are
 * read from the screen's userInfo and from the accounts table of Backend.
 */
package com.quarinex.mine.activity;

import static com.quarinex.mine.testing.MineTesting.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.quarinex.mine.testing.MineTesting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class LSUpdateMyIntroductionActivityTest {

    @Before
    public void signIn() throws Exception {
        Backend.start();
        MineTesting.logIn();
    }

    /** Opens the introduction from the profile, once the profile has loaded. */
    private LSUpdateMyIntroductionActivity open() throws Exception {
        LSUserInfoActivity profile = MineTesting.open("lsuserinfo");
        // MineTesting.await returns without failing once its 2000 rounds of idling and 10 ms
        // sleeps run out, so the company assertion below is what fails if the profile never loads.
        await(() -> profile.userInfo != null);
        assertEquals("公司：演示零售有限公司", ((TextView) profile.findViewById(com.quarinex.mine.R.id.tv_user_company)).getText().toString());
        profile.findViewById(com.quarinex.mine.R.id.tv_user_introduction).performClick();
        // Under Robolectric the tap only records the started intent, so the editing screen is
        // built by hand from that intent to receive the same extras.
        Intent intent = shadowOf(profile).getNextStartedActivity();
        return Robolectric.buildActivity(LSUpdateMyIntroductionActivity.class, intent).setup().get();
    }

    @Test
    public void theIntroductionIsSavedAtTheServer() throws Exception {
        LSUpdateMyIntroductionActivity screen = open();
        screen.etPhone.setText("十年零售经验");
        MineTesting.tapText(screen.titleBar, "修改");
        await(() -> "十年零售经验".equals(screen.userInfo.getIntroduction()));

        assertEquals("十年零售经验",
                Backend.find("accounts", a -> "13800000000".equals(a.getString("mobile"))).getString("introduction"));
    }

    @Test
    public void textTypedWhileSavingIsNotRecorded() throws Exception {
        LSUpdateMyIntroductionActivity screen = open();
        screen.etPhone.setText("十年零售经验");
        MineTesting.tapText(screen.titleBar, "修改");
        // Text changed after tapping save must not reach the saved value; the wait accepts any
        // introduction with the shared prefix, so it ends whichever text was stored, and the
        // assertion then tells them apart.
        screen.etPhone.setText("十年零售经验，擅长");
        await(() -> screen.userInfo.getIntroduction() != null && screen.userInfo.getIntroduction().startsWith("十年"));

        assertEquals("十年零售经验", screen.userInfo.getIntroduction());
    }

    @Test
    public void anEmptyIntroductionIsAskedFor() throws Exception {
        LSUpdateMyIntroductionActivity screen = open();
        screen.etPhone.setText("");
        MineTesting.tapText(screen.titleBar, "修改");

        assertEquals("请输入个人简介", ShadowToast.getTextOfLatestToast());
    }
}
