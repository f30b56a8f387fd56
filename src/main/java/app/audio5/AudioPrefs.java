/*
 * Reads and writes the audio player's settings in the app's default SharedPreferences, using the
 * context from AudioPlayer on every call. Typed getters and setters each wrap one key, taken
 * either from the constants here or from string resources. The current playlist, its track index
 * and its playback offset are stored as fastjson text under a key suffixed with the signed-in
 * account's uid. The three synchronized methods that touch that entry lock on the class, so saving
 * and loading it do not interleave.
 */
package app.audio5;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.quarinex.audio.R;

import audio.AudioPlayer;
import com.quarinex.shell.AppContext;
import core.AuthAccount;
import music.MusicPlaylist;
import music.MusicTrack;

import java.util.List;

public class AudioPrefs {

    public static final String KEY_PLAY_MODE = "kw_audio_play_mode";
    public static final String KEY_PLAY_POSITION = "kw_audio_play_position";

    /**
     * Both mobile-network switches default to false, so with no stored choice, downloading and
     * playing over mobile data are reported as not allowed.
     */
    public static boolean isMobileDownloadAllowed() {
        return getBooleanPref(getContext().getString(R.string.setting_key_mobile_network_download), false);
    }

    public static boolean isMobilePlayAllowed() {
        return getBooleanPref(getContext().getString(R.string.setting_key_mobile_network_play), false);
    }

    public static boolean getBooleanPref(String key, boolean dvalue) {
        return getPrefs().getBoolean(key, dvalue);
    }

    public static int getIntPref(String key, int dvalue) {
        return getPrefs().getInt(key, dvalue);
    }

    public static long getLongPref(String key, long dvalue) {
        return getPrefs().getLong(key, dvalue);
    }

    /**
     * Looked up again on each call rather than kept in a field; every getter and setter below goes
     * through here.
     */
    public static SharedPreferences getPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(getContext());
    }

    public static String getStringPref(String key, @Nullable String dvalue) {
        return getPrefs().getString(key, dvalue);
    }

    /**
     * Uses the same key scheme as savePlaylist; with no signed-in account the suffix is empty, so
     * reads and writes fall back to the bare prefix. When nothing has been saved, the empty
     * default is handed to the parser in place of JSON text.
     */
    public synchronized static final MusicPlaylist getAudioCache() {
        AuthAccount account = AppContext.getInstance().getAuthAccount();
        String json = getStringPref("kw_audio_play_cache_" + (account != null ? account.getUid() : ""), "");
        return JSON.parseObject(json, MusicPlaylist.class);
    }

    public static Context getContext() {
        return AudioPlayer.getContextCompat();
    }

    /**
     * Filter values are stored as strings with a default of "0"; turning them into numbers is left
     * to callers.
     */
    public static String getFilterSize() {
        return getStringPref(getContext().getString(R.string.setting_key_filter_size), "0");
    }

    public static String getFilterTime() {
        return getStringPref(getContext().getString(R.string.setting_key_filter_time), "0");
    }

    public static int getPlayMode() {
        return getIntPref(KEY_PLAY_MODE, 0);
    }

    public static int getPlayPosition() {
        return getIntPref(KEY_PLAY_POSITION, 0);
    }

    /**
     * Takes the list, track index and playback offset from AudioPlayer; calling savePlaylist while
     * already holding the class lock works because Java monitors are reentrant.
     */
    public synchronized static final void cachePlaylist() {
        savePlaylist(AudioPlayer.getMusicList(), AudioPlayer.getPlayPosition(), AudioPlayer.getAudioPosition());
    }

    public synchronized static final void savePlaylist(List<MusicTrack> mp3Infos, int curPlayPosition, long audioPosition) {
        // Nothing is written while the player is idle or the list is null or empty, so the last
        // saved playlist stays in place rather than being overwritten.
        if (AudioPlayer.isIdle()) {
            return;
        }

        if (null != mp3Infos && !mp3Infos.isEmpty()) {
            MusicPlaylist playlist = new MusicPlaylist();
            playlist.setIndex(curPlayPosition);
            playlist.setAudioPosition(audioPosition);
            playlist.setMusicList(mp3Infos);
            AuthAccount account = AppContext.getInstance().getAuthAccount();
            // apply() updates the in-memory map at once and writes to disk in the background, so a
            // following getAudioCache already sees the new value.
            setStringPref("kw_audio_play_cache_" + (account != null ? account.getUid() : ""), JSON.toJSONString(playlist));
        }
    }

    public static void setBooleanPref(String key, boolean bvalue) {
        getPrefs().edit().putBoolean(key, bvalue).apply();
    }

    public static void setFilterSize(String s) {
        setStringPref(getContext().getString(R.string.setting_key_filter_size), s);
    }

    public static void setFilterTime(String s) {
        setStringPref(getContext().getString(R.string.setting_key_filter_time), s);
    }

    public static void setIntPref(String key, int value) {
        getPrefs().edit().putInt(key, value).apply();
    }

    public static void setLongPref(String key, long lvalue) {
        getPrefs().edit().putLong(key, lvalue).apply();
    }

    public static void setMobilePlayAllowed(boolean bvalue) {
        setBooleanPref(getContext().getString(R.string.setting_key_mobile_network_play), bvalue);
    }

    public static void setPlayMode(int playMode) {
        setIntPref(KEY_PLAY_MODE, playMode);
    }

    public static void setPlayPosition(int playPosition) {
        setIntPref(KEY_PLAY_POSITION, playPosition);
    }

    public static void setStringPref(String key, @Nullable String value) {
        getPrefs().edit().putString(key, value).apply();
    }
}
