package com.quarinex.album.model;

/**
 * A date heading in the titled grid; allChecked mirrors whether every item under it is checked.
 */
public class TitlePhoto extends Photo {
    public String title;
    public boolean allChecked;
}
