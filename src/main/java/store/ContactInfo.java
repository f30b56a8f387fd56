package store;

import app.chat.store.ChatUser;

/**
 * A contact kept in the local contact store, built from a session's user.
 */
public class ContactInfo extends ChatUser {
}
