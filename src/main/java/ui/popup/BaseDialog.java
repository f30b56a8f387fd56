/*
 * Abstract base for themed dialogs. The one-argument constructor applies the im_dialog style,
 * onCreate inflates whatever layout the subclass names through getLayoutResId, and setWindowLayout
 * lets subclasses resize and reposition the window afterwards.
 */
package ui.popup;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.quarinex.kidim.R;

public abstract class BaseDialog extends Dialog {
    
    public BaseDialog(Context context) {
        this(context, R.style.im_dialog);
    }
    
    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
    
    public float getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
    
    public abstract int getLayoutResId();
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutResId();
        this.setContentView(layoutId);
    }
    
    /**
     * Overwrites width, height and gravity on the window's current attributes. Call it after
     * super.onCreate, as SavePicDialog does, so the content view is already set.
     */
    public void setWindowLayout(int gravity, int width, int height) {
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width;
        params.height = height;
        params.gravity = gravity;
        window.setAttributes(params);
    }
}
