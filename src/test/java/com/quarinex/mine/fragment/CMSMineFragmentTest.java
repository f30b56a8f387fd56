/*
 * Checks the mine tab of the main screen. After signing in and selecting the tab, the test waits
 * until the fragment's CMS page has two models, the second with five items. It then checks the
 * header item's title and subtitle and the first card item's title and link. Last, it checks that
 * the company text appears in exactly one view and that tapping the user name starts the profile
 * screen.
 */
package com.quarinex.mine.fragment;

import static com.quarinex.mine.testing.MineTesting.await;
import static org.junit.Assert.assertEquals;

import com.quarinex.main.main.activity.MainActivity;
import com.quarinex.mine.activity.LSUserInfoActivity;
import com.quarinex.mine.testing.MineTesting;
import com.quarinex.template.CmsData;
import com.quarinex.template.model.CmsBaseModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class CMSMineFragmentTest {

    @Before
    public void signIn() throws Exception {
        Backend.start();
        MineTesting.logIn();
    }

    @Test
    public void theMineTabShowsTheUserAndTheirFunctions() throws Exception {
        MainActivity main = MineTesting.open("main");
        main.selectTab("mine");
        CMSMineFragment mine = (CMSMineFragment) main.tabManager.getFragmentRegisterMap().get("mine").getFragment();
        // The wait looks for the whole page shape rather than just non-null data, since the
        // assertions below index into both models.
        await(() -> mine.getCmsData() != null && mine.getCmsData().getList().size() == 2
                && ((CmsBaseModel) mine.getCmsData().getList().get(1)).getItems().size() == 5);

        CmsData page = mine.getCmsData();
        CmsBaseModel header = (CmsBaseModel) page.getList().get(0);
        assertEquals("演示店长", header.getItems().get(0).getTitle());
        assertEquals("演示零售有限公司", header.getItems().get(0).getSubTitle());
        CmsBaseModel card = (CmsBaseModel) page.getList().get(1);
        assertEquals("通讯录", card.getItems().get(0).getTitle());
        assertEquals("app://page?cmd=lsmaillist", card.getItems().get(0).getLink());

        // The header shows the company under the name, and opens the profile.
        java.util.ArrayList<android.view.View> company = new java.util.ArrayList<>();
        // Exactly one match means the company subtitle is drawn once in the tab's view.
        mine.getView().findViewsWithText(company, "演示零售有限公司", android.view.View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, company.size());
        MineTesting.tapText(mine.getView(), "演示店长");
        assertEquals(LSUserInfoActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
