/*
 * Feeds NetworkModule.combineCmsData a CMS page with one card of two entries and a function list
 * that holds only the first entry. It then checks the link each entry ends up with, and that the
 * module keeps the combined data it returned.
 */
package networkmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.alibaba.fastjson.JSON;
import com.quarinex.common.model.BaseDataEntity;
import com.quarinex.common.model.BaseDataEntity2;
import com.quarinex.mine.model.FunBean;
import com.quarinex.template.CmsData;
import com.quarinex.template.model.CmsBaseModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The mine page's rule: an entry outside the user's function list opens "not granted". */
@RunWith(RobolectricTestRunner.class)
public class NetworkModuleTest {

    @Test
    public void entriesOutsideTheFunctionListAreLimited() {
        BaseDataEntity<Object> page = new BaseDataEntity<>();
        page.setCode("0");
        // The page holds one card with meta code 36012, whose data lists two entries: the
        // lsmaillist link and the setup link.
        page.setData(JSON.parseObject("{\"content\":[{\"meta\":{\"code\":\"36012\"},\"data\":{\"data\":["
                + "{\"title\":\"通讯录\",\"link\":\"app://page?cmd=lsmaillist\"},"
                + "{\"title\":\"设置\",\"link\":\"app://page?cmd=setup\"}]}}]}"));
        BaseDataEntity2<FunBean> funs = new BaseDataEntity2<>();
        funs.setData(JSON.parseObject("{\"funList\":[{\"title\":\"通讯录\",\"link\":\"app://page?cmd=lsmaillist\"}]}", FunBean.class));

        NetworkModule module = new NetworkModule();
        CmsData data = module.combineCmsData(page, funs).getData();

        CmsBaseModel card = (CmsBaseModel) data.getList().get(0);
        assertEquals("app://page?cmd=lsmaillist", card.getItems().get(0).getLink());
        assertEquals(NetworkModule.LINK_LIMITED, card.getItems().get(1).getLink());
        // The module must hold the very CmsData object it handed back.
        assertSame(data, module.getCmsData());
    }
}
