/*
 * Maps a content type string to a ChatMsgBody subclass through a static table that is filled once
 * when the class loads. create then makes a body by calling that class's no-argument constructor.
 * Each call returns a new object, so no two messages ever share a body.
 */
package msgfactory;

import com.quarinex.kidim.bi.ai.robotitem.robotsubmodule.KWIMAIActionMsgBody;
import com.quarinex.kidim.bi.ai.robotitem.robotsubmodule.KWIMActivityMsgBody;
import com.quarinex.kidim.bi.ai.robotitem.robotsubmodule.KWIMArticleMsgBody;
import com.quarinex.kidim.bi.ai.robotitem.robotsubmodule.KWIMAskExpertMsgBody;
import com.quarinex.kidim.bi.ai.robotitem.robotsubmodule.KWIMConsultantMsgBody;
import com.quarinex.kidim.bi.ai.robotitem.robotsubmodule.KWIMCourseMsgBody;
import com.quarinex.kidim.bi.ai.robotitem.robotsubmodule.KWIMEatMsgBody;
import com.quarinex.kidim.bi.ai.robotitem.robotsubmodule.KWIMFetalMsgBody;
import com.quarinex.kidim.bi.ai.robotitem.robotsubmodule.KWIMGreetingMsgBody;
import com.quarinex.kidim.bi.ai.robotitem.robotsubmodule.KWIMGroupMsgBody;
import com.quarinex.kidim.bi.ai.robotitem.robotsubmodule.KWIMLeaseMsgBody;
import com.quarinex.kidim.bi.ai.robotitem.robotsubmodule.KWIMParentChildRadioMsgBody;
import com.quarinex.kidim.bi.ai.robotitem.robotsubmodule.KWIMProductMsgBody;
import com.quarinex.kidim.bi.ai.robotitem.robotsubmodule.KWIMRobotDefaultMsgBody;
import com.quarinex.kidim.bi.ai.robotitem.robotsubmodule.KWIMServiceMsgBody;
import com.quarinex.kidim.bi.ai.robotitem.robotsubmodule.KWIMShopMsgBody;
import com.quarinex.kidim.bi.ai.robotitem.robotsubmodule.KWIMStoreMsgBody;
import com.quarinex.kidim.bi.ai.robotitem.robotsubmodule.KWIMVaccineMsgBody;
import com.quarinex.kidim.msg.model.ChatMsgBody;

import java.util.HashMap;
import java.util.Map;

/**
 * Makes the body nested in an AI assistant message from its content type; the keys are the ones
 * the assistant's view factory shows. An unknown type gives null.
 */
public class MsgBodyFactory {

    /**
     * Keys are matched exactly and case-sensitively against the content type, and nothing adds to
     * the table after the static block.
     */
    private static final Map<String, Class<? extends ChatMsgBody>> BODY_CLASSES = new HashMap<>();

    static {
        BODY_CLASSES.put("consultant", KWIMConsultantMsgBody.class);
        // The key is text, so a caller must pass the string "10001"; a number turned into another
        // form, such as "010001", finds nothing.
        BODY_CLASSES.put("10001", KWIMEatMsgBody.class);
        BODY_CLASSES.put("product", KWIMProductMsgBody.class);
        BODY_CLASSES.put("local_robot_greetingmsg", KWIMGreetingMsgBody.class);
        // Both action-menu keys share one body class, so the body alone does not tell which of the
        // two keys created it.
        BODY_CLASSES.put("local_robot_actionmenu", KWIMAIActionMsgBody.class);
        BODY_CLASSES.put("local_top_robot_actionmenu", KWIMAIActionMsgBody.class);
        BODY_CLASSES.put("text", KWIMRobotDefaultMsgBody.class);
        BODY_CLASSES.put("ams", KWIMArticleMsgBody.class);
        BODY_CLASSES.put("store", KWIMStoreMsgBody.class);
        BODY_CLASSES.put("ias", KWIMActivityMsgBody.class);
        BODY_CLASSES.put("shop", KWIMShopMsgBody.class);
        BODY_CLASSES.put("talk", KWIMGroupMsgBody.class);
        BODY_CLASSES.put("cls", KWIMLeaseMsgBody.class);
        BODY_CLASSES.put("fchild", KWIMServiceMsgBody.class);
        BODY_CLASSES.put("parentchild_radio", KWIMParentChildRadioMsgBody.class);
        BODY_CLASSES.put("quickening", KWIMFetalMsgBody.class);
        BODY_CLASSES.put("experts", KWIMAskExpertMsgBody.class);
        BODY_CLASSES.put("vaccine", KWIMVaccineMsgBody.class);
        BODY_CLASSES.put("czj", KWIMCourseMsgBody.class);
    }

    public static ChatMsgBody create(String contentType) {
        // A null contentType finds no entry, because no null key is stored, so it returns null
        // just like an unknown type.
        Class<? extends ChatMsgBody> bodyClass = BODY_CLASSES.get(contentType);
        if (bodyClass == null) {
            return null;
        }
        try {
            // This needs an accessible no-argument constructor. Any exception, whether the
            // constructor is missing, inaccessible or throws, is caught and gives null, so callers
            // cannot tell a failed creation from an unknown type.
            return bodyClass.newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
