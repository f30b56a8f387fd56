package com.quarinex.decoration.logic;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The in-store page's title bar module (CMS module 1000000): modules() takes the module's JSON,
 * setTitle() the edited text, and handle() writes that text back into the module's data.title
 * and into the root title that the page and the editor's 标题栏 row read.
 */
public class Cms1000000Logic {

    public JSONObject module;
    public String title;

    public String getTitle() {
        return "标题栏";
    }

    public void modules(JSONObject module) {
        this.module = module;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void handle() {
        if (module == null) {
            return;
        }
        try {
            JSONObject data = module.optJSONObject("data");
            if (data == null) {
                data = new JSONObject();
                module.put("data", data);
            }
            data.put("title", title == null ? "" : title);
            module.put("title", title == null ? "" : title);
        } catch (JSONException e) {
            // the module stays as it was
        }
    }
}
