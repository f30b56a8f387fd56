/*
 * Base fragment that ties an MVP presenter, ButterKnife binding and a sticky event registration to
 * the Android fragment lifecycle. onAttach captures the host activity, and onCreateView inflates
 * and binds the layout. onViewCreated then runs initData, which loads the user id, creates the
 * presenter and posts the fragment as a sticky event. After that, onActivityCreated calls initView
 * and prepareData. Teardown runs in reverse: onDestroyView detaches the presenter and clears the
 * view cache, and onDestroy removes the sticky event and unbinds the views.
 */
package com.daldenia.component.ui.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent

import butterknife.ButterKnife
import butterknife.Unbinder

import com.quarinex.basic.base.mvp.ExBasePresenter
import com.quarinex.basic.base.mvp.ExBaseView
import com.quarinex.component.base.KidBaseFragment
import com.daldenia.component.ui.activity.UVBaseActivity

import app.event.EventBusHelper

import com.quarinex.shell.AppContext

import provider.ContextProvider as GarteVoApi
import gx.RefreshCallback

import app.url2.ScreenSetup

abstract class UVBaseFragment<V : ExBaseView, P : ExBasePresenter<V>> : KidBaseFragment(), GarteVoApi {
    lateinit var hostActivity: Activity
    var presenter: P? = null
    lateinit var unbinder: Unbinder
    lateinit var inflater: LayoutInflater
    var userId: String? = null
    var refreshCallback: RefreshCallback? = null
    /**
     * Set true only after initView runs in onActivityCreated; setUserVisibleHint checks it so the
     * status bar is not styled before the view exists.
     */
    var viewCreated = false
    /**
     * Maps view ids to views for findCachedView; it is created lazily and emptied in
     * onDestroyView, because its views belong to the destroyed hierarchy.
     */
    private var viewCache: HashMap<Int, View>? = null
    var active = true

    private fun initPresenter() {
        presenter = createPresenter()
        // The unchecked cast relies on each subclass implementing its own view type V.
        presenter?.attachView(this as V)
    }

    abstract fun createPresenter(): P


    fun findViewById(id: Int): View? {
        return view?.findViewById(id)
    }

    /**
     * Walks child fragments in manager order and returns true at the first UVBaseFragment child
     * that reports the key as handled; returns false when there are no children or none handles
     * it.
     */
    fun dispatchKeyEvent(keyCode: Int, event: KeyEvent): Boolean {
        val fragments = childFragmentManager.fragments
        if (fragments.isNotEmpty()) {
            for (fragment in fragments) {
                if (fragment is UVBaseFragment<*,*>) {
                    val dispatchKeyEvent = fragment.dispatchKeyEvent(keyCode, event)
                    if (dispatchKeyEvent) {
                        return true
                    }
                }
            }
        }
        return false
    }

    fun runOnUi(action: Runnable) {
        activity?.runOnUiThread(action)
    }

    fun postDelayed(action: Runnable, delay: Long) {
        // Does nothing when the fragment has no activity or window.
        activity?.window?.decorView?.postDelayed(action, delay)
    }

    /**
     * 进入提前准备数据
     */
    override fun prepareData(savedInstanceState: Bundle?) {
        if (TextUtils.isEmpty(userId)) {
            userId = AppContext.getInstance()?.getAuthAccount()?.uid
        }
    }

    /**
     * 初始化数据网络数据、基础数据操作等
     */

    override fun initData(bundle: Bundle?, savedInstanceState: Bundle?) {
        // Loaded here because initData runs from onViewCreated before prepareData; prepareData
        // only reloads the id if it is still empty.
        userId = AppContext.getInstance()?.getAuthAccount()?.uid
        initPresenter()
        // refreshCallback stays null unless the host activity implements RefreshCallback.
        if (hostActivity is RefreshCallback) {
            refreshCallback = hostActivity as RefreshCallback
        }
        // Paired with removeStickyEvent in onDestroy.
        EventBusHelper.postSticky(this)
    }

    fun inflateView(layoutId: Int): View {
        // Passing a null root means no parent layout params are applied to the inflated root view.
        return inflater.inflate(layoutId, null)
    }

    open fun setStatusBar() {
        ScreenSetup.setStatusBarColor(activity, Color.parseColor("#ffffff"))
    }

    fun identityHash(): Int {
        return hashCode()
    }

    open override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView(view)
        viewCreated = true
        prepareData(savedInstanceState)
    }

    open override fun onAttach(context: Context) {
        super.onAttach(context)
        hostActivity = context as Activity
    }

    open override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        this.inflater = inflater
        // If the fragment still holds a view, it is reused and first detached from its old parent,
        // since a view that has a parent cannot be added to another one.
        var rootView: View? = view
        if (rootView == null) {
            rootView = inflateView(getLayoutId())
        } else {
            val parent: ViewParent? = rootView.parent
            if (parent is ViewGroup) {
                parent.removeView(rootView)
            }
        }
        unbinder = ButterKnife.bind(this, rootView!!)
        return rootView
    }

    open override fun onDestroy() {
        viewCreated = false
        active = false
        EventBusHelper.removeStickyEvent(this)
        unbinder.unbind()
        super.onDestroy()
    }

    open override fun onDestroyView() {
        val view: View? = view
        if (view != null) {
            val parent: ViewParent? = view.parent
            if (parent is ViewGroup) {
                parent.removeView(view)
            }
        }
        super.onDestroyView()
        presenter?.detachView()
        clearViewCache()
    }

    open override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData(arguments, savedInstanceState)
    }

    open override fun provideCache(): Map<String, Any> {
        return super.provideCache()
    }

    open override fun provideContext(): Context {
        // Valid only after onAttach has set hostActivity.
        return hostActivity
    }

    open fun reLogin() {
        reLogin(provideId(), UVBaseActivity.RE_LOGIN_CODE)
    }

    open override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && viewCreated) {
            setStatusBar()
        }
    }

    open override fun startActivity(intent: Intent) {
        // FLAG_ACTIVITY_NO_USER_ACTION keeps this launch from counting as a user action, so the
        // current activity does not receive onUserLeaveHint.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
        super.startActivity(intent)
    }

    open override fun startActivityForResult(intent: Intent, requestCode: Int) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
        super.startActivityForResult(intent, requestCode)
    }

    open fun clearViewCache() {
        if (viewCache != null) viewCache!!.clear()
    }

    /**
     * Ids that are not found are not cached, so a missing view is searched for again on every
     * call.
     */
    open fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache!![id]
        if (view == null) {
            view = this.view?.findViewById(id) ?: return null
            viewCache!![id] = view!!
        }
        return view
    }

}
