package com.quarinex.kidim.bi.consultantfans.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.quarinex.kidim.bi.consultantfans.fragment.KWIMConsultantFansFragment;

import org.junit.Before;
import org.junit.Test;
import com.quarinex.login.activity.LSLoginActivity;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;
import com.quarinex.router.Router;
import startup.AppStartup;

/**
 * The "my fans" screen of a consultant: the fans list comes from the backend page by page, the
 * title counts them, and the filter drawer narrows the list.
 */
@RunWith(RobolectricTestRunner.class)
public class KWIMConsultantFansActivityTest {

    private android.app.Activity host;

    @Before
    public void signIn() throws Exception {
        Backend.start();
        LSLoginActivity login = Robolectric.buildActivity(LSLoginActivity.class).setup().get();
        ((EditText) login.findViewById(com.quarinex.login.R.id.et_username)).setText("13800000000");
        ((EditText) login.findViewById(com.quarinex.login.R.id.et_password)).setText("Shop2468");
        login.findViewById(com.quarinex.login.R.id.tv_submit).performClick();
        await(login::isFinishing);
        // what the main screen does on start: the chat SDK and the IM service
        AppStartup.startImService(RuntimeEnvironment.getApplication());
        host = login;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private KWIMConsultantFansActivity open() throws InterruptedException {
        Router.getInstance().build("immyfans").navigation(host);
        android.content.Intent next = shadowOf(host).getNextStartedActivity();
        KWIMConsultantFansActivity activity = Robolectric.buildActivity(KWIMConsultantFansActivity.class, next).setup().get();
        KWIMConsultantFansFragment fragment = activity.fansFragment;
        await(() -> fragment.getAdapter() != null && fragment.getAdapter().getItemCount() > 0);
        return activity;
    }

    @Test
    public void theConsultantSeesAllFansCounted() throws Exception {
        KWIMConsultantFansActivity activity = open();

        assertEquals(5, activity.fansFragment.getAdapter().getItemCount());
        assertEquals("我的粉丝(5)", activity.titleBar.titleView.getText().toString());
    }

    @Test
    public void aFilterKeepsOnlyFansWithOneOfItsValues() throws Exception {
        KWIMConsultantFansActivity activity = open();
        HashMap<String, List<String>> filter = new HashMap<>();
        filter.put("babyStage", Arrays.asList("孕期", "0-1岁"));

        activity.fansFragment.applyFilter(filter);
        await(() -> activity.fansFragment.getAdapter().getItemCount() == 3);

        assertEquals(3, activity.fansFragment.getAdapter().getItemCount());
        assertEquals("孕期，0-1岁", activity.fansFragment.filterParams.get("babyStage"));
    }

    @Test
    public void anEmptyFilterKeepsTheListAsItIs() throws Exception {
        KWIMConsultantFansActivity activity = open();

        activity.fansFragment.applyFilter(new HashMap<String, List<String>>());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(5, activity.fansFragment.getAdapter().getItemCount());
        assertEquals(0, activity.fansFragment.filterParams.size());
    }
}
