package networkmodule;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quarinex.common.function.model.LSLoginInfoModel;
import com.quarinex.common.model.BaseDataEntity;
import com.quarinex.common.model.BaseDataEntity2;
import com.quarinex.template.CmsData;
import com.quarinex.template.CmsDataParser;
import com.quarinex.template.model.CmsBaseModel;
import com.quarinex.template.model.CmsItem;
import com.quarinex.template.model.CmsModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.component.AppInitializer;
import login.LoginManager;
import network.monitor.NetworkMonitor;

/**
 * The network module of the main process. Screens find it on the application with
 * ExApplication.findComponent; the mine page keeps its CMS page data here.
 */
public class NetworkModule implements AppInitializer {

    /**
     * The mine page's user header module (meta code 36011).
     */
    public static final int MODULE_USER_HEADER = 36011;
    /**
     * The link an entry gets when the user's function list does not hold it: the mine page answers
     * it with "not granted".
     */
    public static final String LINK_LIMITED = "limitId";

    private CmsData cmsData;

    @Override
    public void initialize(Application application) {
        NetworkMonitor.obtain().start(application);
    }

    public CmsData getCmsData() {
        return cmsData;
    }

    public void updateCmsData(CmsData cmsData) {
        this.cmsData = cmsData;
    }

    /**
     * Fills the user header with the signed-in user (name, company, picture); tapping it opens the
     * profile.
     */
    public CmsData prepareCmsData(CmsData data) {
        LSLoginInfoModel user = LoginManager.getInstance().getLsLoginInfoModel();
        if (data == null || user == null) {
            return data;
        }
        for (CmsModel model : data.getList()) {
            if (model.getModuleId() == MODULE_USER_HEADER && model instanceof CmsBaseModel) {
                CmsItem item = new CmsItem();
                item.setTitle(user.getName());
                item.setSubTitle(user.getCompanyName());
                item.setImage(user.getPicUrl());
                item.setLink("app://page?cmd=lsuserinfo");
                List<CmsItem> items = new ArrayList<>();
                items.add(item);
                ((CmsBaseModel) model).setItems(items);
            }
        }
        return data;
    }

    /**
     * The published page with the user's function list applied: an entry whose link is not in the
     * list keeps its place but opens "not granted" (LINK_LIMITED). The result is prepared and kept.
     * The function list is the mine page's {funList: [{title, link}]}.
     */
    public BaseDataEntity<CmsData> combineCmsData(BaseDataEntity<Object> page, BaseDataEntity2<?> funs) {
        JSONObject json = new JSONObject();
        json.put("data", page.getData() instanceof String ? JSON.parse((String) page.getData()) : page.getData());
        CmsData data = CmsDataParser.parse(json.toJSONString());
        Set<String> allowed = new HashSet<>();
        JSONObject funData = (JSONObject) JSON.toJSON(funs.getData());
        JSONArray funList = funData == null ? null : funData.getJSONArray("funList");
        for (int i = 0; funList != null && i < funList.size(); i++) {
            allowed.add(funList.getJSONObject(i).getString("link"));
        }
        for (CmsModel model : data.getList()) {
            if (model.getModuleId() == MODULE_USER_HEADER || !(model instanceof CmsBaseModel)) {
                continue;
            }
            for (CmsItem item : ((CmsBaseModel) model).getItems()) {
                if (!allowed.contains(item.getLink())) {
                    item.setLink(LINK_LIMITED);
                }
            }
        }
        updateCmsData(prepareCmsData(data));
        BaseDataEntity<CmsData> result = new BaseDataEntity<>();
        result.setCode(page.getCode());
        result.setMsg(page.getMsg());
        result.setData(data);
        return result;
    }
}
