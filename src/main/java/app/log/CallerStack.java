package app.log;

/**
 * Finds the code that called AppLog: the stack frame just below AppLog's own method.
 */
public class CallerStack {

    /**
     * Frames: VM helper frames (if any), getStackTrace, this method, the AppLog method, its caller.
     */
    public static StackTraceElement getCallerStackTraceElement() {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        int self = 0;
        while (self < stack.length && !CallerStack.class.getName().equals(stack[self].getClassName())) {
            self++;
        }
        int caller = self + 2;
        return stack.length > caller ? stack[caller] : stack[stack.length - 1];
    }
}
