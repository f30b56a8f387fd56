/*
 * Bottom dialog offering to save a picture. It uses the bottom dialog theme, inflates
 * bbkf_chat_save_pic, stretches its window to full width at the bottom of the screen and wires up
 * two text buttons. Save calls the registered SavePicListener and then dismisses; cancel only
 * dismisses.
 */
package ui.popup;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.quarinex.kidim.R;

public class SavePicDialog extends BaseDialog {
    
    public TextView saveButton;
    public TextView cancelButton;
    public SavePicListener saveListener;
    
    public SavePicDialog(Context context) {
        this(context, R.style.im_dialog_bottom);
    }
    
    public SavePicDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
    
    @Override
    public int getLayoutResId() {
        return R.layout.bbkf_chat_save_pic;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the window is resized once the content view is set and the
        // buttons are looked up only after the layout exists.
        this.setWindowLayout(Gravity.BOTTOM, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.initViews();
    }
    
    private void initViews() {
        this.saveButton = (TextView) findViewById(R.id.tv_save);
        this.cancelButton = (TextView) findViewById(R.id.tv_cancel);
        this.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SavePicDialog.getSaveListener(SavePicDialog.this).onSave();
                SavePicDialog.this.dismiss();
            }
        });
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SavePicDialog.this.dismiss();
            }
        });
    }
    
    /**
     * Must be set before the user can press save, because the save handler calls the listener
     * unconditionally.
     */
    public void setChatSavePicListener(SavePicListener listener) {
        this.saveListener = listener;
    }
    
    public static SavePicListener getSaveListener(SavePicDialog dialog) {
        return dialog.saveListener;
    }
    
    public interface SavePicListener {
        void onSave();
    }
}
