package userinfo;

import app.chat.store.ChatUser;

/**
 * A user known only by what the caller sets (an avatar, say), not loaded from the store.
 */
public class SimpleUserInfo extends ChatUser {
}
