package albumpage;

/**
 * Callbacks an album page answers while its media load and its checks change.
 */
public interface AlbumPageListener {
    void reloadPhotos();

    void setCheckedPhotos(java.util.ArrayList<com.quarinex.album.model.Photo> checkedPhotos);
}
