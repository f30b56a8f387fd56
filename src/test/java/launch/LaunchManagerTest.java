/*
 * Runs LaunchManager on small graphs of Step tasks that record their names when they run, then
 * compares the recorded order. Tasks and dependencies are registered by name. The final task is
 * passed through a LaunchConfig whose dependsOn links it to a registered task. Background steps
 * sleep 200 ms first, so a main task that did not wait for them would record its name too early.
 */
package launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.quarinex.main.task.InitLaunchConfigTask;

import org.junit.Test;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import launcher.BaseTask;
import launcher.ThreadMode;
import task.InitTask;

/**
 * The launch graph's rule: a task runs after the tasks it depends on, a ready task with a higher
 * priority first, and a main-thread task waits for a background task it depends on.
 */
public class LaunchManagerTest {

    /**
     * Synchronized because background steps add to it from another thread.
     */
    private final List<String> runs = Collections.synchronizedList(new ArrayList<String>());

    private class Step extends BaseTask {
        Step(String name, ThreadMode mode, int priority) {
            super(false, mode);
            this.name = name;
            setPriority(priority);
        }

        @Override
        public void run(String processName, Application context) {
            if (threadMode == ThreadMode.BACKGROUND) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException ignored) {
                }
            }
            runs.add(getName());
        }
    }

    @Test
    public void runsDependenciesFirstThenByPriority() {
        LaunchManager manager = new LaunchManager();
        manager.register(new Step("config", ThreadMode.MAIN, 0))
                .register(new Step("urgent", ThreadMode.MAIN, 10))
                .register(new Step("after", ThreadMode.MAIN, 20))
                .addDependency("after", "config");
        LaunchConfig config = new LaunchConfig.Builder("PROJECT", new Step("last", ThreadMode.MAIN, 99))
                .dependsOn("after")
                .build();

        manager.start(config.task, config);

        // urgent (10) and config (0) have no dependencies, so urgent runs first. after has the
        // higher priority 20 but must wait for config, and last waits for after.
        assertEquals(List.of("urgent", "config", "after", "last"), runs);
    }

    @Test
    public void mainTaskWaitsForItsBackgroundDependency() {
        LaunchManager manager = new LaunchManager();
        manager.register(new Step("slow", ThreadMode.BACKGROUND, 5));
        LaunchConfig config = new LaunchConfig.Builder("PROJECT", new Step("main", ThreadMode.MAIN, 0))
                .dependsOn("slow")
                .build();

        manager.start(config.task, config);

        // slow sleeps 200 ms on a background thread, yet main must still be recorded after it.
        assertEquals(List.of("slow", "main"), runs);
    }

    @Test
    public void theStartDoesNotWaitOutAConfigServerThatNeverAnswers() throws Exception {
        String host = System.getProperty("appconfig.BASE_HOST");
        // Port 0 binds any free port. Nothing ever accepts or answers on this socket, so a request
        // to it gets no reply.
        try (ServerSocket silent = new ServerSocket(0)) {
            // Points the config host at the silent socket. The finally block restores the earlier
            // value or clears it.
            System.setProperty("appconfig.BASE_HOST", "127.0.0.1:" + silent.getLocalPort());
            LaunchManager manager = new LaunchManager();
            manager.register(new InitLaunchConfigTask());
            InitTask flutter = new InitTask(app -> null);
            long start = System.currentTimeMillis();
            manager.start(flutter, new LaunchConfig.Builder("PROJECT", flutter).dependsOn("InitLaunchConfigTask").build());

            // The start must return within five seconds even though InitLaunchConfigTask gets no
            // answer.
            assertTrue(System.currentTimeMillis() - start < 5000);
        } finally {
            if (host == null) {
                System.clearProperty("appconfig.BASE_HOST");
            } else {
                System.setProperty("appconfig.BASE_HOST", host);
            }
        }
    }

    @Test(expected = IllegalStateException.class)
    public void refusesTasksThatWaitForEachOther() {
        LaunchManager manager = new LaunchManager();
        manager.register(new Step("a", ThreadMode.MAIN, 0))
                .register(new Step("b", ThreadMode.MAIN, 0))
                .addDependency("a", "b")
                .addDependency("b", "a");
        // a and b each depend on the other, so no order exists and sortedTasks must throw.
        manager.sortedTasks();
    }
}
