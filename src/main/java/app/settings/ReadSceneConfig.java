/*
 * Wraps one list of scene strings; the getter returns the stored list itself, or null when it is
 * unset.
 */
package app.settings;

import java.util.List;

public class ReadSceneConfig {

    public List<String> readSceneList;

    public List<String> getReadSceneList() {
        return readSceneList;
    }

    public void setReadSceneList(List<String> readSceneList) {
        this.readSceneList = readSceneList;
    }

}
