/*
 * Three type codes numbered 0, 1 and 2, matching ModeCodes' values.
 */
package app.config;

public interface TypeCodes {
    int FIRST = 0;
    int SECOND = 1;
    int THIRD = 2;
}
