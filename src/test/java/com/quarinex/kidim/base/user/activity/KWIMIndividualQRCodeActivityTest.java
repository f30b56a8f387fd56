/*
 * Opens a user's QR card through the router with a uid extra, then checks two things. The card
 * must show the name registered for that uid with the IM server, and a drawable must appear in the
 * QR view once loading ends. Sign-in runs before each test, and the local await pumps the main
 * looper until the drawable is set.
 */
package com.quarinex.kidim.base.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.quarinex.kidim.ui.ChatTestSupport;
import com.quarinex.router.Router;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import imserver.ImServer;

/**
 * A user's QR card ("sqqrcode"): the user's name from the IM's user cards and a QR code of the
 * link to their card.
 */
@RunWith(RobolectricTestRunner.class)
public class KWIMIndividualQRCodeActivityTest {

    private Activity host;

    @Before
    public void signIn() throws Exception {
        host = ChatTestSupport.signInAndStartSdk();
    }

    /**
     * Polls at most 2000 times, idling the main looper and sleeping 10 ms each round, so about 20
     * seconds. It returns quietly on timeout, leaving the asserts to fail. The final idle runs
     * anything posted during the last round.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aUsersCardShowsTheirNameAndAQrCode() throws Exception {
        // Registering the user first is what gives the card a name to show for this uid.
        ImServer.knowUser("40002", "朵朵妈妈", "");
        Bundle extras = new Bundle();
        extras.putString("uid", "40002");
        Router.getInstance().build("sqqrcode").with(extras).navigation(host);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(KWIMIndividualQRCodeActivity.class.getName(), next.getComponent().getClassName());
        KWIMIndividualQRCodeActivity card = Robolectric.buildActivity(KWIMIndividualQRCodeActivity.class, next).setup().get();
        // The drawable is set some time after setup, so both views are read only after it appears.
        await(() -> card.qrCodeView.getDrawable() != null);

        assertEquals("朵朵妈妈", card.nameView.getText().toString());
        assertNotNull(card.qrCodeView.getDrawable());
    }
}
