package password;

/**
 * Input modes accepted by PasswordView.setPasswordType.
 */
public enum PasswordType {
    /**
     * 数字格式密码
     */
    NUMBER,
    /**
     * 文本格式密码
     */
    TEXT,
    /**
     * 明文显示格式
     */
    TEXTVISIBLE,
    /**
     * 网页编辑文本格式
     */
    TEXTWEB
}
