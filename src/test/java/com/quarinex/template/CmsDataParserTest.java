/*
 * Parses one CMS page string with CmsDataParser and checks the page info and the module list it
 * builds. The page holds three modules, and the second one has enable set to false. The default
 * parse drops that module, while the three-argument form keeps it. Broken JSON is checked too: it
 * yields an empty list and throws nothing.
 */
package com.quarinex.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quarinex.template.model.CmsBaseModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A CMS page: its page info and its modules, the module's meta code being its view type.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CmsDataParserTest {

    /**
     * Three modules in order: a header module with an empty data object, a module with enable set
     * to false and only a meta code, and a title card with one item.
     */
    private static final String PAGE = "{\"siteId\": 998, \"pageId\": 23, \"data\": {\"content\": ["
            + "{\"data\": {\"data\": {}}, \"meta\": {\"code\": \"36011\", \"type\": \"B2B_USERHRADER\"}},"
            + "{\"enable\": false, \"meta\": {\"code\": \"36013\"}},"
            + "{\"data\": {\"data\": [{\"title\": \"收藏\", \"image\": \"img\", \"link\": \"collect\"}]},"
            + " \"meta\": {\"code\": \"36012\", \"type\": \"B2B_TITLECARD\"}}]}}";

    @Test
    public void readsPageInfoAndEnabledModulesInOrder() {
        // The same PAGE string is shared by both parse tests, so the two calls can be compared
        // directly.
        CmsData data = CmsDataParser.parse(PAGE, "");
        assertEquals("998", data.getPageInfoEntity().getSiteId());
        // Only two modules remain because the one with enable false is left out.
        assertEquals(2, data.getList().size());
        // The view type is the module's meta code read as an int, here "36011" becoming 36011.
        assertEquals(36011, data.getList().get(0).getViewType());
        CmsBaseModel card = (CmsBaseModel) data.getList().get(1);
        assertEquals("B2B_TITLECARD", card.getType());
        assertEquals("collect", card.getItems().get(0).getLink());
    }

    @Test
    public void editorKeepsSwitchedOffModules() {
        // With false and true as its flags, this form keeps the switched-off module, so all three
        // stay in order.
        CmsData data = CmsDataParser.parse(PAGE, false, true);
        assertEquals(3, data.getList().size());
        assertTrue(!((CmsBaseModel) data.getList().get(1)).isEnable());
    }

    @Test
    public void brokenJsonGivesAnEmptyPage() {
        // An unparseable body gives a page whose list is empty rather than an exception.
        assertTrue(CmsDataParser.parse("{oops", "").getList().isEmpty());
    }
}
