/*
 * Fragment base that implements the view contract by passing most dialog, loading, message, login
 * and navigation calls on to its host activity. Each call is guarded so that it does nothing while
 * there is no activity or the activity is finishing. Many of these calls cast the host to
 * TLRBaseActivity, so a subclass must be hosted by that activity type; the loading calls check the
 * host type first. The class also caches looked-up child views for the life of the fragment's
 * view, styles a title bar once one is assigned, and reacts to user-state and login events.
 */
package com.quarinex.common.ui.fragment

import com.quarinex.basic.base.mvp.ExBaseView
import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.quarinex.common.base.BSBasePresenter
import com.quarinex.common.base.BSBaseView
import com.quarinex.common.dialog.BaseDialogFragment
import com.quarinex.common.ui.activity.TLRBaseActivity
import com.quarinex.component.eventbus.LoginEvent
import com.quarinex.component.eventbus.UserStateEvent
import com.quarinex.component.view.titlebar.TitleBarLayout
import com.daldenia.component.R
import com.daldenia.component.ui.activity.UVBaseActivity
import com.daldenia.component.ui.fragment.UVLazyFragment
import toast.ToastUtils
import com.quarinex.shell.AppContext
import core.AuthAccount
import app.url2.ScreenSetup
import adviser.ErrorDialogClickListener
import statusbar.StatusBarUtils as StatusBarUtil

abstract class TLRBaseFragment<V : BSBaseView, P : BSBasePresenter<V>> : UVLazyFragment<V, P>(), BSBaseView {
    /**
     * Assigned through setTitleBar; while it is null, setStatusBar returns without styling
     * anything.
     */
    private var titleBar: TitleBarLayout? = null
    /**
     * Maps a view id to the child view found for it; findCachedView fills it and onDestroyView
     * empties it.
     */
    var viewCache4: HashMap<Int, View>? = null

    override fun showToast(message: String) {
        ToastUtils.show(hostActivity, message)
    }

    override fun showFragmentDialog(dialog: BaseDialogFragment?) {
        if (activity != null && activity?.isFinishing == false) {
            (activity as TLRBaseActivity<*, *>).showFragmentDialog(dialog)
        }
    }

    override fun lazyLoad() {}

    override fun onUserVisible() {}


    override fun reLogin2() {
        if (activity != null && activity?.isFinishing == false) {
            // The type check makes this call do nothing when the host is not a UVBaseActivity,
            // unlike the forwards that cast to TLRBaseActivity directly.
            if (activity is UVBaseActivity<*, *>) {
                (activity as UVBaseActivity<*,*>).reLogin2()
            }
        }
    }

    /**
     * The result is set before onBackPressed so that it is already recorded when the activity
     * closes through its own back handling.
     */
    override fun setResultAndFinish(resultCode: Int, data: Intent) {
        if (activity != null && activity?.isFinishing == false) {
            activity?.setResult(resultCode, data)
            activity?.onBackPressed()
        }
    }

    override fun closeView() {
        if (activity != null && activity?.isFinishing == false) {
            activity?.onBackPressed()
        }
    }

    override fun setStatusBar() {
        val titleBar: TitleBarLayout = titleBar ?: return

        // The default of true selects the white background with the light style; a subclass
        // overrides isTitleBarWhite to get the gradient background instead.
        if (isTitleBarWhite()) {
            ScreenSetup.styleLightTitleBar(activity, titleBar, R.drawable.titlebar_white_bg, true)
        } else {
            ScreenSetup.styleTitleBar(activity, titleBar, R.drawable.titlebar_gradient_bg, true)
        }
    }

    open fun isTitleBarWhite(): Boolean {
        return true
    }


    override fun onKicked() {
        if (activity != null && activity?.isFinishing == false) {
            (activity as TLRBaseActivity<*, *>).onKicked()
        }
    }

    override fun showDialog(msg: String?, callback: ErrorDialogClickListener?) {
        if (activity != null && activity?.isFinishing == false) {
            (activity as TLRBaseActivity<*, *>).showDialog(msg, callback)
        }
    }

    override fun showMessage(msg: String, code: Int) {
        ToastUtils.show(hostActivity, msg)
    }

    override fun showLoading(msg: String) {
        if (activity != null && activity?.isFinishing == false) {
            if (activity is UVBaseActivity<*, *>) {
                (activity as UVBaseActivity<*,*>).showLoading(msg)
            }
        }
    }

    /**
     * The safe cast makes this do nothing when the host does not implement ExBaseView, and unlike
     * the other forwards it has no finishing check.
     */
    override fun showLoadingProgress() {
        (activity as? ExBaseView)?.showLoadingProgress()
    }

    override fun hideLoadingProgress() {
        (activity as? ExBaseView)?.hideLoadingProgress()
    }

    override fun dismissDialog() {
        if (activity != null && activity?.isFinishing == false) {
            (activity as TLRBaseActivity<*, *>).dismissDialog()
        }
    }

    override fun showErrorDialog(msg: String, code: Int) {
        if (activity != null && activity?.isFinishing == false) {
            (activity as TLRBaseActivity<*, *>).showErrorDialog(msg, code)
        }
    }

    override fun showErrorDialogWithCallback(msg: String?, code: Int, callback: ErrorDialogClickListener?) {
        if (activity != null && activity?.isFinishing == false) {
            (activity as TLRBaseActivity<*, *>).showErrorDialogWithCallback(msg, code, callback)
        }
    }

    override fun showMessage(msg: String) {
        if (activity != null && activity?.isFinishing == false) {
            (activity as TLRBaseActivity<*, *>).showMessage(msg)
        }
    }

    override fun isAutoDismissErrorDialog(): Boolean {
        // Reports false when there is no live host, so a caller then treats the error dialog as
        // not auto-dismissed.
        return if (activity != null && activity?.isFinishing == false) {
            (activity as TLRBaseActivity<*, *>).isAutoDismissErrorDialog()
        } else false
    }

    override fun reLogin() {
        if (activity != null && activity?.isFinishing == false) {
            (activity as TLRBaseActivity<*, *>).reLogin()
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // The cache is cleared once the view is gone, so that after the view is recreated
        // findCachedView cannot return views from the old hierarchy.
        clearViewCache()
    }

    override fun clearViewCache() {
        if (null == viewCache4) {
            return
        }
        viewCache4?.clear()
    }

    override fun findCachedView(id: Int): View? {
        if (viewCache4 == null) {
            viewCache4 = HashMap<Int, View>()
        }

        // For example, the first call for an id misses, finds the view under the root view and
        // stores it, and a second call returns it from the map without calling findViewById.
        var view = viewCache4!!.get(id)
        if (null == view) {
            // getView is null before the view is created and after it is destroyed, so the method
            // then returns null and caches nothing.
            view = getView() ?: return null
            view = view.findViewById(id)
            // A failed lookup is not stored, so a later call for the same id searches again.
            if (view != null) viewCache4?.set(id, view)
        }
        return view
    }

    fun getTitleBar(): TitleBarLayout? {
        return titleBar
    }

    fun setTitleBar(titleBar: TitleBarLayout?) {
        this.titleBar = titleBar
    }


    fun onEventMainThread(event: UserStateEvent) {
        // With no current account the event is ignored.
        val account: AuthAccount = AppContext.getInstance().authAccount ?: return
        // Only a non-logout event with a non-empty uid updates userId; a logout leaves the
        // previous value in place.
        if (!event.logOut()) {
            if (!TextUtils.isEmpty(account.uid)) {
                userId = account.uid
            }
        }
    }

    open fun onEventMainThread(event: LoginEvent) {
        // Login events carrying another screen's id, as compared with provideId, are dropped.
        if (event.eventid != provideId()) {
            return
        }
        // no login result code needs any handling here
        when (event.code) {
            UVBaseActivity.RE_LOGIN_CODE -> {
            }
        }
    }

    fun setStatusBarLight(isLight: Boolean) {
        if (isLight) {
            StatusBarUtil.setLightMode(activity)
        } else {
            StatusBarUtil.setDarkMode(activity)
        }
    }
}
