package com.quarinex.template;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quarinex.template.model.CmsBaseModel;
import com.quarinex.template.model.CmsItem;
import com.quarinex.template.model.CmsModel;
import com.quarinex.template.model.style.PageInfoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns CMS page JSON into {@link CmsData}. A page looks like
 * <pre>
 * {"siteId": 998, "pageId": 23, "title", "background": {"color", "image", "repeat"},
 *  "data": {"content": [
 *     {"_id", "enable": true,
 *      "meta": {"code": "36012", "type": "B2B_TITLECARD"},
 *      "data": {"title", "data": [{"title", "subTitle", "image", "link"}], "style": {}, "setting": {}}}]}}
 * </pre>
 * A module's meta code is its module id (and view type); its entries are the array under its
 * data's "data". Modules keep page order. Blank or broken JSON gives an empty page.
 */
public class CmsDataParser {

    public static CmsData parse(String json) {
        return parse(json, null);
    }

    /**
     * Parses the page; with a page key, the page is the object under that key instead.
     * Switched-off modules are left out.
     */
    public static CmsData parse(String json, String pageKey) {
        JSONObject page = toObject(json);
        if (page != null && !TextUtils.isEmpty(pageKey)) {
            page = page.getJSONObject(pageKey);
        }
        return parse(page, true, true);
    }

    /**
     * Parses the page, leaving out switched-off modules when dropDisabled is true (the editor
     * passes false: it shows them), and reading the page info when withPageInfo is true.
     */
    public static CmsData parse(String json, boolean dropDisabled, boolean withPageInfo) {
        return parse(toObject(json), dropDisabled, withPageInfo);
    }

    private static JSONObject toObject(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static CmsData parse(JSONObject page, boolean dropDisabled, boolean withPageInfo) {
        CmsData cmsData = new CmsData();
        if (page == null) {
            return cmsData;
        }
        if (withPageInfo) {
            cmsData.setPageInfoEntity(page.toJavaObject(PageInfoEntity.class));
        }
        JSONObject data = page.getJSONObject("data");
        JSONArray content = data != null ? data.getJSONArray("content") : null;
        ArrayList<CmsModel> list = new ArrayList<>();
        if (content != null) {
            for (int i = 0; i < content.size(); i++) {
                JSONObject module = content.getJSONObject(i);
                if (module == null) {
                    continue;
                }
                CmsBaseModel model = toModel(module);
                if (model.isEnable() || !dropDisabled) {
                    list.add(model);
                }
            }
        }
        cmsData.setList(list);
        return cmsData;
    }

    private static CmsBaseModel toModel(JSONObject module) {
        CmsBaseModel model = new CmsBaseModel();
        JSONObject meta = module.getJSONObject("meta");
        if (meta != null) {
            String code = meta.getString("code");
            if (code != null && TextUtils.isDigitsOnly(code) && code.length() > 0) {
                model.setModuleId(Integer.parseInt(code));
            }
            model.setType(meta.getString("type"));
        }
        model.set_id(module.getString("_id"));
        model.setOriginId(module.getString("originId"));
        if (module.containsKey("enable")) {
            model.setEnable(module.getBooleanValue("enable"));
        }
        JSONObject body = module.getJSONObject("data");
        if (body != null) {
            model.setTitle(body.getString("title"));
            Object entries = body.get("data");
            if (entries instanceof JSONArray) {
                List<CmsItem> items = ((JSONArray) entries).toJavaList(CmsItem.class);
                model.setItems(items);
            }
        }
        return model;
    }
}
