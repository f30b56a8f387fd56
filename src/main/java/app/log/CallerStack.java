package app.log;

/**
 * Finds the code that called AppLog: the stack frame just below AppLog's own method.
 */
public class CallerStack {

    /**
     * Frames: [0] getStackTrace, [1] this method, [2] the AppLog method, [3] its caller.
     */
    public static StackTraceElement getCallerStackTraceElement() {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        return stack.length > 3 ? stack[3] : stack[stack.length - 1];
    }
}
