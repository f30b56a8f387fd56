/*
 * Base for dialogs whose content comes from a layout resource: each subclass returns a layout id,
 * onCreate sets it as the content, and setWindowLayout can then resize and position the window.
 */
package chat.popup;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.quarinex.kidim.R;

public abstract class BaseDialog extends Dialog {
    public abstract int getLayoutId();

    public BaseDialog(Context context) {
        this(context, R.style.im_dialog);
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }

    public float getDensity(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.density;
    }

    /**
     * Width and height take pixel values or the LayoutParams MATCH_PARENT and WRAP_CONTENT
     * constants; the attributes are written back so the window applies them.
     */
    public void setWindowLayout(int gravity, int width, int height) {
        Window window = getWindow();
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        windowLayoutParams.width = width;
        windowLayoutParams.height = height;
        windowLayoutParams.gravity = gravity;
        window.setAttributes(windowLayoutParams);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findViewById in a subclass finds views only after this has run.
        setContentView(getLayoutId());
    }

}
