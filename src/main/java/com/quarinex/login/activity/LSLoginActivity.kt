/*
 * Drives a login screen that switches between a password mode and an SMS-code mode, held in mode,
 * and hands user actions to LSLoginPresenter. onCreate wires the click listeners and the text and
 * countdown watchers, then has the presenter handle the launch intent. Presenter callbacks through
 * the View contract fill in fields, open routed screens for platform selection or "lsupdate", or
 * go to "main" and finish. Results from those screens come back through onActivityResult, matched
 * by the two request codes, and both login calls also pass the current mode.
 */
package com.quarinex.login.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.quarinex.common.base.BSBaseActivity
import com.quarinex.common.function.model.LSLoginInfoModel
import com.quarinex.common.view.countdown.CountDownButton
import com.quarinex.login.R
import com.quarinex.login.presenter.LSLoginContract
import com.quarinex.login.presenter.LSLoginPresenter
import com.quarinex.monitor.Monitor
import com.quarinex.router.Router
import kotlinx.android.synthetic.main.activity_login.*
import route.Route
import app.jaldalia.JaldaLiaServiceHelper
import login.LoginManager
import push.PushSender
import appinfo.VersionUtils
import statusbar.StatusBarHelper

@Route(path = "login")
class LSLoginActivity : BSBaseActivity<LSLoginContract.View, LSLoginPresenter>(), LSLoginContract.View, View.OnClickListener {

    /**
     * These are the only two states toggleLoginMode handles, so any other value in mode would make
     * a toggle do nothing.
     */
    companion object {
        const val MODE_PASSWORD = 0
        const val MODE_SMS_CODE = 1
    }

    private val SSO_PLATFORM_REQUEST_CODE = 1000

    private val UPDATE_REQUEST_CODE = 1001

    /**
     * Starts at MODE_PASSWORD, which matches the masked input type set in onCreate.
     * toggleLoginMode is the only method that changes it.
     */
    private var mode: Int = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }

    override fun createPresenter(): LSLoginPresenter {
        return LSLoginPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 状态栏 透明
        StatusBarHelper.setStatusBar(this, 0, R.color.transparent, null)

        // Login state is reset when the screen opens and again before every submit, so a new
        // attempt never reuses earlier state.
        LoginManager.getInstance().reset()

        JaldaLiaServiceHelper.toggleService(context, false)

        // Masks the second field for password mode. toggleLoginMode switches it between this and
        // plain text.
        et_password.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        tv_submit.setOnClickListener(this)

        tv_forget_password.setOnClickListener(this)
        tv_type_switch.setOnClickListener(this)
        tv_get_ver_code.setOnClickListener(this)

        val name = "欢迎使用" + VersionUtils.getAppName(this)
        tv_logo_name.text = name

        // The intent is handled before onStart2, so anything read from the launch intent is
        // available when onStart2 runs.
        presenter?.handleIntent(intent)
        presenter?.onStart2()

        // The code button is only refreshed in SMS mode, so typing in password mode leaves it
        // hidden.
        et_username.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (mode == MODE_SMS_CODE) {
                    updateVerCodeButton()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        tv_get_ver_code.setCountDownListener(object : CountDownButton.CountDownListener {
            override fun onCountDown(millis: Long) {
            }

            // When the countdown ends, the button is re-evaluated so it can be selected again if a
            // user name is present.
            override fun onFinish() {
                if (mode == MODE_SMS_CODE) {
                    updateVerCodeButton()
                }
            }

        })
    }

    override fun onResume() {
        super.onResume()

        // Any Throwable from the send is swallowed, so onResume always reaches the monitor call.
        try {
            PushSender.channel?.send("")
        } catch (e: Throwable) {
        }

        // This is null when there is no intent or it has no "key_refer_url" extra.
        val referUrl = if (intent != null) intent.getStringExtra("key_refer_url") else null
        Monitor.onMonitorEnter(this, "com.quarinex.login.activity.LSLoginActivity",
            "com.quarinex.login.activity.LSLoginActivity", "onResume", false, arrayOf<Any>(), null, Void.TYPE, 0,
            null, null, "", null, null, null, referUrl)
    }

    private fun navigateToForgetPassword() {
        Router.getInstance().build("forget").navigation(context)
    }

    private fun submitLogin() {
        LoginManager.getInstance().reset()

        // In SMS mode the second field holds the code, not a password. The same call is used for
        // both modes, and mode tells them apart.
        presenter?.loginWithPassword(et_username.text.toString(), et_password.text.toString(), mode)
    }

    override fun onLoginSuccess() {
        tv_get_ver_code.startCountDown()
    }

    override fun showLoading() {
        et_password.setText("")
        et_password.requestFocus()
    }

    /**
     * Each call flips the login mode, so two calls in a row bring it back to where it started.
     */
    override fun hideLoading() {
        toggleLoginMode()
    }

    override fun setUserNameText(mobile: String) {
        this.et_username.setText(mobile)
    }

    override fun setPasswordText(password: String) {
        this.et_password.setText(password)
    }

    /**
     * The activity finishes in every case. It first navigates to "main" only when isCanLogin is
     * true.
     */
    override fun setLoginEnabled(isCanLogin: Boolean) {
        if (isCanLogin) {
            Router.getInstance().build("main").navigation(context)
        }

        finish()
    }

    /**
     * The chosen platform comes back in onActivityResult under SSO_PLATFORM_REQUEST_CODE.
     */
    override fun showPlatforms(ssoUserVoList: java.util.ArrayList<LSLoginInfoModel.Platform>) {
        Router.getInstance().build("selectplatform")
            .withParcelableArrayList("platformList", ssoUserVoList)
            .navigation(this, SSO_PLATFORM_REQUEST_CODE)
    }

    override fun showError(token: String) {
        Router.getInstance().build("lsupdate").withString("token", token).navigation(this, UPDATE_REQUEST_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed result is ignored for both requests.
        if (resultCode != Activity.RESULT_OK) return

        if (requestCode == UPDATE_REQUEST_CODE) {
            presenter?.onResume2()
        } else if (requestCode == SSO_PLATFORM_REQUEST_CODE) {
            // platformNum is null if the result has no data or no "platformNum" extra, and it is
            // passed on as is.
            val platformNum = data?.getStringExtra("platformNum")
            presenter?.loginByPlatform(platformNum, mode)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        reLogin2()
    }


    override fun setUserInfo(name: String) {
        et_username.setText(name)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * A null view gives a null id, which matches no branch.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_submit -> {
                submitLogin()
            }
            R.id.tv_forget_password -> {
                navigateToForgetPassword()
            }
            R.id.tv_type_switch -> {
                toggleLoginMode()
            }
            R.id.tv_get_ver_code -> {
                // The phone number is sent exactly as typed, even if it is empty.
                val phone = et_username.text.toString()
                presenter?.requestSmsCode(phone)
            }
        }
    }

    /**
     * Each switch clears the second field, so a typed password is not left visible once the input
     * type becomes plain text, and a code is not carried over into password mode.
     */
    private fun toggleLoginMode() {
        when (mode) {
            MODE_PASSWORD -> {
                mode = MODE_SMS_CODE
                tv_verification_or_pwd_title.text = "短信验证码"
                et_password.inputType = InputType.TYPE_CLASS_TEXT
                et_password.setText("")
                et_password.setHint("请输入短信验证码")
                tv_type_switch.text = "账号密码登录"
                updateVerCodeButton()
            }
            MODE_SMS_CODE -> {
                mode = MODE_PASSWORD
                tv_verification_or_pwd_title.text = "密码"
                et_password.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                et_password.setText("")
                et_password.setHint("请输入密码")
                tv_type_switch.text = "短信验证码登录"
                // The button is hidden only here. updateVerCodeButton is what makes it visible
                // again.
                tv_get_ver_code.visibility = View.GONE
            }
        }
    }

    /**
     * The button is always made visible. It is selected, and drawn in the darker colour, only when
     * it is enabled, still shows its idle label and the user name is not empty. During a countdown
     * the label differs from the idle one, so the button stays unselected whatever the user name
     * is.
     */
    private fun updateVerCodeButton() {
        tv_get_ver_code.visibility = View.VISIBLE
        if (tv_get_ver_code.isEnabled && TextUtils.equals(tv_get_ver_code.text.toString(), "获取验证码")) {
            if (TextUtils.isEmpty(et_username.text.toString())) {
                tv_get_ver_code.setTextColor(resources.getColor(R.color.ls_login_55585B))
                tv_get_ver_code.isSelected = false
            } else {
                tv_get_ver_code.setTextColor(Color.parseColor("#14181C"))
                tv_get_ver_code.isSelected = true
            }
        } else {
            tv_get_ver_code.isSelected = false
        }
    }

}
