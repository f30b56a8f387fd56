/*
 * String codes "0" to "2"; interface fields are implicitly public static final.
 */
package app.settings;

public interface ModeConstants {
    String valueZero = "0";
    String valueOne = "1";
    String valueTwo = "2";
}
