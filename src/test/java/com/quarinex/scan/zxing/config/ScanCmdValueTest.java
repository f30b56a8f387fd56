package com.quarinex.scan.zxing.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.quarinex.router.Router;
import com.quarinex.common.capture.CommonCaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The scan command the manifest registers: a link whose cmd is "qr" opens the capture screen (the
 * scanner itself, CaptureActivity, is abstract); a command
 * nobody registers is left to the web page.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanCmdValueTest {

    @Test
    public void theQrCommandOpensTheScanner() {
        Application app = RuntimeEnvironment.getApplication();
        Router.getInstance().build("http://127.0.0.1/app?cmd=qr").navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(CommonCaptureActivity.class.getName(), intent.getComponent().getClassName());

        // a command nobody registers falls back to the web page, not the scanner
        Router.getInstance().build("http://127.0.0.1/app?cmd=qrx").navigation(app);
        Intent fallback = shadowOf(app).getNextStartedActivity();
        assertNotNull(fallback);
        assertNull(fallback.getComponent());
        assertEquals("com.quarinex.shell.action.ACTION_H5", fallback.getAction());
    }
}
