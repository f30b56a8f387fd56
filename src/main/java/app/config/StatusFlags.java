/*
 * Nested flag groups: Checked defines only ON, Toggle defines 1 and 0.
 */
package app.config;

public interface StatusFlags {
    interface Checked {
        int ON = 1;
    }
    interface Toggle {
        int ON = 1;
        int OFF = 0;
    }
}
