package com.quarinex.album.model;

/**
 * The camera tile at the head of the grid; not a media item.
 */
public class CameraPhoto extends Photo {
    public CameraPhoto() {
        // Sorts ahead of every real item (PhotoAdapter.sortPhotos orders by dateAdded, newest first).
        dateAdded = Long.MAX_VALUE;
    }
}
