/*
 * Audio track entity carrying metadata, file details and an untyped business object.
 * getBusiObjectAs turns that object into a requested class, by parsing when it is a fastjson
 * JSONObject and by casting otherwise. equals treats two tracks as the same when they share a
 * positive songId, and otherwise compares title, artist, album and duration.
 */
package music;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * 音频实体
 */
public class MusicTrack implements Serializable {

    public static final long serialVersion = 0x20000060L;

    /**
     * 业务字段
     */
    public String busiKey;
    /**
     * Holds either a fastjson JSONObject or an object that is already typed; getBusiObjectAs
     * handles both forms.
     */
    public Object busiObject;

    public Long id;
    public String title;
    public String artist;
    public String album;
    public long albumId;
    public long duration;
    public String path;
    public String coverPath;
    public String fileName;
    public long fileSize;
    public long songId;
    public int type;
    /**
     * Defaults to MediaKinds.VALUE_ZERO until it is set.
     */
    public int mediaType = MediaKinds.VALUE_ZERO;

    // Gets the object as the specified class object
    public <T> T getBusiObjectAs(Class<T> cls) {
        try {
            if (this.busiObject instanceof JSONObject) {
                // The JSONObject is written back out to JSON text and then parsed into cls.
                return JSON.parseObject(this.busiObject.toString(), cls);
            } else {
                // The cast is unchecked because of erasure, so a wrong type shows up as a
                // ClassCastException where the caller uses the result, not inside this catch.
                return (T) busiObject;
            }
        } catch (Exception e) {
            // Any parse failure yields null instead of an exception.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 重写equals，若有相同songId（大于0），则简单判断;
     * 否则判定标题、艺术家、专辑及时长是否相同
     */
    @Override
    public boolean equals(Object obj) {
        // Null and any object that is not a MusicTrack compare unequal.
        if (!(obj instanceof MusicTrack)) {
            return false;
        }
        MusicTrack track = (MusicTrack) obj;
        long gid = track.songId;
        // Both songIds equal to 42 match at once. If either songId is 0 or they differ, the
        // metadata check still runs, so tracks with different positive songIds but the same title,
        // artist, album and duration count as equal.
        if (gid > 0 && gid == songId) {
            return true;
        }
        // TextUtils.equals counts two null strings as equal, so tracks with no metadata and the
        // same duration match.
        return TextUtils.equals(track.title, this.title)
                && TextUtils.equals(track.artist, this.artist)
                && TextUtils.equals(track.album, this.album)
                && track.duration == this.duration;
    }

    public String getAlbum() {
        return album;
    }

    public long getAlbumId() {
        return albumId;
    }

    public String getArtist() {
        return artist;
    }

    public String getBusiKey() {
        return busiKey;
    }

    public Object getBusiObject() {
        return busiObject;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public long getDuration() {
        return duration;
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public Long getId() {
        return id;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getPath() {
        return path;
    }

    public long getSongId() {
        return songId;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setBusiKey(String busiKey) {
        this.busiKey = busiKey;
    }

    public void setBusiObject(Object busiObject) {
        this.busiObject = busiObject;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSongId(long songId) {
        this.songId = songId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Constant business keys a caller can store in busiKey.
     */
    public interface BusinessKeys {
        String BUSI_KEY_1 = "kw_audio_notification_busi_1";
        String BUSI_KEY_2 = "kw_audio_notification_busi_2";
    }

    /**
     * Values for mediaType, where VALUE_ZERO is the default.
     */
    public interface MediaKinds {
        int VALUE_ZERO = 0;
        int VALUE_ONE = 1;
    }
}
