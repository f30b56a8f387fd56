package com.quarinex.shell;

import com.quarinex.basic.app.ExApplication;
import com.quarinex.basic.app.UVBaseApplication;

import coremodule.CoreModule;

import appbase.AppInitializer;

import appmodule.AppModule;

import component.AppComponent;

import runtime.AppRuntime;

import launch.LaunchConfig;
import launch.LaunchManager;

import setup.AppSetup;

import task.InitTask;

import lifecycle.ActivityLifecycleTracker;

import networkmodule.NetworkModule;

/**
 * Modules are added in the constructor so they are registered before onProcessStart runs.
 */
public class AppContext extends ExApplication {
    public AppContext(){
        registerModules();
    }

    private void registerModules(){
        addModule(new CoreModule());
        addModule(new AppModule());
        addModule(new NetworkModule());
    }

    @Override
    public void onProcessStart(boolean isMainProcess) {
        super.onProcessStart(isMainProcess);
        // These steps run only in the main process and in this order. Components are initialized
        // after initComponents has set them up.
        if (isMainProcess){
            attachWrapper(AppRuntime.getInstance());
            initComponents();
            AppInitializer.init();
            for (AppComponent component: components) {
                component.initialize(this);
            }
        }
        // This runs in every process.
        AppSetup.init(this);
        if (isMainProcess) {
            this.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
        }
        // The task body does nothing and returns null. It only places "InitFlutterTask" in the
        // launch graph after "InitLaunchConfigTask".
        final InitTask initFlutterTask = new InitTask(p1 -> null);
        LaunchConfig.Builder flutterConfigBuilder = new LaunchConfig.Builder("PROJECT", initFlutterTask);
        flutterConfigBuilder.dependsOn("InitLaunchConfigTask");
        LaunchConfig flutterConfig = flutterConfigBuilder.build();

        LaunchManager.getInstance().with(this)
                .setDebug(false)
                .addDependency("InitFlutterTask", "InitLaunchConfigTask")
                .start(initFlutterTask, flutterConfig);
    }

    @Override
    public void onCreate() {
        // This is set before super.onCreate so the base class starts with debug off.
        UVBaseApplication.Companion.setDEBUG(false);
        super.onCreate();
    }
}
