/*
 * Integer switch values: 1 means on and 0 means off.
 */
package app.config;

public interface BoolFlags {
    int ON = 1;
    int OFF = 0;
}
