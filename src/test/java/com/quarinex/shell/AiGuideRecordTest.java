package com.quarinex.shell;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The AI guide shows again only once its interval (days) has passed since it last showed; an
 * interval of 0 shows it every time.
 */
@RunWith(RobolectricTestRunner.class)
public class AiGuideRecordTest {

    @Test
    public void guideWaitsForItsInterval() {
        AppContext app = AppContext.getInstance();
        assertTrue(app.getAiGuideRecorder().isIntervalPassed(3));
        assertFalse(app.getAiGuideManager().shouldShowGuide(3));
        assertTrue(app.getAiGuideManager().shouldShowGuide(0));
    }
}
