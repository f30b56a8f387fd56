package app.chat.model;

import android.graphics.Color;
import android.text.SpannableString;

public class HighlightItem {

    public int itemTextColor;
    public String itemText;
    /**
     * Null until set. Only the text color gets a default.
     */
    public SpannableString hightLightText;

    /**
     * The default text color is #121212. Color.parseColor throws IllegalArgumentException on a
     * malformed string, so this literal must stay valid.
     */
    public HighlightItem() {
        itemTextColor = Color.parseColor("#121212");
    }

    public SpannableString getHightLightText() {
        return hightLightText;
    }

    public String getItemText() {
        return itemText;
    }

    public int getItemTextColor() {
        return itemTextColor;
    }

    public void setHightLightText(SpannableString hightLightText) {
        this.hightLightText = hightLightText;
    }

    public void setItemText(String itemText) {
        this.itemText = itemText;
    }

    public void setItemTextColor(int itemTextColor) {
        this.itemTextColor = itemTextColor;
    }
}
