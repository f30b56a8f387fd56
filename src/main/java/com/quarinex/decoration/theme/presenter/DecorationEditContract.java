package com.quarinex.decoration.theme.presenter;

import com.quarinex.common.base.BSBaseView;
import com.quarinex.decoration.theme.model.DecorationTemplatesInfo;
import com.quarinex.decoration.theme.model.DecorationUpdateThemeInfo;

import org.json.JSONObject;

import io.reactivex.Observable;

/**
 * Choosing a template and editing its pages: the template screen publishes or applies a whole
 * template, the page editor saves one page of the applied template.
 */
public interface DecorationEditContract {

    interface Presenter {
        void queryTemplate(String templateId, String platformNum);

        void queryCurrentTemplate();

        void publishTemplate(DecorationTemplatesInfo info);

        void saveTemplate(String storeId, DecorationTemplatesInfo info);

        void updateTheme(String templateId, DecorationUpdateThemeInfo info, String siteId, String pageId);

        void openEditor(DecorationTemplatesInfo templateInfo, DecorationTemplatesInfo.TemplatePageInfo pageInfo,
                        String subpath, String siteId, String pageId);

        void openTemplate(String subpath, DecorationTemplatesInfo templateInfo);

        Observable<JSONObject> replaceProductPoolId(JSONObject page, String subpath);
    }

    /**
     * The template screen and the page editor each answer the calls their own requests lead to;
     * the rest do nothing.
     */
    interface View extends BSBaseView {
        default void onEmptyResult() {
        }

        default void onError(String err) {
        }

        /**
         * A template was applied: its colours go to the shop's theme.
         */
        default void applyCurrentTemplate() {
            updateThemeInfo();
        }

        default void updateThemeInfo() {
        }

        void onPublishSuccess(String templateId);

        void onPublishError(String msg);

        default void onPublishFail(String msg) {
            onPublishError(msg);
        }

        default void onSaveSuccess() {
        }

        default void onSaveError(String msg) {
        }

        default void onLoadError(String msg) {
        }
    }
}
