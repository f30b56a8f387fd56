/*
 * Contract for a password input control: register a change listener, clear, set or read the
 * password, choose its input type and plain-or-masked visibility, and bring up the keyboard.
 */
package password;

import com.quarinex.common.view.keyboard.GridPasswordView;

/***
 * 自定义控件
 */
public interface PasswordView {
    /**
     * 密码输入监听
     */
    void setOnPasswordChangedListener(GridPasswordView.OnPasswordChangedListener listener);


    /**
     * 清空密码
     */
    void clearPassword();


    /**
     * 设置密码（原始密码）
     *
     * @param password 密码
     */
    void setPassword(String password);

    /**
     * 设置密码输入类型
     */
    void setPasswordType(PasswordType passwordType);

    /**
     * 设置密码输入框的明文与密文切换
     */
    void setPasswordVisibility(boolean visibility);


    /**
     * 获取密码
     *
     * @return 密码
     */
    String getPassWord();


    void showKeyboard();

}
