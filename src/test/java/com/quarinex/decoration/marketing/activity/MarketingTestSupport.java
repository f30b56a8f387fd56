package com.quarinex.decoration.marketing.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.quarinex.album.model.Photo;
import com.quarinex.common.function.model.LSLoginInfoModel;
import com.quarinex.decoration.R;
import com.quarinex.decoration.editer.model.ProductInfo;
import com.quarinex.decoration.marketing.utils.BatchImageUtils;
import com.quarinex.login.activity.LoginTesting;
import com.quarinex.router.Router;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import app.event.EventBusHelper;
import backend.Backend;
import event.ProductInfoEvent;
import login.LoginManager;
import com.bigkoo.pickerview.view.TimePickerView;

/**
 * Opens marketing screens the way the app does (router path → manifest activity) against the
 * backend stand-in, signed in as the demo user.
 */
final class MarketingTestSupport {

    private MarketingTestSupport() {
    }

    static void signIn() {
        now = System.currentTimeMillis();
        Backend.start();
        LoginTesting.enableClicks();
        LoginManager.getInstance().setLsLoginInfoModel(new Gson().fromJson("{\"userId\":\"10001\"}", LSLoginInfoModel.class));
    }

    static <T extends Activity> T open(String path, Bundle extras) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Router.getInstance().build(path).with(extras == null ? new Bundle() : extras).navigation(app);
        return next();
    }

    /** Starts the screen the last navigation opened, with the intent it was given. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next() throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Hands the result a finished screen set back to the screen that started it for one. */
    static void returnResult(Activity opener, Activity finished) {
        shadowOf(opener).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the requests run and their results reach the main thread. */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first shown TextView under root with exactly that text, or null. */
    static TextView findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps a button that takes one tap per 1.5 s; the toast it leaves, if any. */
    static String tap(View button) throws InterruptedException {
        Thread.sleep(1600);
        ShadowToast.reset();
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Checks the named specs in the screen's spec dialog and confirms them. */
    static void pickSpecs(FragmentActivity screen, String... names) throws InterruptedException {
        await(() -> screen.getSupportFragmentManager().findFragmentByTag("specsdilog") != null);
        View dialog = screen.getSupportFragmentManager().findFragmentByTag("specsdilog").getView();
        for (String name : names) {
            ((CheckBox) findText(dialog, name)).setChecked(true);
        }
        findText(dialog, "确定").performClick();
    }

    /** Goods picked on the goods screen, posted as that screen posts them. */
    static void pickGoods(String skuId, String name) {
        ProductInfo goods = new ProductInfo();
        goods.setSkuId(skuId);
        goods.setSkuName(name);
        ProductInfoEvent picked = new ProductInfoEvent();
        picked.setInfo(goods);
        EventBusHelper.post(picked);
    }

    /** Adds one picture picked in the app's album (multiple pick), uploaded through the marketing service. */
    static void addCover(Activity screen, BooleanSupplier shown) throws Exception {
        addCover(screen, false, shown);
    }

    /**
     * Hands the screen what the app's album returns under request code 2, the code the screens open
     * it with: a single pick (cropped there if asked) puts its Uri under EXTRA_STREAM, a multiple
     * pick a Uri list; both put the Photo list.
     */
    static void addCover(Activity screen, boolean single, BooleanSupplier shown) throws Exception {
        Photo photo = new Photo(null, picture().getPath(), 0);
        Intent album = new Intent().putParcelableArrayListExtra("data_album_media", new ArrayList<>(List.of(photo)));
        if (single) {
            album.putExtra(Intent.EXTRA_STREAM, photo.getMediaUri());
        } else {
            album.putParcelableArrayListExtra(Intent.EXTRA_STREAM, new ArrayList<>(List.of(photo.getMediaUri())));
        }
        handResult(screen, 2, album, shown);
    }

    /** Adds one picture picked in the system picker BatchImageUtils.pick() opens. */
    static void pickCover(Activity screen, BooleanSupplier shown) throws Exception {
        handResult(screen, BatchImageUtils.REQUEST_PICK, new Intent().setData(picture()), shown);
    }

    private static Uri picture() throws Exception {
        File picture = File.createTempFile("cover", ".jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3, 4});
        return Uri.fromFile(picture);
    }

    private static void handResult(Activity screen, int requestCode, Intent data, BooleanSupplier shown) throws Exception {
        // The screens make onActivityResult public.
        screen.getClass().getMethod("onActivityResult", int.class, int.class, Intent.class)
                .invoke(screen, requestCode, Activity.RESULT_OK, data);
        await(shown);
    }

    /** Ticks 南京西路店 in the store dialog the opener shows, and confirms. */
    static void pickStore(FragmentActivity screen, View opener) throws InterruptedException {
        opener.performClick();
        await(() -> screen.getSupportFragmentManager().findFragmentByTag("shop_dialog") != null);
        View shops = screen.getSupportFragmentManager().findFragmentByTag("shop_dialog").getView();
        ((CheckBox) findText(shops, "南京西路店")).setChecked(true);
        findText(shops, "确定").performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the entry of the last shown menu. */
    static void pickMenu(FragmentActivity screen, String entry) {
        shadowOf(Looper.getMainLooper()).idle();
        Fragment menu = screen.getSupportFragmentManager().getFragments().get(screen.getSupportFragmentManager().getFragments().size() - 1);
        findText(menu.getView(), entry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks today, or the same day a year on, on the time picker the opener shows. */
    static void pickDay(View opener, Supplier<TimePickerView> picker, boolean nextYear) {
        opener.performClick();
        if (nextYear) {
            Calendar day = Calendar.getInstance();
            picker.get().datePicker.updateDate(day.get(Calendar.YEAR) + 1, day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        }
        picker.get().rootView.findViewById(R.id.tv_finish).performClick();
    }

    /** Opens a time field's picker, sets it to the given moment (null leaves it) and confirms. */
    static void pickTime(Activity screen, View opener, Calendar at) {
        opener.performClick();
        ViewGroup content = screen.findViewById(android.R.id.content);
        View shown = content.getChildAt(content.getChildCount() - 1);
        if (at != null) {
            DatePicker date = find(shown, DatePicker.class);
            if (date != null) {
                date.updateDate(at.get(Calendar.YEAR), at.get(Calendar.MONTH), at.get(Calendar.DAY_OF_MONTH));
            }
            TimePicker time = find(shown, TimePicker.class);
            if (time != null) {
                time.setHour(at.get(Calendar.HOUR_OF_DAY));
                time.setMinute(at.get(Calendar.MINUTE));
            }
        }
        shown.findViewById(R.id.tv_finish).performClick();
    }

    /** The moment a test's times count from, so two times of one test are apart by whole hours. */
    private static long now;

    static Calendar inHours(int hours) {
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(now);
        at.add(Calendar.HOUR_OF_DAY, hours);
        return at;
    }
}
