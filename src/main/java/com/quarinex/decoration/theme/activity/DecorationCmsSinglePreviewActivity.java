package com.quarinex.decoration.theme.activity;

import com.quarinex.decoration.theme.model.DecorationTemplatesInfo;

import route.Route;
import titlebar.TitleBarHelper;
import util.SpUtil;

/**
 * Shows the page being edited read-only: "info" is the template's page, "key" the key under which
 * the editor keeps the page with its unsaved changes.
 */
@Route(path = "decoration_cms_single_preview")
public class DecorationCmsSinglePreviewActivity extends DecorationCmsPreviewActivity {

    @Override
    public void loadPreview() {
        DecorationTemplatesInfo.TemplatePageInfo page = (DecorationTemplatesInfo.TemplatePageInfo) getIntent().getSerializableExtra("info");
        TitleBarHelper.initTitleBar(titleBar, this, page == null ? "预览" : page.getName(), true);
        showModules(pageModules(SpUtil.get(getIntent().getStringExtra("key"))));
    }
}
