/*
 * String codes "0" to "3", which are implicitly public static final constants.
 */
package app.settings;

public interface TypeConstants {
    String valueZero = "0";
    String valueOne = "1";
    String valueTwo = "2";
    String valueThree = "3";
}
