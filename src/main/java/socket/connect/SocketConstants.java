/*
 * Holds the shared string key "busType" as a public static field that is not final.
 */
package socket.connect;

public class SocketConstants {
    public static String busTypeKey = "busType";

}
