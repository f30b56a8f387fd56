package store;

import app.chat.store.UserInfo2;

/**
 * A contact kept in the local contact store, built from a session's user.
 */
public class ContactInfo extends UserInfo2 {
}
