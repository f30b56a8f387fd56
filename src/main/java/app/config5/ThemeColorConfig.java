/*
 * Holds chat theme values: colour strings for navigation, background, system messages, normal
 * titles and robot bubbles on the left and right, plus the names of two corner images. Each field
 * is a public String with a plain getter and setter, so a value comes back exactly as stored, and
 * nothing parses it or checks its format. The left and right robot-bubble groups mirror each other
 * field for field, so code styling one side can switch to the other by swapping the left and right
 * getters.
 */
package app.config5;

public class ThemeColorConfig {

    public String navRightColor;// 导航右侧色值
    /**
     * The field and its accessors are spelled backgoundColor, getBackgoundColor and
     * setBackgoundColor; code that reaches them by name must use this exact spelling.
     */
    public String backgoundColor;//   聊天背景色值
    public String sysNormalColor;//   系统提示消息正常色值
    public String sysHighlightedColor;//   系统提示消息高亮色值
    /**
     * These two hold image names, not colours, as plain text; nothing here loads or checks the
     * image.
     */
    public String leftImgName;//   左下图片名
    public String rightImgName;//  右下图片名
    /**
     * Each side has four values: top, centre and bottom title colours and a line colour. Each one
     * can be set or missing independently, so a caller cannot assume a full set.
     */
    public String leftRobotTopTitleColor;//   机器人气泡顶部标题色值
    public String leftRobotCenterTitleColor;//   机器人气泡中间标题色值
    public String leftRobotBottomTitleColor;//   机器人气泡底部标题色值
    public String leftRobotLineColor;//   机器人气泡中间标题下横线色值
    public String rightRobotTopTitleColor;//  右边机器人气泡顶部标题色值
    public String rightRobotCenterTitleColor;//  右边机器人气泡中间标题色值
    public String rightRobotBottomTitleColor;//  右边机器人气泡底部标题色值
    public String rightRobotLineColor;//  右边机器人气泡中间标题下横线色值
    /**
     * Neither normal title colour has a default here, so an unset one reads null.
     */
    public String rightNormalTitleColor;// 正常标题色值
    public String leftNormalTitleColor;// 正常标题色值

    public String getBackgoundColor() {
        return backgoundColor;
    }

    public String getLeftImgName() {
        return leftImgName;
    }

    public String getLeftNormalTitleColor() {
        return leftNormalTitleColor;
    }

    public String getLeftRobotBottomTitleColor() {
        return leftRobotBottomTitleColor;
    }

    public String getLeftRobotCenterTitleColor() {
        return leftRobotCenterTitleColor;
    }

    public String getLeftRobotLineColor() {
        return leftRobotLineColor;
    }

    public String getLeftRobotTopTitleColor() {
        return leftRobotTopTitleColor;
    }

    public String getNavRightColor() {
        return navRightColor;
    }

    public String getRightImgName() {
        return rightImgName;
    }

    public String getRightNormalTitleColor() {
        return rightNormalTitleColor;
    }

    public String getRightRobotBottomTitleColor() {
        return rightRobotBottomTitleColor;
    }

    public String getRightRobotCenterTitleColor() {
        return rightRobotCenterTitleColor;
    }

    public String getRightRobotLineColor() {
        return rightRobotLineColor;
    }

    public String getRightRobotTopTitleColor() {
        return rightRobotTopTitleColor;
    }

    public String getSysHighlightedColor() {
        return sysHighlightedColor;
    }

    public String getSysNormalColor() {
        return sysNormalColor;
    }

    /**
     * Setters only assign; they do not copy, trim or validate, and null clears a colour.
     */
    public void setBackgoundColor(String backgoundColor) {
        this.backgoundColor = backgoundColor;
    }

    public void setLeftImgName(String leftImgName) {
        this.leftImgName = leftImgName;
    }

    public void setLeftNormalTitleColor(String leftNormalTitleColor) {
        this.leftNormalTitleColor = leftNormalTitleColor;
    }

    public void setLeftRobotBottomTitleColor(String leftRobotBottomTitleColor) {
        this.leftRobotBottomTitleColor = leftRobotBottomTitleColor;
    }

    public void setLeftRobotCenterTitleColor(String leftRobotCenterTitleColor) {
        this.leftRobotCenterTitleColor = leftRobotCenterTitleColor;
    }

    public void setLeftRobotLineColor(String leftRobotLineColor) {
        this.leftRobotLineColor = leftRobotLineColor;
    }

    public void setLeftRobotTopTitleColor(String leftRobotTopTitleColor) {
        this.leftRobotTopTitleColor = leftRobotTopTitleColor;
    }

    public void setNavRightColor(String navRightColor) {
        this.navRightColor = navRightColor;
    }

    public void setRightImgName(String rightImgName) {
        this.rightImgName = rightImgName;
    }

    public void setRightNormalTitleColor(String rightNormalTitleColor) {
        this.rightNormalTitleColor = rightNormalTitleColor;
    }

    public void setRightRobotBottomTitleColor(String rightRobotBottomTitleColor) {
        this.rightRobotBottomTitleColor = rightRobotBottomTitleColor;
    }

    public void setRightRobotCenterTitleColor(String rightRobotCenterTitleColor) {
        this.rightRobotCenterTitleColor = rightRobotCenterTitleColor;
    }

    public void setRightRobotLineColor(String rightRobotLineColor) {
        this.rightRobotLineColor = rightRobotLineColor;
    }

    public void setRightRobotTopTitleColor(String rightRobotTopTitleColor) {
        this.rightRobotTopTitleColor = rightRobotTopTitleColor;
    }

    public void setSysHighlightedColor(String sysHighlightedColor) {
        this.sysHighlightedColor = sysHighlightedColor;
    }

    public void setSysNormalColor(String sysNormalColor) {
        this.sysNormalColor = sysNormalColor;
    }
}
