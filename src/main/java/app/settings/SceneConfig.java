/*
 * Serializable holder of two string lists with plain accessors.
 */
package app.settings;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the default ID follows the class shape and changes when
 * fields change; the list contents must also be serializable.
 */
public class SceneConfig implements Serializable {

    public List<String> list;
    public List<String> sceneType;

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
