/*
 * Holds integer mode flags in a nested interface as compile-time constants shared by chat code.
 */
package app.chat.constants;

public interface ChatConstants {

    interface Flags {

        int MODE_DEFAULT = 1;

        int MODE_EXTENDED = 4;
    }
}
