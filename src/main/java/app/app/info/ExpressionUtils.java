/*
 * Gathers the phrase lists of every scene config in the SDK's useful-expressions pack whose scene
 * types contain the given type, concatenated in pack order. It returns an empty list when the pack
 * is null or nothing matches.
 */
package app.app.info;

import app.config5.SceneConfig;
import app.chat.ChatSdk;

import java.util.ArrayList;
import java.util.List;

public class ExpressionUtils {

    /**
     * 根据场景类型获取常用语列表
     */
    public static List<String> getExpressionsBySceneType(String sceneType) {
        List<String> result = new ArrayList<>();
        List<SceneConfig> useExp = ChatSdk.getInstance().createSdk().getData().getUsefulExpressionsPack();
        if (useExp != null) {
            for (SceneConfig sceneConfig : useExp) {
                List<String> type = sceneConfig.getSceneType();
                if (type != null && type.contains(sceneType)) {
                    result.addAll(sceneConfig.getList());
                }
            }
        }
        return result;
    }

}
