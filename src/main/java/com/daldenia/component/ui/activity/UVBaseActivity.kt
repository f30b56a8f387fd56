/*
 * Sets up a presenter-backed page: onCreate creates the presenter and attaches this activity to
 * it, inflates the layout, binds views with ButterKnife and then calls the subclass hooks in a
 * fixed order, and onDestroy releases these in turn. Key presses go to hosted UVBaseFragment
 * instances before the activity's own handling. A LoginEvent starts a re-login only when this
 * activity is the top of its task.
 */
package com.daldenia.component.ui.activity

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import app.event.EventBusHelper
import com.quarinex.component.eventbus.LoginEvent
import butterknife.ButterKnife
import butterknife.Unbinder
import com.quarinex.basic.base.mvp.ExBasePresenter
import com.quarinex.basic.base.mvp.ExBaseView
import com.quarinex.component.base.KidBaseActivity
import com.daldenia.component.R
import com.daldenia.component.ui.fragment.UVBaseFragment
import provider.ContextProvider
import app.url2.ScreenSetup
import window.WindowHelper

/**
 * 带 presenter 的页面基类
 */
abstract class UVBaseActivity<V : ExBaseView, P : ExBasePresenter<V>> : KidBaseActivity(), ContextProvider, ExBaseView {
    var pageTitle: String? = null
    /**
     * Renaming the JVM setter stops it from having the same signature as
     * Activity.setContentView(View).
     */
    @set:JvmName("setPageContentView")
    lateinit var contentView: View

    /**
     * 初始化状态栏为白色
     */
    open fun initStatusBar2() {
        // init stauts bar color
        ScreenSetup.setStatusBarColor(this, Color.parseColor("#ffffff"))
    }

    lateinit var activity: Activity
    lateinit var unbinder: Unbinder
    var presenter: P? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        activity = this
        // Portrait mode is requested before super.onCreate runs.
        setScreenPortrait()
        super.onCreate(savedInstanceState)
        WindowHelper.setup(this, false)
        // init presenter
        initPresenter()
        // initView below reads contentView, which only setContentLayout assigns, so getLayoutId
        // must return a positive id.
        setContentLayout(getLayoutId())
        // Binding has to follow setContentView so that the annotated views can be found.
        unbinder = ButterKnife.bind(this)
        initBundle(intent.extras, savedInstanceState)
        initView(contentView)
        initStatusBar2()
        if (needsInitData()) {
            initData(savedInstanceState)
        }
        EventBusHelper.postSticky(this)
    }

    /**
     * 是否需要初始化数据
     */
    abstract fun needsInitData(): Boolean


    override fun initBundle(bundle: Bundle?, savedInstanceState: Bundle?) {
    }

    override fun initData(bundle: Bundle?) {
        // init data here
    }

    override fun onDestroy() {
        EventBusHelper.removeStickyEvent(this)
        // The presenter is detached and views unbound before super.onDestroy.
        presenter?.detachView()
        unbinder.unbind()
        super.onDestroy()
    }

    abstract fun createPresenter(): P

    private fun initPresenter() {
        presenter = createPresenter()
        // The cast is unchecked at runtime, so a subclass must itself implement V.
        presenter?.attachView(this as V)
    }

    fun postDelayedOnDecor(action: Runnable, delayMillis: Long) {
        window.decorView.postDelayed(action, delayMillis)
    }

    override fun provideContext(): Context {
        return this
    }

    /**
     * 加载布局并设为页面内容
     *
     * @param resId 当前页面需要显示的布局文件
     */
    fun setContentLayout(resId: Int) {
        // A zero or negative id skips inflation and leaves contentView unassigned.
        if (resId <= 0) {
            return
        }
        // A null parent means the layout's root layout params are not resolved against a parent.
        contentView = LayoutInflater.from(this).inflate(resId, null)
        setContentView(contentView)
    }

    open fun onEventMainThread(ev: LoginEvent?) {
        ev ?: return
        try {
            // isTopOfTask is looked up by reflection, so a login event makes only the front page
            // of the task call reLogin. If the lookup or the call throws, the stack trace is
            // printed and the event is dropped.
            val method = Activity::class.java.getDeclaredMethod("isTopOfTask")
            method.isAccessible = true
            val result = method.invoke(this)
            if (result is Boolean && result) {
                reLogin(provideId(), RE_LOGIN_CODE)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 按键事件先交给 UVBaseFragment 处理
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        val fragments = supportFragmentManager.fragments
        if (fragments.isNotEmpty()) {
            // Fragments are checked in list order, and the first UVBaseFragment that returns true
            // consumes the key.
            fragments.forEach { fragment ->
                if (fragment is UVBaseFragment<*, *>) {
                    if (fragment.dispatchKeyEvent(keyCode, event)) {
                        return true
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPostResume() {
        super.onPostResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    companion object {
        /**
         * The app_name string resource id is used as a number, and RE_LOGIN_CODE is one higher so
         * the two codes differ.
         */
        val LOGIN_CODE = R.string.app_name
        val RE_LOGIN_CODE = LOGIN_CODE + 1
    }

    fun setScreenPortrait() {
        ScreenSetup.setScreenPortrait(this)
    }

    override fun provideCache(): Map<String, Any> {
        val maps = super.provideCache()
        return maps
    }

    /**
     * 统一方式区别实例
     */
    fun getHashCodeValue(): Int {
        return hashCode()
    }
}
