package launch;

import java.util.ArrayList;
import java.util.List;

import launcher.BaseTask;

/**
 * How the launch starts one task: the group it belongs to and the tasks, by name, it waits for.
 */
public class LaunchConfig {

    public final String group;
    public final BaseTask task;
    public final List<String> dependencies;

    private LaunchConfig(Builder builder) {
        this.group = builder.group;
        this.task = builder.task;
        this.dependencies = builder.dependencies;
    }

    public static class Builder {
        private final String group;
        private final BaseTask task;
        private final List<String> dependencies = new ArrayList<>();

        public Builder(String group, BaseTask task) {
            this.group = group;
            this.task = task;
        }

        public Builder dependsOn(String taskName) {
            dependencies.add(taskName);
            return this;
        }

        public LaunchConfig build() {
            return new LaunchConfig(this);
        }
    }
}
