/*
 * Four type codes, "0" to "3", held as Strings.
 */
package app.config5;

public interface TypeConstants {
    String zero = "0";
    String one = "1";
    String two = "2";
    String three = "3";
}
