/*
 * Three status codes, "0" to "2", held as Strings.
 */
package app.config5;

public interface StatusConstants {
    String zero = "0";
    String one = "1";
    String two = "2";
}
