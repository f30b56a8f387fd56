package com.quarinex.cloudprinter.activity;

import static com.quarinex.mine.testing.MineTesting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quarinex.mine.testing.MineTesting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import pref.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class SettingCloudPrintActivityTest {

    @Before
    public void signIn() throws Exception {
        Backend.start();
        MineTesting.logIn();
    }

    private SettingCloudPrintActivity bind(String password) throws Exception {
        SettingCloudPrintActivity screen = MineTesting.open("settingcloudprint");
        screen.tvBrand.performClick();
        await(() -> screen.getSupportFragmentManager().findFragmentByTag("dialog_brand_list") != null);
        MineTesting.tapText(screen.getSupportFragmentManager().findFragmentByTag("dialog_brand_list").getView(), "云打印");
        screen.etDeviceId.setText("FP1001");
        screen.etPwd.setText(password);
        screen.findViewById(com.quarinex.cloudprinter.R.id.tv_select_print).performClick();
        return screen;
    }

    @Test
    public void aCloudPrinterIsBoundAndKept() throws Exception {
        bind("123456");
        await(() -> PreferenceStore.getString("key_cloud_printer") != null
                && PreferenceStore.getString("key_cloud_printer").contains("FP1001"));

        assertTrue(PreferenceStore.getString("key_cloud_printer").contains("\"pid\":\"fhd\""));
    }

    @Test
    public void aWrongPrinterPasswordIsShown() throws Exception {
        bind("000000");
        await(() -> "打印机密码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("打印机密码错误", ShadowToast.getTextOfLatestToast());
    }
}
