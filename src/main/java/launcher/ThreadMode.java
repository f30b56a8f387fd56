package launcher;

/**
 * Where a launch task runs: MAIN on the thread that starts the launch (the main thread, before the
 * first screen), BACKGROUND on the launch's worker thread.
 */
public enum ThreadMode {
    MAIN,
    BACKGROUND
}
