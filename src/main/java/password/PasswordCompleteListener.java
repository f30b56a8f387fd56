/*
 * Adapter for the grid password listener that ignores intermediate changes and calls onComplete
 * only once the finished input is non-empty.
 */
package password;

import android.text.TextUtils;

import com.quarinex.common.view.keyboard.GridPasswordView;

public abstract class PasswordCompleteListener implements GridPasswordView.OnPasswordChangedListener {
    @Override
    public void onTextChanged(String psw) {

    }

    @Override
    public void onInputFinish(String psw) {
        if (!TextUtils.isEmpty(psw)) {
            onComplete(psw);
        }
    }


    public abstract void onComplete(String s);
}
