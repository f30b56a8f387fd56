package com.quarinex.pos.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quarinex.login.activity.LoginTesting;
import com.quarinex.pos.R;
import com.quarinex.pos.dialog.PosInputDialog;
import com.quarinex.pos.dialog.PosPayDialog;
import com.quarinex.pos.fragment.BasePosSaleFragment;
import com.quarinex.pos.model.PosSettingModel;
import com.quarinex.pos.presenter.BasePosGoodsListPresenter;
import com.quarinex.router.Router;
import com.quarinex.router.facade.Postcard;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import backend.Backend;
import setting.PosSettingHelper;
import util.SpUtil;

/**
 * What the POS tests share: signing in as the seeded cashier, the store S001, opening screens the
 * way the app does, and waiting on the main looper.
 */
final class PosTestSupport {

    private PosTestSupport() {
    }

    /** Signs in with the seeded account through the login screen; returns that screen as the host to navigate from. */
    static Activity signIn() throws Exception {
        return LoginTesting.signIn();
    }

    /** Idles the main looper until done, for a minute at most (a busy two-core machine answers slowly). */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 6000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Store S001 (母婴一店) as the POS's store; more may be set on it before it is saved. */
    static PosSettingModel store() {
        PosSettingModel model = new PosSettingModel();
        model.setDeptCode("S001");
        model.setDeptName("母婴一店");
        return model;
    }

    /** Opens a route (with extras, if any) from host the way the app does, and starts the screen it names. */
    static <T extends Activity> T open(Activity host, String path, Bundle extras, Class<T> expected) {
        Postcard route = Router.getInstance().build(path);
        (extras == null ? route : route.with(extras)).navigation(host);
        return started(host, expected);
    }

    /** Starts the screen that from has just asked for, which must be expected. */
    static <T extends Activity> T started(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** Waits until from asks for a screen of that type; the intent it asked with. */
    static Intent awaitStarted(Activity from, Class<?> type) throws InterruptedException {
        Intent[] found = new Intent[1];
        await(() -> {
            Intent i = shadowOf(from).getNextStartedActivity();
            if (i != null && type.getName().equals(i.getComponent().getClassName())) {
                found[0] = i;
            }
            return found[0] != null;
        });
        assertNotNull(type.getSimpleName() + " not started", found[0]);
        return found[0];
    }

    /** The sale screen at S001 with the salesperson 李娜 chosen, once its cart has a member. */
    static PosProductSaleActivity openSale(Activity host) throws Exception {
        return openSale(host, "posproductsale", PosProductSaleActivity.class);
    }

    /** A screen of the sale's kind (its route) at S001 with the salesperson 李娜 chosen, once its cart has a member. */
    static <T extends PosProductSaleActivity> T openSale(Activity host, String path, Class<T> type) throws Exception {
        PosSettingModel model = store();
        model.setIs_member(1);
        PosSettingHelper.setPosSettingModel(model);
        SpUtil.putString("sale_man_1", "李娜");
        SpUtil.putString("sale_code_1", "1024");
        T screen = open(host, path, null, type);
        BasePosSaleFragment<?, ?, ?> sale = screen.saleFragment;
        await(() -> sale.memberCode != null && sale.getPresenter() != null
                && ((BasePosGoodsListPresenter<?, ?>) sale.getPresenter()).uid != null);
        return screen;
    }

    /** Opens the cashier (points off) on member U1001's cart at S001 (a new one) that holds count of one goods at price (fen). */
    static PosProductSaleCashierActivity cashierOn(Activity host, String goodsCode, String goodsName, long price, int count) {
        PosSettingHelper.setPosSettingModel(store());
        cartOf(goodsCode, goodsName, price, count);
        for (String param : new String[]{"ispoints", "pointsOpen", "pointsMax"}) {
            SpUtil.putString(param, "0");
        }
        Bundle extras = new Bundle();
        extras.putString("posid", "P01");
        extras.putString("uid", "U1001");
        return open(host, "productcashier", extras, PosProductSaleCashierActivity.class);
    }

    /** Member U1001's cart on POS P01 at S001 (a new one) that holds count of one goods at price (fen). */
    static void cartOf(String goodsCode, String goodsName, long price, int count) {
        Backend.table("posSaleCarts").removeIf(c -> "P01".equals(c.getString("posid")) && "U1001".equals(c.getString("uid")));
        JSONObject line = new JSONObject().fluentPut("sequence", 1).fluentPut("goodsCode", goodsCode).fluentPut("goodsName", goodsName)
                .fluentPut("salePrice", price).fluentPut("saleAmount", count).fluentPut("shouldPay", price * count).fluentPut("goodsType", 0);
        Backend.table("posSaleCarts").add(new JSONObject().fluentPut("entityid", "S001").fluentPut("posid", "P01").fluentPut("uid", "U1001")
                .fluentPut("nextSequence", 2).fluentPut("lines", new JSONArray().fluentAdd(line)));
    }

    /**
     * Waits until the cashier shows needPay on its second confirmation: the points answer confirms
     * the order again, which replaces the order (and would drop an order id set before it). When the
     * first confirmation was not seen (the screen's setup may run both), until the order has stayed
     * the same for a second.
     */
    static void awaitConfirmed(PosProductSaleCashierActivity cashier, String needPay) throws InterruptedException {
        Object[] first = {null};
        Object[] last = {null};
        int[] quiet = {0};
        await(() -> {
            quiet[0] = cashier.order == last[0] ? quiet[0] + 1 : 0;
            last[0] = cashier.order;
            if (!cashier.getPointsDiscount) {
                first[0] = cashier.order;
                return false;
            }
            return (first[0] != null && cashier.order != first[0] || quiet[0] > 100) && cashier.payTypes.size() > 0
                    && needPay.equals(cashier.tvNeedPay.getText().toString());
        });
    }

    /** Taps a count field, types the count into the input dialog it opens and confirms it. */
    static void typeCount(FragmentActivity screen, View field, String count) {
        field.performClick();
        ShadowLooper.idleMainLooper();
        PosInputDialog input = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof PosInputDialog && f.getView() != null) {
                input = (PosInputDialog) f;
            }
        }
        assertNotNull(input);
        input.inputView.setText(count);
        input.getView().findViewById(R.id.tv_submit).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Lays a list out on a tall screen, so its rows are there to press. */
    static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return list;
    }

    private static void scan(BasePosSaleFragment<?, ?, ?> sale, String code) throws Exception {
        sale.searchEdit.setText(code);
        sale.getView().findViewById(R.id.search).performClick();
        await(() -> !code.equals(sale.searchEdit.getText().toString()));
    }

    /**
     * Sells 3 婴儿奶粉A段 and a 婴儿湿巾 (606.50, over 满199赠) at S001: the gift choice gives 2 of the
     * rule's 婴儿湿巾 and 1 口水巾, and the cashier takes 606.50 in cash. Answers the cashier that
     * was paid.
     */
    static PosProductSaleCashierActivity sellGiftRuleCart() throws Exception {
        PosGiftDistributionActivity gifts = giftChoice();
        RecyclerView rules = laidOut(gifts.getRecyclerView());
        assertEquals("满199赠", ((TextView) rules.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        rules.getChildAt(0).performClick();
        Intent toRule = shadowOf(gifts).getNextStartedActivity();
        PosSelectGiftActivity rule = Robolectric.buildActivity(PosSelectGiftActivity.class, toRule).setup().get();
        RecyclerView skus = laidOut(rule.findViewById(R.id.rv_content));
        typeCount(rule, skus.getChildAt(0).findViewById(R.id.tv_number), "2");
        typeCount(rule, skus.getChildAt(1).findViewById(R.id.tv_number), "1");
        rule.findViewById(R.id.tv_ensure).performClick();
        shadowOf(gifts).receiveResult(toRule, Activity.RESULT_OK, shadowOf(rule).getResultIntent());
        assertEquals("已选", ((TextView) laidOut(rules).getChildAt(0).findViewById(R.id.tv_select)).getText().toString());
        return payInCash(gifts);
    }

    /** Puts 3 婴儿奶粉A段 and a 婴儿湿巾 (606.50) in a sale's cart at S001 and settles it: the gift choice of the rules it meets. */
    static PosGiftDistributionActivity giftChoice() throws Exception {
        PosProductSaleActivity sale = openSale(signIn());
        for (String code : new String[]{"G3001", "G3001", "G3001", "G3002"}) {
            scan(sale.saleFragment, code);
        }
        sale.vToolbar.getTvFive().performClick();
        return Robolectric.buildActivity(PosGiftDistributionActivity.class,
                awaitStarted(sale, PosGiftDistributionActivity.class)).setup().get();
    }

    /** Confirms the gifts chosen and pays the 606.50 in cash at the cashier; answers the cashier that was paid. */
    static PosProductSaleCashierActivity payInCash(PosGiftDistributionActivity gifts) throws Exception {
        ShadowLooper.idleMainLooper();
        gifts.tvEnsure.performClick();
        PosProductSaleCashierActivity cashier = Robolectric.buildActivity(PosProductSaleCashierActivity.class,
                awaitStarted(gifts, PosProductSaleCashierActivity.class)).setup().get();
        await(() -> cashier.order != null && cashier.getPointsDiscount && cashier.payTypes.size() > 0 && "¥606.50".equals(cashier.tvNeedPay.getText().toString()));
        RecyclerView payTypes = laidOut(cashier.recyclerView);
        for (int i = 0; i < payTypes.getChildCount(); i++) {
            if ("现金".equals(((TextView) payTypes.getChildAt(i).findViewById(R.id.name)).getText().toString())) {
                payTypes.getChildAt(i).performClick();
            }
        }
        PosPayDialog[] pay = new PosPayDialog[1];
        await(() -> {
            for (Fragment f : cashier.getSupportFragmentManager().getFragments()) {
                if (f instanceof PosPayDialog && f.getView() != null) {
                    pay[0] = (PosPayDialog) f;
                }
            }
            return pay[0] != null;
        });
        ((EditText) pay[0].getView().findViewById(R.id.et_amount)).setText("606.50");
        pay[0].getView().findViewById(R.id.tv_submit).performClick();
        await(cashier::isFinishing);
        return cashier;
    }
}
