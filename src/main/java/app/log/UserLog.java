package app.log;

import logging.Logger;

/**
 * Logs the user look-ups the IM makes: the user asked for, a note and the scene (for example
 * "GROUP").
 */
public class UserLog {

    public static void record(String uid, String note, String scene) {
        Logger.debug("user load " + scene + " " + uid + (note == null ? "" : " " + note));
    }
}
