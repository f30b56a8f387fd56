/*
 * Maps integer body type ids to ChatMsgBody classes and builds a body from an id, with subclasses
 * supplying the table and the reverse lookup.
 */
package chat.msgbody;

import android.util.SparseArray;

import com.quarinex.kidim.msg.model.ChatMsgBody;
import com.quarinex.kidim.msg.model.ChatNotSupportMsgBody;

public abstract class ChatMsgBodyRegistry {
    public SparseArray<Class<? extends ChatMsgBody>> bodyTypes = new SparseArray<>();

    public ChatMsgBodyRegistry() {
        // bodyTypes is already created here, because field initializers run before this
        // constructor body.
        registerTypes();
    }

    public ChatMsgBody createBody(int bodyType) {
        ChatMsgBody body;
        try {
            // An unknown id makes get return null, so the resulting exception, like a failed
            // reflective construction, lands in the catch below.
            body = bodyTypes.get(bodyType).getConstructor().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            // 取不到，未实现类型
            body = new ChatNotSupportMsgBody();
        }
        // Records the requested id as text, for example 999 becomes "999".
        if (body instanceof ChatNotSupportMsgBody) {
            ((ChatNotSupportMsgBody) body).setFromMsgType(bodyType + "");
        }
        return body;
    }

    public void registerBodyType(int type, Class<? extends ChatMsgBody> claz) {
        bodyTypes.put(type, claz);
    }

    public abstract void registerTypes();

    public abstract int getTypeId(ChatMsgBody body);
}
