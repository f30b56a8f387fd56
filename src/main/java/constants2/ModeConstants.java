/*
 * Three int mode values, numbered 1 to 3, with no zero value.
 */
package constants2;

public interface ModeConstants {

    int MODE_FIRST = 0x1;
    int MODE_SECOND = 0x2;
    int MODE_THIRD = 0x3;
}
