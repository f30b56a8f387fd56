/*
 * A Serializable holder for one music item's id, title and url; the three fields are private, so
 * the getters and setters are the only way to read or write them.
 */
package com.quarinex.material.model;

import java.io.Serializable;

/**
 * A piece of background music from the material library.
 */
public class MusicInfo implements Serializable {

    private String music_id;
    private String music_title;
    private String music_url;

    public String getMusic_id() {
        return music_id;
    }

    public void setMusic_id(String music_id) {
        this.music_id = music_id;
    }

    public String getMusic_title() {
        return music_title;
    }

    public void setMusic_title(String music_title) {
        this.music_title = music_title;
    }

    public String getMusic_url() {
        return music_url;
    }

    public void setMusic_url(String music_url) {
        this.music_url = music_url;
    }
}
