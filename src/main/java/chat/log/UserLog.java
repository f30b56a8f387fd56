package chat.log;

import java.util.List;

import logging.Logger;

/**
 * Logs the user look-ups the IM makes: a tag, the ids asked for and a note.
 */
public class UserLog {

    public static void log(String tag, List<String> ids, String note) {
        Logger.debug("user load " + tag + " " + ids + " " + note);
    }
}
