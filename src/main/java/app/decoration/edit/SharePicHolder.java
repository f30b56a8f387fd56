/*
 * A mutable holder for a post's share picture list; the getter returns the stored list itself, not
 * a copy.
 */
package app.decoration.edit;

import com.quarinex.comment.model.BBSSharePicEntry;

import java.util.ArrayList;

public class SharePicHolder {
    //帖子图片
    public ArrayList<BBSSharePicEntry> picEntries;

    public ArrayList<BBSSharePicEntry> getPicEntries() {
        return picEntries;
    }

    public void setPicEntries(ArrayList<BBSSharePicEntry> picEntries) {
        this.picEntries = picEntries;
    }
}
