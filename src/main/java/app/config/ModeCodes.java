/*
 * Three mode codes numbered 0, 1 and 2 in order.
 */
package app.config;

public interface ModeCodes {
    int FIRST = 0;
    int SECOND = 1;
    int THIRD = 2;
}
