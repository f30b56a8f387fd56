package timeline;

import android.graphics.Bitmap;

public class TimelineItem {
    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getBackgroundSize() {
        return backgroundSize;
    }

    public int getBellowLineColor() {
        return bellowLineColor;
    }

    public int getBellowLineSize() {
        return bellowLineSize;
    }

    public String getDate() {
        return date;
    }

    public int getDateColor() {
        return dateColor;
    }

    public String getDescription() {
        return description;
    }

    public int getDescriptionColor() {
        return descriptionColor;
    }

    public int getId() {
        return id;
    }

    public Bitmap getImage() {
        return image;
    }

    public int getImageSize() {
        return imageSize;
    }

    public String getTitle() {
        return title;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setBackgroundSize(int backgroundSize) {
        this.backgroundSize = backgroundSize;
    }

    public void setBellowLineColor(int bellowLineColor) {
        this.bellowLineColor = bellowLineColor;
    }

    public void setBellowLineSize(int bellowLineSize) {
        this.bellowLineSize = bellowLineSize;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDateColor(int dateColor) {
        this.dateColor = dateColor;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDescriptionColor(int descriptionColor) {
        this.descriptionColor = descriptionColor;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public void setImageSize(int imageSize) {
        this.imageSize = imageSize;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    /**
     * Passed straight to the date view's setText, even when null.
     */
    public String date = null;
    /**
     * Null makes the adapter set the title view to GONE; the same rule applies to description.
     */
    public String title = null;
    public String description = null;
    /**
     * Null leaves the layout's own image in place.
     */
    public Bitmap image = null;
    /**
     * Colors this row's lower line and, for the row after it, the upper line. With the default of
     * 0 the line is painted with color value 0.
     */
    public int bellowLineColor = 0;
    /**
     * Line width in dp, converted as (int)(dp * density + 0.5). Example: 6 at density 2.0 gives 12
     * px.
     */
    public int bellowLineSize = 6;
    /**
     * Sets the bullet's width and height, and its top and bottom margins become minus half of the
     * result. Example: 50 at density 1.5 gives 75 px, so the margins are -37.
     */
    public int imageSize = 50;
    /**
     * Zero removes the row background and makes backgroundSize irrelevant.
     */
    public int backgroundColor = 0;
    /**
     * -1 makes the adapter reuse the pixel size computed for the image.
     */
    public int backgroundSize = 50;
    /**
     * Zero skips setTextColor, so the date keeps its layout color; titleColor and descriptionColor
     * work the same way.
     */
    public int dateColor = 0;
    public int titleColor = 0;
    public int descriptionColor = 0;
    /**
     * Not read by TimelineAdapter.
     */
    public int id;

    /**
     * Only id is set; every other field keeps its default.
     */
    public TimelineItem(int id){
        this.id = id;
    }

    public TimelineItem(int id, String date){
        this.id = id;
        this.date = date;
    }

    public TimelineItem(int id, String date, String title, String description){
        this.id = id;
        this.date = date;
        this.title = title;
        this.description = description;
    }

    public TimelineItem(int id, String date, String title, String description, Bitmap image, int bellowLineColor, int bellowLineSize, int imageSize){
        this.id = id;
        this.date = date;
        this.title = title;
        this.description = description;
        this.image = image;
        this.bellowLineColor = bellowLineColor;
        this.bellowLineSize = bellowLineSize;
        this.imageSize = imageSize;
    }

    public TimelineItem(int id, String date, String title, String description, Bitmap image, int bellowLineColor, int bellowLineSize, int imageSize, int backgroundColor, int backgroundSize){
        this.id = id;
        this.date = date;
        this.title = title;
        this.description = description;
        this.image = image;
        this.bellowLineColor = bellowLineColor;
        this.bellowLineSize = bellowLineSize;
        this.imageSize = imageSize;
        this.backgroundColor = backgroundColor;
        this.backgroundSize = backgroundSize;
    }

    public TimelineItem(int id, String date, String title, String description, Bitmap image, int bellowLineColor, int bellowLineSize, int imageSize, int backgroundColor, int backgroundSize, int dateColor, int titleColor, int descriptionColor){
        this.id = id;
        this.date = date;
        this.title = title;
        this.description = description;
        this.image = image;
        this.bellowLineColor = bellowLineColor;
        this.bellowLineSize = bellowLineSize;
        this.imageSize = imageSize;
        this.backgroundColor = backgroundColor;
        this.backgroundSize = backgroundSize;
        this.dateColor = dateColor;
        this.titleColor = titleColor;
        this.descriptionColor = descriptionColor;
    }
}
