package com.quarinex.album.external;

import com.quarinex.album.AlbumGalleryActivity;
import com.quarinex.album.adapter.PhotoAdapter;

/**
 * Lets the host supply its own grid adapter; returning null keeps the album's default one.
 */
public interface IAlbumAdapter<T extends AlbumGalleryActivity> {
    PhotoAdapter createAdapter(T activity);
}
