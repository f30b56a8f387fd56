/*
 * String codes "0" to "3"; interface fields are implicitly public static final.
 */
package app.settings;

public interface LevelConstants {
    String valueZero = "0";
    String valueOne = "1";
    String valueTwo = "2";
    String valueThree = "3";
}
