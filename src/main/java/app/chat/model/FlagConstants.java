package app.chat.model;

/**
 * Int flags YES = 1 and NO = 0, the same values as ON and OFF in StatusFlags.
 */
public interface FlagConstants {
    int YES = 1;
    int NO = 0;
}
