package launcher;

import android.app.Application;

/**
 * One step of the app's launch. Tasks are known in the launch graph by their name, the simple
 * class name unless given, and run once, after the tasks they depend on.
 */
public abstract class BaseTask {

    /**
     * True when the task only runs in the app's main process.
     */
    public final boolean mainProcessOnly;
    public final ThreadMode threadMode;
    /**
     * Among tasks whose dependencies are met, a higher priority runs first.
     */
    public int priority;
    public String name;

    public BaseTask(boolean mainProcessOnly, ThreadMode threadMode) {
        this.mainProcessOnly = mainProcessOnly;
        this.threadMode = threadMode;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }

    public String getName() {
        return name != null ? name : getClass().getSimpleName();
    }

    public abstract void run(String processName, Application context);
}
