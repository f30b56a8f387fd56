/*
 * Maps int type codes to message body classes and builds instances by reflection through a public
 * no-argument constructor. Subclasses fill the table in registerBodyTypes, which this constructor
 * calls.
 */
package chat.msgbody2;

import android.util.SparseArray;

import com.quarinex.kidim.msg.model.ChatMsgBody;
import com.quarinex.kidim.msg.model.ChatNotSupportMsgBody;

import java.lang.reflect.Constructor;

public abstract class AbstractMsgBodyFactory {
	public SparseArray<Class<? extends ChatMsgBody>> bodyClasses = new SparseArray<Class<? extends ChatMsgBody>>();

	public AbstractMsgBodyFactory() {
		registerBodyTypes();
	}

	public abstract void registerBodyTypes();

	public abstract int getMsgType(ChatMsgBody body);

	public ChatMsgBody createBody(int type) {
		ChatMsgBody body = null;
		try {
			Constructor<? extends ChatMsgBody> constructor = bodyClasses.get(type).getConstructor();
			body = constructor.newInstance();
		} catch (Exception e) {
			// For an unregistered code, get returns null, so the resulting NullPointerException
			// also lands here; any failure yields a ChatNotSupportMsgBody tagged with the
			// requested code.
			body = new ChatNotSupportMsgBody();
			e.printStackTrace();
		}
		if (body instanceof ChatNotSupportMsgBody) {
			((ChatNotSupportMsgBody) body).setFromMsgType(type + "");
		}

		return body;
	}

	public void registerBodyClass(int type, Class<? extends ChatMsgBody> clazz) {
		bodyClasses.put(type, clazz);
	}
}
