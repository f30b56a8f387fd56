package albumpage;

import com.quarinex.album.model.Photo;

import java.util.ArrayList;

/**
 * Callbacks an album page answers while its media load; pages that load nothing keep the empty
 * defaults.
 */
public interface AlbumPageListener {
    /** The loaded media are in the adapter; re-sort or refresh the grid. */
    default void reloadPhotos() {
    }

    /** A batch of media read from the media store. */
    default void setCheckedPhotos(ArrayList<Photo> checkedPhotos) {
    }
}
