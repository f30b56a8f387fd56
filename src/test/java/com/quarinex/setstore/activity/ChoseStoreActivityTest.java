/*
 * Seeds the authStores table with four stores in two cities and three districts, signs in before
 * each test and empties the saved city, district and store codes in SpUtil. Each test reaches
 * ChoseStoreActivity through the "biselectstore" route and waits until the store label has text.
 * The tests cover the first city, district and store shown by default, a district change that also
 * replaces the store, the restore of a saved choice, and how the presenter handles cities and
 * districts whose lists are empty or absent.
 */
package com.quarinex.setstore.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.quarinex.common.function.model.LSLoginInfoModel;
import com.quarinex.router.Router;
import com.quarinex.setstore.R;
import com.quarinex.setstore.presenter.ChoseStorePresenter;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import backend.Backend;
import login.LoginManager;
import util.SpUtil;

/**
 * Choosing the store: the route opens the screen, it loads the account's store tree, the pickers
 * narrow city, district and store, and "next" keeps the choice.
 */
@RunWith(RobolectricTestRunner.class)
public class ChoseStoreActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
        // Clearing first leaves exactly these four rows, whatever the table held before.
        Backend.table("authStores").clear();
        // 上海/黄浦 holds two stores (S1, S2), while 徐汇 and 鼓楼 hold one each; the district test relies
        // on 徐汇 being the second district of 上海.
        Backend.table("authStores").add(store("310", "上海", "01", "黄浦", "S1", "南京路店"));
        Backend.table("authStores").add(store("310", "上海", "01", "黄浦", "S2", "外滩店"));
        Backend.table("authStores").add(store("310", "上海", "02", "徐汇", "S3", "徐家汇店"));
        Backend.table("authStores").add(store("320", "南京", "03", "鼓楼", "S4", "鼓楼店"));
    }

    /**
     * Builds one flat row carrying a city, district and store, each as a code plus a display name.
     */
    private static JSONObject store(String city, String cityName, String district, String districtName,
                                    String code, String name) {
        return new JSONObject().fluentPut("cityCode", city).fluentPut("cityName", cityName)
                .fluentPut("districtCode", district).fluentPut("districtName", districtName)
                .fluentPut("storeCode", code).fluentPut("storeName", name);
    }

    @Before
    public void signIn() {
        // Feature.SupportNonPublicField lets fastjson set the model's non-public fields from the
        // token and roleType keys.
        LoginManager.getInstance().setLsLoginInfoModel(JSON.parseObject("{\"token\":\"t\",\"roleType\":\"1\"}",
                LSLoginInfoModel.class, Feature.SupportNonPublicField));
        // Empty codes mean no saved choice, so each test starts from the defaults;
        // savedStoreIsChosenAgain writes its own codes after this has run.
        SpUtil.putString("cityCode", "");
        SpUtil.putString("districtCode", "");
        SpUtil.putString("storeCode", "");
    }

    private ChoseStoreActivity open() throws Exception {
        // A plain host activity gives the router a context whose started intents the shadow
        // records.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().build("biselectstore").navigation(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull("the route opened no screen", intent);
        ChoseStoreActivity activity = Robolectric.buildActivity(ChoseStoreActivity.class, intent).setup().get();
        // The store tree arrives off the main thread, so this loop idles the main looper every 50
        // ms for up to 5 seconds until the store label fills. On timeout it returns anyway, and
        // the test's assertions report the empty screen.
        for (long end = System.currentTimeMillis() + 5000; activity.mTvStore.getText().length() == 0
                && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return activity;
    }

    @Test
    public void choosingADistrictTakesItsFirstStoreAndNextKeepsIt() throws Exception {
        ChoseStoreActivity activity = open();
        assertEquals("上海", activity.mTvCity.getText().toString());
        assertEquals("黄浦", activity.mTvDistrict.getText().toString());
        assertEquals("南京路店", activity.mTvStore.getText().toString());

        // Clicking the district row opens the picker, and index 1 selects 徐汇. returnData applies
        // the pick, which also swaps the store for that district's only store.
        activity.findViewById(R.id.lin_district).performClick();
        activity.pickerView.setSelectOptions(1);
        activity.pickerView.returnData();
        assertEquals("徐汇", activity.mTvDistrict.getText().toString());
        assertEquals("徐家汇店", activity.mTvStore.getText().toString());

        // Runs pending main-looper work before next is pressed.
        ShadowLooper.idleMainLooper();
        // Next must write the chosen codes to SpUtil and finish the activity.
        activity.findViewById(R.id.tv_next).performClick();
        assertEquals("S3", SpUtil.getString("storeCode"));
        assertEquals("02", SpUtil.getString("districtCode"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void savedStoreIsChosenAgain() throws Exception {
        // These codes point at the only 南京 store, so the screen has to select the saved city
        // rather than the first one, 上海.
        SpUtil.putString("cityCode", "320");
        SpUtil.putString("districtCode", "03");
        SpUtil.putString("storeCode", "S4");
        ChoseStoreActivity activity = open();
        assertEquals("南京", activity.mTvCity.getText().toString());
        assertEquals("鼓楼店", activity.mTvStore.getText().toString());
    }

    @Test
    public void cityWithoutDistrictsLeavesNoStoreAndItsPickerDoesNotOpen() throws Exception {
        ChoseStoreActivity activity = open();
        ChoseStorePresenter presenter = (ChoseStorePresenter) activity.presenter;
        // Selecting a city whose districtList is empty must leave the presenter with no store list
        // and the store label blank.
        presenter.selectCity(JSON.parseObject("{\"cityCode\":\"9\",\"cityName\":\"空\",\"districtList\":[]}",
                com.quarinex.setstore.model.AuthStoreModel.ResultBean.class));
        assertNull(presenter.getChoseStores());
        assertEquals("", activity.mTvStore.getText().toString());
        // With pickerView cleared first, a still-null pickerView after onSelectStore shows that no
        // store picker was built for an empty list, while the choose area stays visible.
        activity.pickerView = null;
        activity.onSelectStore();
        assertNull(activity.pickerView);
        assertEquals(View.VISIBLE, activity.linChose.getVisibility());
    }

    @Test
    public void cityOrDistrictWithoutListsLeavesNoStore() throws Exception {
        ChoseStoreActivity activity = open();
        ChoseStorePresenter presenter = (ChoseStorePresenter) activity.presenter;
        // Here districtList is missing altogether rather than empty; both district and store lists
        // must stay null, and so must the store list of a district that has none.
        presenter.selectCity(JSON.parseObject("{\"cityCode\":\"9\",\"cityName\":\"空\"}",
                com.quarinex.setstore.model.AuthStoreModel.ResultBean.class));
        assertNull(presenter.getChoseDistrict());
        assertNull(presenter.getChoseStores());
        presenter.selectDistrict(JSON.parseObject("{\"districtCode\":\"99\",\"districtName\":\"空\"}",
                com.quarinex.setstore.model.AuthStoreModel.ResultBean.DistrictListBean.class));
        assertNull(presenter.getChoseStores());
    }
}
