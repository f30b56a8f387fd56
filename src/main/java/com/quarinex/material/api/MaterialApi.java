package com.quarinex.material.api;

import android.app.Activity;

import com.quarinex.material.event.MaterialEvent;
import com.quarinex.material.model.Material;
import com.quarinex.router.Router;

import app.event.EventBusHelper;

/**
 * Lets other screens take a material from the material library: chooseMaterial opens the library
 * ("material_main") to pick a material of the given type, and the library hands the picked one
 * back through onMaterialChosen.
 */
public class MaterialApi {

    public static final String KEY_TYPE = "key_type";
    public static final String KEY_CHOOSE = "key_choose";

    /**
     * The screen waiting for a picked material, if any.
     */
    private static MaterialCallback pendingCallback;

    public interface MaterialCallback {
        void onMaterialSelected(Material material);
    }

    /**
     * Told when a material has been loaded for it.
     */
    public interface LoadListener {
        void onMaterialLoaded(Material material);
    }

    /**
     * While a pick is pending, hears the material confirmed on a material's detail page.
     */
    public static final Object PICK_LISTENER = new Object() {
        public void onEventMainThread(MaterialEvent event) {
            onMaterialChosen(event.material);
        }
    };

    public static void chooseMaterial(Activity activity, String type, MaterialCallback callback) {
        pendingCallback = callback;
        EventBusHelper.register(PICK_LISTENER);
        Router.getInstance().build("material_main").withString(KEY_TYPE, type).withBoolean(KEY_CHOOSE, true)
                .navigation(activity);
    }

    public static void pickMaterial(Activity activity, String type, MaterialCallback callback) {
        chooseMaterial(activity, type, callback);
    }

    /**
     * The library opened for a pick was left: the pick still pending, if any, goes nowhere.
     */
    public static void cancelChoose() {
        pendingCallback = null;
        EventBusHelper.unregister(PICK_LISTENER);
    }

    /**
     * Hands the picked material to the screen that asked for it; a second pick goes nowhere.
     */
    public static void onMaterialChosen(Material material) {
        MaterialCallback callback = pendingCallback;
        cancelChoose();
        if (callback != null) {
            callback.onMaterialSelected(material);
        }
    }
}
