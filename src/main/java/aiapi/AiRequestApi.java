package aiapi;

import com.alibaba.fastjson.JSON;
import com.quarinex.shell.AppContext;

import java.util.HashMap;
import java.util.Map;

import app.chat.ChatSdk;
import app.config.ApiUrls;
import net.ApiClient;
import request.BaseRequest;

/**
 * Sends the AI assistant's questions to the robot service: the question and its action type, from
 * the signed-in IM user; the answer (KWAISendResponseWithIM) goes to the caller's callback.
 */
public class AiRequestApi extends BaseRequest implements AppContext.AiApi {

    public static final String AI_QUESTION_URL = ApiUrls.getRobotBaseUrl() + "robot/aiQuestion/answer.do";

    @Override
    public void sendAiRequest(Object request, Object callback) {
        AiQuestionRequest question = (AiQuestionRequest) request;
        Map<String, Object> vo = new HashMap<>();
        vo.put("appCode", ChatSdk.getInstance().getAppCode());
        vo.put("fromUserId", ChatSdk.getInstance().getUserId());
        vo.put("question", question.getQuestion());
        vo.put("aiActionType", question.getAiActionType());
        Map<String, String> params = new HashMap<>();
        params.put("requestVo", JSON.toJSONString(vo));
        post(AI_QUESTION_URL, params, (ApiClient.HttpCallback) callback);
    }
}
