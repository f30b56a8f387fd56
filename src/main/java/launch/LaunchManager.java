package launch;

import android.app.Application;
import android.util.Log;

import com.quarinex.basic.app.UVBaseApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import launcher.BaseTask;
import launcher.ThreadMode;

/**
 * Runs the launch tasks once each, in the order of the launch graph: a task runs after every task
 * it depends on, and among the tasks that are ready the higher priority goes first (then the order
 * of registration). MAIN tasks run on the calling thread, BACKGROUND tasks on one worker thread; a
 * task waits for its background dependencies to finish.
 */
public class LaunchManager {

    private static final String TAG = "LaunchManager";
    private static final LaunchManager INSTANCE = new LaunchManager();

    public static LaunchManager getInstance() {
        return INSTANCE;
    }

    private Application application;
    private boolean debug;
    /** Registered tasks by name, in registration order. */
    private final Map<String, BaseTask> tasks = new LinkedHashMap<>();
    /** Task name to the names it depends on. A name that no task has takes no part in the order. */
    private final Map<String, Set<String>> dependencies = new HashMap<>();
    private final Map<String, Future<?>> started = new HashMap<>();
    private ExecutorService worker;

    public LaunchManager with(Application application) {
        this.application = application;
        return this;
    }

    public LaunchManager setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public synchronized LaunchManager register(BaseTask task) {
        if (!tasks.containsKey(task.getName())) {
            tasks.put(task.getName(), task);
        }
        return this;
    }

    public synchronized LaunchManager addDependency(String task, String dependsOn) {
        Set<String> set = dependencies.get(task);
        if (set == null) {
            set = new LinkedHashSet<>();
            dependencies.put(task, set);
        }
        set.add(dependsOn);
        return this;
    }

    /**
     * Adds the task to the graph after the tasks its config names, then runs every task not run
     * yet.
     */
    public synchronized void start(BaseTask task, LaunchConfig config) {
        register(task);
        if (config != null) {
            for (String dependency : config.dependencies) {
                addDependency(task.getName(), dependency);
            }
        }
        boolean mainProcess = !(application instanceof UVBaseApplication) || ((UVBaseApplication) application).isMainProcess();
        String processName = application != null ? application.getPackageName() : null;
        for (final BaseTask next : sortedTasks()) {
            if (started.containsKey(next.getName())) {
                continue;
            }
            if (next.mainProcessOnly && !mainProcess) {
                continue;
            }
            awaitDependencies(next);
            if (debug) {
                Log.d(TAG, "run " + next.getName() + " on " + next.threadMode);
            }
            if (next.threadMode == ThreadMode.BACKGROUND) {
                if (worker == null) {
                    worker = Executors.newSingleThreadExecutor();
                }
                final String name = processName;
                started.put(next.getName(), worker.submit(() -> next.run(name, application)));
            } else {
                next.run(processName, application);
                started.put(next.getName(), null);
            }
        }
    }

    private void awaitDependencies(BaseTask task) {
        Set<String> names = dependencies.get(task.getName());
        if (names == null) {
            return;
        }
        for (String name : names) {
            Future<?> future = started.get(name);
            if (future != null) {
                try {
                    future.get();
                } catch (Exception e) {
                    Log.e(TAG, "task " + name + " failed", e);
                }
            }
        }
    }

    /**
     * The registered tasks in launch order. A cycle among them is an error.
     */
    public synchronized List<BaseTask> sortedTasks() {
        List<BaseTask> order = new ArrayList<>();
        List<BaseTask> pending = new ArrayList<>(tasks.values());
        while (!pending.isEmpty()) {
            BaseTask ready = null;
            for (BaseTask candidate : pending) {
                if (isReady(candidate, order) && (ready == null || candidate.getPriority() > ready.getPriority())) {
                    ready = candidate;
                }
            }
            if (ready == null) {
                throw new IllegalStateException("launch tasks depend on each other: " + pending.get(0).getName());
            }
            pending.remove(ready);
            order.add(ready);
        }
        return order;
    }

    private boolean isReady(BaseTask task, List<BaseTask> done) {
        Set<String> names = dependencies.get(task.getName());
        if (names == null) {
            return true;
        }
        for (String name : names) {
            if (!tasks.containsKey(name)) {
                continue;
            }
            boolean found = false;
            for (BaseTask t : done) {
                if (t.getName().equals(name)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }
}
