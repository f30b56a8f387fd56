package musicevent;

import com.quarinex.material.model.MusicInfo;

import java.io.Serializable;

/**
 * A background music picked for a vote.
 */
public class MusicSelectEvent implements Serializable {

    private MusicInfo music;

    public MusicInfo getMusic() {
        return music;
    }

    public void setMusic(MusicInfo music) {
        this.music = music;
    }
}
