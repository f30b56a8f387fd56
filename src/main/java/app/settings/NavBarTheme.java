/*
 * Holds navigation-bar theme values as strings: a background and right-side color, normal and
 * highlighted system colors, left and right groups of top, center and bottom title colors plus a
 * line color, and left and right normal title colors with image names. Each value has a getter
 * that returns the field and a setter that stores its argument unchanged. Nothing is parsed or
 * validated, and an unset value reads as null.
 */
package app.settings;

public class NavBarTheme {
	/**
	 * The field is spelled backgoundColor, and the accessors use the same spelling, so the bean
	 * property derived from getBackgoundColor matches this field; correcting only one side would
	 * make them differ.
	 */
	public String backgoundColor;
	public String navRightColor;

	/**
	 * Normal and highlighted system colors form a pair, but nothing here ties one to the other, so
	 * each must be set separately.
	 */
	public String sysNormalColor;
	public String sysHighlightedColor;

	/**
	 * This is the left-side group of three title colors and a line color, and the right-side group
	 * below mirrors it field for field; keeping that symmetry means adding a field and its
	 * accessors on both sides together.
	 */
	public String leftRobotTopTitleColor;
	public String leftRobotCenterTitleColor;
	public String leftRobotBottomTitleColor;
	public String leftRobotLineColor;

	public String rightRobotTopTitleColor;
	public String rightRobotCenterTitleColor;
	public String rightRobotBottomTitleColor;
	public String rightRobotLineColor;

	/**
	 * Image names are plain strings with no lookup or existence check, so a name that matches no
	 * image is kept exactly as given.
	 */
	public String leftNormalTitleColor;
	public String leftImgName;
	public String rightNormalTitleColor;
	public String rightImgName;

	/**
	 * @return backgoundColor
	 */
	public String getBackgoundColor() {
		// Returns null until set, since reference fields default to null, so callers reading a
		// color must handle that case.
		return backgoundColor;
	}

	/**
	 * @return leftImgName
	 */
	public String getLeftImgName() {
		return leftImgName;
	}

	/**
	 * @return leftNormalTitleColor
	 */
	public String getLeftNormalTitleColor() {
		return leftNormalTitleColor;
	}

	/**
	 * @return leftRobotBottomTitleColor
	 */
	public String getLeftRobotBottomTitleColor() {
		return leftRobotBottomTitleColor;
	}

	/**
	 * @return leftRobotCenterTitleColor
	 */
	public String getLeftRobotCenterTitleColor() {
		return leftRobotCenterTitleColor;
	}

	/**
	 * @return leftRobotLineColor
	 */
	public String getLeftRobotLineColor() {
		return leftRobotLineColor;
	}

	/**
	 * @return leftRobotTopTitleColor
	 */
	public String getLeftRobotTopTitleColor() {
		// Getters are ordered alphabetically rather than in field order, so find an accessor by
		// its name, not by its position beside the field.
		return leftRobotTopTitleColor;
	}

	/**
	 * @return navRightColor
	 */
	public String getNavRightColor() {
		return navRightColor;
	}

	/**
	 * @return rightImgName
	 */
	public String getRightImgName() {
		return rightImgName;
	}

	/**
	 * @return rightNormalTitleColor
	 */
	public String getRightNormalTitleColor() {
		return rightNormalTitleColor;
	}

	/**
	 * @return rightRobotBottomTitleColor
	 */
	public String getRightRobotBottomTitleColor() {
		return rightRobotBottomTitleColor;
	}

	/**
	 * @return rightRobotCenterTitleColor
	 */
	public String getRightRobotCenterTitleColor() {
		return rightRobotCenterTitleColor;
	}

	/**
	 * @return rightRobotLineColor
	 */
	public String getRightRobotLineColor() {
		return rightRobotLineColor;
	}

	/**
	 * @return rightRobotTopTitleColor
	 */
	public String getRightRobotTopTitleColor() {
		return rightRobotTopTitleColor;
	}

	/**
	 * @return sysHighlightedColor
	 */
	public String getSysHighlightedColor() {
		return sysHighlightedColor;
	}

	/**
	 * @return sysNormalColor
	 */
	public String getSysNormalColor() {
		return sysNormalColor;
	}

	/**
	 * @param backgoundColor
	 *            要设置的 backgoundColor
	 */
	public void setBackgoundColor(String backgoundColor) {
		// Stores the argument as is; passing null clears the value, and a second call overwrites
		// the first.
		this.backgoundColor = backgoundColor;
	}

	/**
	 * @param leftImgName
	 *            要设置的 leftImgName
	 */
	public void setLeftImgName(String leftImgName) {
		this.leftImgName = leftImgName;
	}

	/**
	 * @param leftNormalTitleColor
	 *            要设置的 leftNormalTitleColor
	 */
	public void setLeftNormalTitleColor(String leftNormalTitleColor) {
		this.leftNormalTitleColor = leftNormalTitleColor;
	}

	/**
	 * @param leftRobotBottomTitleColor
	 *            要设置的 leftRobotBottomTitleColor
	 */
	public void setLeftRobotBottomTitleColor(String leftRobotBottomTitleColor) {
		this.leftRobotBottomTitleColor = leftRobotBottomTitleColor;
	}

	/**
	 * @param leftRobotCenterTitleColor
	 *            要设置的 leftRobotCenterTitleColor
	 */
	public void setLeftRobotCenterTitleColor(String leftRobotCenterTitleColor) {
		this.leftRobotCenterTitleColor = leftRobotCenterTitleColor;
	}

	/**
	 * @param leftRobotLineColor
	 *            要设置的 leftRobotLineColor
	 */
	public void setLeftRobotLineColor(String leftRobotLineColor) {
		this.leftRobotLineColor = leftRobotLineColor;
	}

	/**
	 * @param leftRobotTopTitleColor
	 *            要设置的 leftRobotTopTitleColor
	 */
	public void setLeftRobotTopTitleColor(String leftRobotTopTitleColor) {
		this.leftRobotTopTitleColor = leftRobotTopTitleColor;
	}

	/**
	 * @param navRightColor
	 *            要设置的 navRightColor
	 */
	public void setNavRightColor(String navRightColor) {
		// navRightColor is separate from the right-side title color fields, and setting it leaves
		// those fields unchanged.
		this.navRightColor = navRightColor;
	}

	/**
	 * @param rightImgName
	 *            要设置的 rightImgName
	 */
	public void setRightImgName(String rightImgName) {
		this.rightImgName = rightImgName;
	}

	/**
	 * @param rightNormalTitleColor
	 *            要设置的 rightNormalTitleColor
	 */
	public void setRightNormalTitleColor(String rightNormalTitleColor) {
		this.rightNormalTitleColor = rightNormalTitleColor;
	}

	/**
	 * @param rightRobotBottomTitleColor
	 *            要设置的 rightRobotBottomTitleColor
	 */
	public void setRightRobotBottomTitleColor(String rightRobotBottomTitleColor) {
		this.rightRobotBottomTitleColor = rightRobotBottomTitleColor;
	}

	/**
	 * @param rightRobotCenterTitleColor
	 *            要设置的 rightRobotCenterTitleColor
	 */
	public void setRightRobotCenterTitleColor(String rightRobotCenterTitleColor) {
		this.rightRobotCenterTitleColor = rightRobotCenterTitleColor;
	}

	/**
	 * @param rightRobotLineColor
	 *            要设置的 rightRobotLineColor
	 */
	public void setRightRobotLineColor(String rightRobotLineColor) {
		this.rightRobotLineColor = rightRobotLineColor;
	}

	/**
	 * @param rightRobotTopTitleColor
	 *            要设置的 rightRobotTopTitleColor
	 */
	public void setRightRobotTopTitleColor(String rightRobotTopTitleColor) {
		this.rightRobotTopTitleColor = rightRobotTopTitleColor;
	}

	/**
	 * @param sysHighlightedColor
	 *            要设置的 sysHighlightedColor
	 */
	public void setSysHighlightedColor(String sysHighlightedColor) {
		this.sysHighlightedColor = sysHighlightedColor;
	}

	/**
	 * @param sysNormalColor
	 *            要设置的 sysNormalColor
	 */
	public void setSysNormalColor(String sysNormalColor) {
		// Like every setter here, this does no conversion, so the string kept is exactly the one
		// passed in.
		this.sysNormalColor = sysNormalColor;
	}

}
