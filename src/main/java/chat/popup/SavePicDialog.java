/*
 * Bottom sheet dialog offering to save a picture or cancel. It uses the im_dialog_bottom style and
 * stretches the window across the bottom of the screen. A save tap is forwarded to the listener
 * set through setChatSavePicListener, and then the dialog closes.
 */
package chat.popup;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarinex.kidim.R;

public class SavePicDialog extends BaseDialog {

    public TextView saveButton, cancelButton;

    public OnSaveClickListener saveListener;

    public SavePicDialog(Context context) {
        this(context, R.style.im_dialog_bottom);
    }

    public SavePicDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_save_pic;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate, so the content layout is already set before the window
        // is resized and the buttons are looked up.
        setWindowLayout(Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initViews();
    }

    private void initViews() {
        saveButton = (TextView) findViewById(R.id.tv_save);
        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is called without a null check, so setChatSavePicListener must be
                // called before the user can tap save.
                saveListener.onSaveClick();
                dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void setChatSavePicListener(OnSaveClickListener saveListener) {
        this.saveListener = saveListener;
    }

    public interface OnSaveClickListener {
        void onSaveClick();
    }
}
