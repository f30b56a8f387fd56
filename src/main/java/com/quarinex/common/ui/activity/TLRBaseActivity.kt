/*
 * Base screen for pages built on UVBaseActivity that also act as their own BSBaseView. onCreate
 * creates a BaseDialogPresenter, and the view interface's error, message and dialog calls are
 * forwarded to it, while loading dialogs go straight to showLoadingDialog. initData splits page
 * setup into the initData and bindData hooks, and bindToLifecycle collects Rx subscriptions that
 * onDestroy clears. Event-bus handlers react to login and login-cancel events addressed to this
 * page's provideId, and to user-state changes.
 */
package com.quarinex.common.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.quarinex.basic.app.UVBaseApplication
import com.quarinex.common.base.BSBasePresenter
import com.quarinex.common.base.BSBaseView
import com.quarinex.common.base.presenter.BaseDialogPresenter
import com.quarinex.common.dialog.BaseDialogFragment
import com.quarinex.common.dialog.BaseLoadingDialog
import com.quarinex.component.dialog.KidDialogFragment
import com.quarinex.component.eventbus.CancelLoginEvent
import com.quarinex.component.eventbus.LoginEvent
import com.quarinex.component.eventbus.UserStateEvent
import com.quarinex.component.view.titlebar.TitleBarLayout
import com.quarinex.router.Router
import com.daldenia.component.R
import com.daldenia.component.ui.activity.UVBaseActivity
import toast.ToastUtils
import com.quarinex.shell.AppContext
import statusbar.StatusBarHelper
import adviser.ErrorDialogClickListener
import statusbar.StatusBarUtils

abstract class TLRBaseActivity<V : BSBaseView, P : BSBasePresenter<V>> : UVBaseActivity<V, P>(),
    BSBaseView {

    private var titleBar: TitleBarLayout? = null
    /**
     * Created in onCreate; every forwarding method checks it for null first, so calls made before
     * onCreate do nothing.
     */
    private var presenter2: BaseDialogPresenter? = null

    fun getTitleBar(): TitleBarLayout? {
        return titleBar
    }

    fun isWhiteTitleBar(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter2 = BaseDialogPresenter()
        presenter2?.attachView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear disposes every subscription gathered through bindToLifecycle, so pending requests
        // do not call back into a destroyed page.
        lifecycleDisposables.clear()
    }

    /**
     * After initView has found the views: initData reads the page's data (intent extras), then
     * bindData shows it.
     */
    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // Passes null as persistentState, then calls bindData, so subclasses override these two
        // hooks rather than this method.
        initData(bundle, null)
        bindData(bundle)
    }

    open fun initData(savedInstanceState: Bundle?, persistentState: Bundle?) {
    }

    open fun bindData(savedInstanceState: Bundle?) {
    }

    /**
     * Property initializers run during construction, so this exists before onCreate even though it
     * is declared below the methods that use it.
     */
    private val lifecycleDisposables = io.reactivex.disposables.CompositeDisposable()

    /**
     * Ties a request to this page: it is disposed when the page is destroyed.
     */
    fun <T> bindToLifecycle(): io.reactivex.ObservableTransformer<T, T> {
        // The Disposable is added at subscribe time, so the transformer must be applied before
        // subscribe is called.
        return io.reactivex.ObservableTransformer { upstream -> upstream.doOnSubscribe { lifecycleDisposables.add(it) } }
    }

    override fun isAutoDismissErrorDialog(): Boolean {
        return false
    }

    override fun hideLoadingProgress() {
        super.hideLoadingProgress()
    }

    override fun showLoadingProgress() {
        // Reuses the dialog from getInstance, while showLoading below builds a new dialog carrying
        // the given message.
        showLoadingDialog(
            BaseLoadingDialog.getInstance()
        )
    }

    override fun showLoading(msg: String) {
        showLoadingDialog(
            BaseLoadingDialog.newInstance(
                msg
            )
        )
    }

    override fun showToast(message: String) {
        // Posting to the UI thread lets presenters call this from background threads.
        runOnUiThread {
            ToastUtils.showToast(mContext, message)
        }
    }

    override fun dismissDialog() {
        if (presenter2 != null) {
            presenter2!!.dismissDialog()
        }
    }

    fun showDialog(dialog: KidDialogFragment) {
        // Unlike the other dialog methods, this goes through showLoadingDialog rather than
        // presenter2.
        showLoadingDialog(dialog)
    }

    override fun showDialog(msg: String?, callback: ErrorDialogClickListener?) {
        if (presenter2 != null) {
            presenter2!!.showDialog(msg, callback)
        }
    }

    @Deprecated("")
    override fun initStatusBar() {
    }

    override fun initStatusBar2() {
        // Does nothing until setTitleBar has been given a non-null bar; isWhiteTitleBar picks the
        // white drawable over the gradient one.
        titleBar?.let {
            if (isWhiteTitleBar()) {
                StatusBarHelper.setStatusBar(
                    this,
                    it,
                    R.drawable.titlebar_white_bg,
                    true
                )
            } else {
                StatusBarHelper.setStatusBar(
                    this,
                    it,
                    R.drawable.titlebar_gradient_bg,
                    true
                )
            }
        }
    }

    fun setTitleBar(titleBar: TitleBarLayout?) {
        this.titleBar = titleBar
    }

    fun setStatusBarLight(isDark: Boolean) {
        // true calls StatusBarUtils.setLight and false calls setDark.
        if (isDark) {
            StatusBarUtils.setLight(this)
        } else {
            StatusBarUtils.setDark(this)
        }
    }

    override fun setResultAndFinish(resultCode: Int, data: Intent) {
        setResult(resultCode, data)
        finish()
    }

    override fun needsInitData(): Boolean {
        return true
    }

    override fun showErrorDialog(errorMsg: String, code: Int) {
        if (presenter2 != null) {
            presenter2!!.showErrorDialog(errorMsg, code)
        }
    }

    override fun showErrorDialogWithCallback(
        errorMsg: String?,
        code: Int,
        callback: ErrorDialogClickListener?
    ) {
        if (presenter2 != null) {
            presenter2!!.showErrorDialogWithCallback(errorMsg, code, callback)
        }
    }

    override fun showMessage(errorMsg: String) {
        if (presenter2 != null) {
            presenter2!!.showMessage(errorMsg)
        }
    }

    override fun showMessage(errorMsg: String, code: Int) {
    }

    override fun showFragmentDialog(dialog: BaseDialogFragment?) {
        if (presenter2 != null) {
            presenter2!!.showFragmentDialog(dialog)
        }
    }

    override fun closeView() {
        finish()
    }

    override fun reLogin() {
        // Routes to the "login" page, as onKicked also does.
        Router.getInstance().build("login").navigation(mContext)
    }

    override fun reLogin2() {
        // Needs UVBaseApplication.instance, which is assigned in the application's onCreate.
        UVBaseApplication.instance.initLifecycleCallbacks()
    }

    fun onEventMainThread(event: UserStateEvent) {
        val instance = AppContext.getInstance()
        val authAccount = instance.authAccount
        // The page title becomes the account uid only when the event is not a logout and the uid
        // is non-empty; otherwise the title stays as it is.
        if (!event.logOut() && authAccount != null && !TextUtils.isEmpty(authAccount!!.uid)) {
            pageTitle = authAccount!!.uid
        }
    }

    override fun onKicked() {
        Router.getInstance().build("login").navigation(mContext)
    }


    override fun onEventMainThread(event: LoginEvent?) {
        event ?: return
        // Events for other pages carry a different eventid and are ignored; a matching LOGIN_CODE
        // event calls handleLogin with null.
        if (event.eventid != provideId()) {
            return
        }
        if (event.getCode() == UVBaseActivity.Companion.LOGIN_CODE) {
            handleLogin(null)
        } else if (event.getCode() == UVBaseActivity.Companion.RE_LOGIN_CODE) {
        }
    }

    fun onEventMainThread(event: CancelLoginEvent) {
        // Only the page whose provideId matches the event finishes.
        if (event.eventid != provideId()) {
            return
        }
        finish()
    }
}
