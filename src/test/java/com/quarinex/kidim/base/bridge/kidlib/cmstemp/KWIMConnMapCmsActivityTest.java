/*
 * Follows the route from a recommended group list that has no groups to the contact map page, and
 * on to the store-manager list. A simulated GPS fix is set before navigating. The empty-list
 * button must open the map activity, whose CMS page URL and the four items of its first module are
 * checked. The entry labelled 找店长 must then open a list holding one manager.
 */
package com.quarinex.kidim.base.bridge.kidlib.cmstemp;

import static com.quarinex.kidim.ui.ChatTestSupport.await;
import static com.quarinex.kidim.ui.ChatTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;

import com.quarinex.kidim.R;
import com.quarinex.kidim.bi.connmap.activity.KWIMContactGroupListActivity;
import com.quarinex.kidim.bi.connmap.activity.KWIMStoreManagerListActivity;
import com.quarinex.kidim.bi.connmap.fragment.KWIMContactGroupListFragment;
import com.quarinex.kidim.ui.ChatTestSupport;
import com.quarinex.router.Router;
import com.quarinex.template.model.CmsBaseModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.model.UserProfile;

/**
 * The contact map page (cmd imsocialnetworkmap), opened from a recommended group list that has no
 * group: its entries come from the CMS document, and "找店长" lists the store managers.
 */
@RunWith(RobolectricTestRunner.class)
public class KWIMConnMapCmsActivityTest {


    @Test
    public void theMapOpensFromAnEmptyGroupListAndLeadsToTheStoreManagers() throws Exception {
        Activity host = ChatTestSupport.signInAndStartIm();
        // A location is fed to the shadow LocationManager before any page opens, so code asking
        // for a GPS fix finds one.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.23);
        here.setLongitude(121.47);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        Bundle extras = new Bundle();
        // The type and isrecommend extras go to the imgroupmap route, and the test relies on them
        // yielding the recommended list that is empty.
        extras.putString("type", "9");
        extras.putString("isrecommend", "1");
        Router.getInstance().build("imgroupmap").with(extras).navigation(host);
        Intent next = shadowOf(host).getNextStartedActivity();
        KWIMContactGroupListActivity groups = Robolectric.buildActivity(KWIMContactGroupListActivity.class, next).setup().get();
        KWIMContactGroupListFragment fragment = groups.groupFragment;
        // The jump button is clicked only once it exists and isShown, which requires the view and
        // all of its ancestors to be visible.
        await(() -> fragment.getView() != null && fragment.getView().findViewById(R.id.btn_empty_group_jump_contact_map) != null
                && fragment.getView().findViewById(R.id.btn_empty_group_jump_contact_map).isShown());
        fragment.getView().findViewById(R.id.btn_empty_group_jump_contact_map).performClick();

        Intent map = shadowOf(groups).getNextStartedActivity();
        assertEquals(KWIMConnMapCmsActivity.class.getName(), map.getComponent().getClassName());
        KWIMConnMapCmsActivity cms = Robolectric.buildActivity(KWIMConnMapCmsActivity.class, map).setup().get();
        // A filled adapter list means the CMS document has been loaded, so the page URL and the
        // module are checked after it.
        await(() -> !cms.adapter.dataList.isEmpty());
        assertEquals("https://cms.portal.example/publish/97/SocialNetworkMap2018.json", cms.pageUrl);
        CmsBaseModel module = (CmsBaseModel) cms.adapter.dataList.get(0);
        assertEquals(4, module.getItems().size());

        // Children exist only after a layout pass, so the recycler view is measured and laid out
        // before any text is searched.
        cms.recyclerView.measure(0, 0);
        // After this pass the label is found by its text, and its parent view is clicked rather
        // than the TextView itself.
        cms.recyclerView.layout(0, 0, 1080, 1920);
        ((View) withText(cms.recyclerView, "找店长").getParent()).performClick();
        Intent managers = shadowOf(cms).getNextStartedActivity();
        assertEquals(KWIMStoreManagerListActivity.class.getName(), managers.getComponent().getClassName());
        KWIMStoreManagerListActivity list = Robolectric.buildActivity(KWIMStoreManagerListActivity.class, managers).setup().get();
        // The wait needs the fragment's adapter and a first item, and the count assertion then
        // requires exactly one manager.
        await(() -> list.userListFragment.getAdapter() != null && list.userListFragment.getAdapter().getItemCount() > 0);
        assertEquals(1, list.userListFragment.getAdapter().getItemCount());
        assertEquals("孙店长", ((UserProfile) list.userListFragment.getAdapter().getItem(0)).name);
    }
}
