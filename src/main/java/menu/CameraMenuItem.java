package menu;

import android.app.Activity;

import com.quarinex.material.api.MaterialApi;

/**
 * Picks a picture from the material library (of the given type, any when empty); the chosen
 * material goes to the listener.
 */
public class CameraMenuItem implements MaterialMenuItem {

    public Activity activity;
    public String type;
    public MaterialApi.LoadListener listener;

    public CameraMenuItem(Activity activity, String type, MaterialApi.LoadListener listener) {
        this.activity = activity;
        this.type = type;
        this.listener = listener;
    }

    @Override
    public String getTitle() {
        return "从素材库选择";
    }

    @Override
    public void onClick() {
        MaterialApi.chooseMaterial(activity, type, material -> listener.onMaterialLoaded(material));
    }
}
