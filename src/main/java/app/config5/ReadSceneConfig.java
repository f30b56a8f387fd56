/*
 * Holds one list of scene id strings; the list is null until set and may be empty or contain
 * duplicates.
 */
package app.config5;

import java.util.List;

public class ReadSceneConfig {

    public List<String> readSceneList;//可读场景id 列表

    public List<String> getReadSceneList() {
        return readSceneList;
    }

    public void setReadSceneList(List<String> readSceneList) {
        this.readSceneList = readSceneList;
    }
}
