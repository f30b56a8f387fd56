/*
 * Pairs scene-type strings with a second string list; being Serializable, an instance can be
 * written only if both List objects are serializable.
 */
package app.config5;

import java.io.Serializable;
import java.util.List;

public class SceneConfig implements Serializable {
    public List<String> sceneType;
    public List<String> list;

    public List<String> getList() {
        return list;
    }

    public List<String> getSceneType() {
        return sceneType;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public void setSceneType(List<String> sceneType) {
        this.sceneType = sceneType;
    }
}
