package message;

import android.content.Context;

import java.io.Serializable;

import push2.PushMessage;

/**
 * Handles a tapped push message itself, in place of opening its jump URL. It travels inside the
 * message, so it is Serializable as well.
 */
public interface MsgHandler extends Serializable {

    void handle(Context context, PushMessage message);
}
