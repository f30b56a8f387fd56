package com.quarinex.module_cms_miniapp.model;

import com.quarinex.template.model.CmsBaseModel;

/**
 * The page's title bar (module 1000000), shown in the page editor above the page's modules.
 */
public class MiniCms4Model1000000 extends CmsBaseModel {
}
