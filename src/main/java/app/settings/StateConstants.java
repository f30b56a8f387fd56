/*
 * String codes "0" to "2", which are implicitly public static final constants.
 */
package app.settings;

public interface StateConstants {
    String valueZero = "0";
    String valueOne = "1";
    String valueTwo = "2";
}
