package app.chat.model;

/**
 * Int flags with ON = 1 and OFF = 0. Compare against these constants rather than literals.
 */
public interface StatusFlags {
    int ON = 1;
    int OFF = 0;
}
