/*
 * Collects the useful-expression phrases for one scene.
 */
package app.chat.helper2;

import app.chat5.ChatManager;
import app.settings.SceneConfig;

import java.util.ArrayList;
import java.util.List;

public class UsefulExpressionHelper {

    /**
     * Appends each SceneConfig's list whose scene types contain the scene, in pack order and
     * keeping duplicates. Returns an empty list when nothing matches or the pack is null.
     */
    public static List<String> getUsefulExpressions(String scene) {
        List<String> buffer = new ArrayList<>();
        List<SceneConfig> list = ChatManager.getInstance().getKwimProvider().getData().getUsefulExpressionsPack();
        if(list != null) {
            for (SceneConfig item2 : list) {
                List<String> tmp = item2.getSceneType();
                if (tmp != null && tmp.contains(scene)) {
                    buffer.addAll(item2.getList());
                }
            }
        }
        return buffer;
    }
}
