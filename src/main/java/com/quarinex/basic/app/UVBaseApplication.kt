/*
 * Base Application that forwards process-level events to the AppComponent blocks attached through
 * attachWrapper. onCreate stores the singleton instance, sets up DebugHelper in debug mode,
 * registers the shared LifecycleCallbacks and then calls the onProcessStart hook with whether this
 * is the main process. The memory callbacks first free Glide's memory cache and then pass the
 * event to the component manager, as the configuration and terminate callbacks also do.
 * initComponents dispatches creation whenever a subclass calls it.
 */
package com.quarinex.basic.app

import android.app.ActivityManager
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.res.Configuration
import androidx.multidex.MultiDexApplication
import app.component.AppComponent
import app.component.AppComponentManager
import component.LifecycleCallbacks
import debug.DebugHelper
import com.bumptech.glide.Glide

/**
 * 全局Application基类，负责向各分支AppComponent分发application相应的事件
 */
abstract class UVBaseApplication : MultiDexApplication() {
    companion object {
        var DEBUG = false

        val isDebug: Boolean
            get() = DEBUG

        /**
         * Assigned at the start of onCreate; reading it before then throws
         * UninitializedPropertyAccessException, which matters for reLogin2 and the Glide calls.
         */
        lateinit var instance: UVBaseApplication
    }

    private val componentManager: AppComponentManager = AppComponentManager()
    private val lifecycleCallbacks = LifecycleCallbacks()

    private fun onMainProcessCreate() {

    }

    open fun onProcessStart(isMainProcess: Boolean) {

    }

    fun initLifecycleCallbacks() {
        lifecycleCallbacks.init()
    }

    fun isMainProcess(): Boolean {
        // Gives false when getProcessName returns null, because a String never equals null.
        return this.packageName == getProcessName(this)
    }

    /**
     * attch各个分支的AppComponent实现
     * @param applicationWrapper AppComponent 具体分支封装的application块
     */
    fun attachWrapper(applicationWrapper: AppComponent) {
        componentManager.addComponent(this, applicationWrapper)
    }

    fun initComponents() {
        componentManager.dispatchCreate()
    }

    /**
     * Scans the running app processes for the entry whose pid equals this process's pid and
     * returns its name, or null when the list is null or has no match.
     */
    private fun getProcessName(context: Context): String? {
        val pid = android.os.Process.myPid()
        val myProcess =
            (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)?.runningAppProcesses
        if (myProcess != null) {
            myProcess.forEach {
                if (it.pid == pid) {
                    return it.processName
                }
            }
        }
        return null
    }

    override fun onCreate() {
        super.onCreate()
        instance = this

        if (isDebug) {
            // In debug mode, a DebugHelper that is already initialized makes onCreate return here,
            // so callback registration and onProcessStart are skipped for that process.
            if (DebugHelper.isInitialized(this)) {
                return
            }

            DebugHelper.init(this)
        }

        registerActivityLifecycleCallbacks(lifecycleCallbacks)
        val isMainProcess = isMainProcess()
        if (isMainProcess) {
            onMainProcessCreate()
        }

        onProcessStart(isMainProcess)
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        //内存不足优化，尝试清理一下缓存
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            Glide.get(instance).clearMemory()
        }
        Glide.get(UVBaseApplication.instance).trimMemory(level)
        componentManager.dispatchTrimMemory(level)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        //内存不足优化，尝试清理一下缓存
        Glide.get(UVBaseApplication.instance).clearMemory()
        componentManager.dispatchLowMemory()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        componentManager.dispatchConfigurationChanged(newConfig)
    }

    override fun onTerminate() {
        super.onTerminate()
        componentManager.dispatchDetach()
    }
}
