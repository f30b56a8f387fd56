/*
 * Holds a playback snapshot: the track list, the index of the current track and the playback
 * position. resolveBusinessObjects converts each track's business object in place into a given
 * class.
 */
package music;

import java.util.List;

public class MusicPlaylist {

    /**
     * 播放列表
     */
    public List<MusicTrack> musicList;

    /**
     * 当前播放音频对应列表的索引
     */
    public int index;

    /**
     * 播放进度
     */
    public long audioPosition;

    /**
     * 将业务对象字段还原为指定的类对象
     */
    public List<MusicTrack> resolveBusinessObjects(Class cls) {
        // A null or empty list skips the loop and is returned unchanged, including a null list.
        if (musicList != null && musicList.size() > 0) {
            for (MusicTrack track : musicList) {
                // Overwrites the field in place. If conversion throws, getBusiObjectAs returns
                // null, and that null replaces the track's previous object.
                track.setBusiObject(track.getBusiObjectAs(cls));
            }
        }
        return musicList;
    }

    public long getAudioPosition() {
        return audioPosition;
    }

    public int getIndex() {
        return index;
    }

    public List<MusicTrack> getMusicList() {
        return musicList;
    }

    public void setAudioPosition(long audioPosition) {
        this.audioPosition = audioPosition;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setMusicList(List<MusicTrack> musicList) {
        this.musicList = musicList;
    }
}
