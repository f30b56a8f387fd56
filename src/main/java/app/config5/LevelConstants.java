/*
 * Three level codes, "0" to "2", held as Strings rather than ints.
 */
package app.config5;

public interface LevelConstants {
    String zero = "0";
    String one = "1";
    String two = "2";
}
