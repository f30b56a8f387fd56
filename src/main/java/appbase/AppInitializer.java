package appbase;

import com.quarinex.main.task.InitLaunchConfigTask;

import launch.LaunchManager;

/**
 * Registers the @AutoTask launch tasks with the launch graph (the list an annotation processor
 * would collect); LaunchManager runs them when the launch starts.
 */
public class AppInitializer {

    public static void init() {
        LaunchManager.getInstance()
                .register(new InitLaunchConfigTask());
    }
}
