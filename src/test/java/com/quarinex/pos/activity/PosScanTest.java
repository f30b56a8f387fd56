/*
 * Checks three screens that open a scanner and use the code typed into it. The sale screen adds
 * the matching goods to its cart, the offline count screen looks up goods by barcode, and the
 * cloud printer settings take the code as a printer name and start a Bluetooth search. typeCode
 * builds the scanner from the intent the screen started, types and sends the code, and checks that
 * the scanner closes.
 */
package com.quarinex.pos.activity;

import static com.quarinex.pos.activity.PosTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.daldenia.component.R;
import com.quarinex.cloudprinter.activity.PrintCaptureActivity;
import com.quarinex.cloudprinter.activity.SettingCloudPrintActivity;
import com.quarinex.common.capture.CommonCaptureActivity;
import com.quarinex.mine.testing.MineTesting;
import com.quarinex.router.Router;
import com.telvivio.model_offline_check.activity.startcheck.OffLineOfCheckInputGoodsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import offlinedb.OfflineCheckDb;

/** The scan routes: a code typed into the scanner goes back to the screen that opened it. */
@RunWith(RobolectricTestRunner.class)
public class PosScanTest {

    /** Types the code into the scanner that from has just opened and sends it; the scanner closes. */
    private static <T extends CommonCaptureActivity> T typeCode(Activity from, Class<T> scannerType, String code) {
        // Built from the intent the calling screen started; the scanner's ids come from the
        // imported R, and the screens' ids from their own modules' R classes.
        T scanner = PosTestSupport.started(from, scannerType);
        ((EditText) scanner.findViewById(R.id.barcode_et)).setText(code);
        // Sending closes the scanner with the code as its result.
        scanner.findViewById(R.id.ok_tv).performClick();
        assertTrue(scanner.isFinishing());
        return scanner;
    }

    @Test
    public void aTypedCodeGoesIntoTheSaleCart() throws Exception {
        PosProductSaleActivity screen = PosTestSupport.openSale(PosTestSupport.signIn());
        // The scan button sits in the sale fragment's view, not in the activity's own layout.
        screen.saleFragment.getView().findViewById(com.quarinex.pos.R.id.iv_scan).performClick();

        // The cart below shows the goods found for this code.
        typeCode(screen, CommonCaptureActivity.class, "G3001");

        RecyclerView cart = screen.saleFragment.getRecyclerView();
        // The cart fills asynchronously, so it is measured and laid out inside the poll to create
        // rows for whatever has arrived.
        await(() -> {
            cart.measure(0, 0);
            cart.layout(0, 0, 1000, 3000);
            return cart.getChildCount() == 1;
        });
        assertEquals("婴儿奶粉A段", ((TextView) cart.getChildAt(0).findViewById(com.quarinex.pos.R.id.tv_name)).getText().toString());
    }

    @Test
    public void aTypedCodeFindsTheGoodsToCount() throws Exception {
        Activity host = PosTestSupport.signIn();
        // One goods row with a barcode is imported into the offline count database, so the typed
        // barcode has a match.
        JSONArray goods = new JSONArray().fluentAdd(new JSONObject().fluentPut("goods_code", "G1")
                .fluentPut("goods_name", "Milk").fluentPut("bar_code", "690001"));
        OfflineCheckDb.getInstance().importData(new JSONObject().fluentPut("goods_details", goods).toJSONString());
        Router.getInstance().build("offlinecheckinputgoods").withBoolean("isSubmit", false).withString("categoryCode", "").navigation(host);
        OffLineOfCheckInputGoodsActivity check = PosTestSupport.started(host, OffLineOfCheckInputGoodsActivity.class);
        check.findViewById(com.telvivio.model_offline_check.R.id.img_goods_scan).performClick();

        typeCode(check, CommonCaptureActivity.class, "690001");
        // Lets the lookup posted to the main looper run before the goods name is read.
        ShadowLooper.idleMainLooper();

        assertEquals("Milk", ((TextView) check.findViewById(com.telvivio.model_offline_check.R.id.check_input_goods_name)).getText().toString());
    }

    @Test
    public void aTypedPrinterCodeGoesBackToThePrinterSettings() throws Exception {
        PosTestSupport.signIn();
        SettingCloudPrintActivity settings = MineTesting.open("settingcloudprint");
        settings.findViewById(com.quarinex.cloudprinter.R.id.iv_scan).performClick();

        // The printer code comes back under print_name.
        ShadowActivity scanner = shadowOf(typeCode(settings, PrintCaptureActivity.class, "FP-BT-01"));
        Intent result = scanner.getResultIntent();
        assertEquals("FP-BT-01", result.getStringExtra("print_name"));
        // The settings started the scanner for a result, and that request's intent is paired with
        // the scanner's answer and delivered by hand.
        shadowOf(settings).receiveResult(shadowOf(settings).peekNextStartedActivityForResult().intent, scanner.getResultCode(), result);

        // The printer's name in hand, the settings search for it over Bluetooth.
        assertTrue(BluetoothAdapter.getDefaultAdapter().isDiscovering());
    }
}
