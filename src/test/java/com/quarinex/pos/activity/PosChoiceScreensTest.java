package com.quarinex.pos.activity;

import static com.quarinex.pos.activity.PosTestSupport.await;
import static com.quarinex.pos.activity.PosTestSupport.open;
import static com.quarinex.pos.activity.PosTestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.quarinex.pos.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import setting.PosSettingHelper;

@RunWith(RobolectricTestRunner.class)
public class PosChoiceScreensTest {

    private Activity host;

    @Before
    public void signIn() throws Exception {
        host = PosTestSupport.signIn();
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return list;
    }

    @Test
    public void theSettingsStorePickerHandsTheChosenStoreBack() throws Exception {
        Backend.table("posDepts").add(new JSONObject().fluentPut("deptCode", "S003").fluentPut("deptName", "母婴三店").fluentPut("typeFlag", "门店"));
        PosSettingActivity settings = open(host, "possetting", new Bundle(), PosSettingActivity.class);
        TextView shop = settings.findViewById(R.id.shop);
        await(() -> settings.storeList.size() == 2);

        shop.performClick();
        Intent asked = shadowOf(settings).peekNextStartedActivity();
        PosChoiceStoreActivity picker = started(settings, PosChoiceStoreActivity.class);
        RecyclerView stores = laidOut(picker.recyclerView);
        assertEquals("S003母婴三店", ((TextView) stores.getChildAt(1).findViewById(R.id.name)).getText().toString());
        stores.getChildAt(1).performClick();
        shadowOf(settings).receiveResult(asked, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        settings.findViewById(R.id.save).performClick();

        assertEquals("S003母婴三店", shop.getText().toString());
        assertEquals("S003", PosSettingHelper.getPosSettingModel().getDeptCode());
    }
}
