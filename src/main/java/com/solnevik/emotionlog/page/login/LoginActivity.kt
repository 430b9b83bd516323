/*
 * Login screen with three routes: one-tap carrier login through the GYManager SDK, SMS code login
 * and WeChat login, plus an entry to password login. onCreateVB starts preLogin. On success,
 * startQuickLogin hands the screen's views to the SDK and its token goes to loginByPhone; on
 * failure, a fallback button only shows the SDK error. The SMS and WeChat routes end in login, and
 * every successful server reply goes through saveLoginUser, which stores the user, routes via
 * navigateAfterLogin and finishes the activity. Every route first needs the protocol checkbox and
 * offers PolicyTwoPop when it is unchecked.
 */
package com.solnevik.emotionlog.page.login

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.g.gysdk.EloginActivityParam
import com.g.gysdk.GYManager
import com.g.gysdk.GYResponse
import com.g.gysdk.GyCallBack
import com.solnevik.baselib.base.BaseVBActivity
import com.solnevik.baselib.ext.hideView
import com.solnevik.baselib.ext.onClickWithDelay
import com.solnevik.baselib.ext.bindEventBus
import com.solnevik.baselib.ext.showView
import com.solnevik.baselib.utils.PopupUtils
import com.solnevik.emotionlog.App
import com.solnevik.emotionlog.databinding.ActivityLoginBinding
import com.solnevik.emotionlog.page.MainBaseActivity
import com.solnevik.emotionlog.page.guide.GuideUserInfoByVideoActivity
import com.solnevik.emotionlog.page.login.pop.PolicyTwoPop
import com.solnevik.emotionlog.wxapi.WeChatLoginLauncher
import com.solnevik.foundation.mmkv.CoreMkv
import com.solnevik.foundation.report.ReportUtils
import com.solnevik.foundation.store.CoreStore
import com.solnevik.foundation.store.User
import com.solnevik.foundation.store.UserHelper
import org.json.JSONObject
import org.libpag.PAGFile
import app.prefs.AppSettings
import appstate.AppState
import java.util.concurrent.atomic.AtomicBoolean

class LoginActivity : BaseVBActivity<ActivityLoginBinding>() {

    companion object {
        /**
         * NEW_TASK plus CLEAR_TASK makes the login screen replace every activity already in the
         * task, and lets a non-activity context start it.
         */
        fun launch(context: Context) {
            val intent = Intent(context, LoginActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            context.startActivity(intent)
        }

        /**
         * Chooses the first screen after login: users with guideFlag set go to the video guide,
         * others to the main page.
         */
        fun navigateAfterLogin(context: Context, user: User) {
            // a later expired session shows the login-error popup again
            AppState.instance.isLoginErrorShowing = false
            if (user.guideFlag) {
                //进入视频引导页
                GuideUserInfoByVideoActivity.launch(context)
            } else {
                //主页面
                MainBaseActivity.launch(context)
            }
        }
    }

    private val loggingIn = AtomicBoolean(false)
    var countDownTimer: CountDownTimer? = null
    /**
     * Last errorDesc parsed from a failed pre-login; the fallback button toasts it, and it keeps
     * its old value when parsing fails.
     */
    var errorDesc: String? = null
    /**
     * Binds the event bus first so eventWechatLogin can receive results, then sets up clicks and
     * the logo animation, and calls preLogin at once so the one-tap path starts without any user
     * action.
     */
    override fun onCreateVB(binding: ActivityLoginBinding) {
        lifeCycleOwner.bindEventBus()
        mBinding.llLoginWechat.onClickWithDelay {
            ReportUtils.report("10006")
            wxLogin()
        }
        mBinding.ivProtocol.onClickWithDelay {
            if (mBinding.ivProtocol.isChecked) {
                ReportUtils.report("10004")
            }
        }
        mBinding.ivLogo.composition = PAGFile.Load(App.appContext.assets, "pag/login_logo.pag")
        // In libpag a repeat count of 0 loops the logo animation forever.
        mBinding.ivLogo.setRepeatCount(0)
        mBinding.ivLogo.play()
        preLogin()
        initLoginUserEntry()
        setupListeners()
        initCountDownTimer()
    }

    /**
     * Runs on the main thread for each "wechat_login_success" post; the string is used as the code
     * that loginWithWeChatCode exchanges for a token.
     */
    @BusUtils.Bus(tag = "wechat_login_success", threadMode = BusUtils.ThreadMode.MAIN)
    fun eventWechatLogin(data: String) {
        loginWithWeChatCode(data)
    }

    /**
     * Shows PolicyTwoPop with onConfirm as its func; callers pass a block that ticks the checkbox
     * and then repeats their own action.
     */
    private fun showProtocolPopup(onConfirm: () -> Unit) {
        val policyPop = PolicyTwoPop(this, func = onConfirm)
        PopupUtils.showPopup(policyPop)
    }

    private fun wxLogin() {
        if (mBinding.ivProtocol.isChecked) {
            WeChatLoginLauncher(this)
        } else {
            showProtocolPopup {
                mBinding.ivProtocol.isChecked = true
                WeChatLoginLauncher(this)
            }
        }
    }

    /**
     * Shared server login for the SMS route (loginType 2) and the WeChat route (loginType 0);
     * parameters a route does not use stay empty strings.
     */
    private fun login(loginType: Int, openid: String = "", phone: String = "", code: String = "", nickName: String = "", headImgUrl: String = "") {
        showHud(true)
        lifecycleScope.launchWhenCreated {
            val res = try {
                LoginRequest(
                activity = this@LoginActivity,
                openid = openid,
                phone = phone,
                loginType = loginType,
                nickName = nickName,
                code = code,
                headImgUrl = headImgUrl
            ).request()
            } finally {
                // The finally hides the HUD even when request throws, for example on cancellation.
                showHud(false)
            }
            if (res.isSuccess()) {
                if (res.data != null) {
                    AppSettings.setLoginType(loginType)
                    // The label comes from the type just saved: 2 gives "短信", and anything else,
                    // such as WeChat's 0, gives "微信".
                    val loginTypeStr = if (AppSettings.getLoginType() == 2) "短信" else "微信"
                    saveLoginUser(res.data, loginTypeStr)
                    BusUtils.post("reload_user_info")
                } else {
                    ToastUtils.showShort(res.msg)
                }
            } else {
                ToastUtils.showShort(res.msg)
                // A failed server login reopens the one-tap login through startQuickLogin.
                startQuickLogin()
            }
        }
    }

    /**
     * Sends the one-tap SDK token and gyuid to the server; on success it stores login type 2, the
     * same type SMS login stores.
     */
    private fun loginByPhone(token: String, gyuid: String) {
        showHud(true)
        lifecycleScope.launchWhenCreated {
            val res = try {
                QuickLoginRequest(
                activity = this@LoginActivity,
                token = token,
                gyuid = gyuid
            ).request()
            } finally {
                showHud(false)
            }
            if (res.isSuccess()) {
                if (res.data != null) {
                    AppSettings.setLoginType(2)
                    saveLoginUser(res.data, "一键登录")
                } else {
                    ToastUtils.showShort(res.msg)
                }
            } else {
                ToastUtils.showShort(res.msg)
                // On failure, pre-login is retried without the HUD, and its success callback calls
                // startQuickLogin again.
                preLogin(false)
            }
        }
    }

    /**
     * Checks in order for an empty phone, a phone not 11 characters long and an empty code, and
     * shows the first matching toast; for example, an 11-character phone with an empty code stops
     * at "请输入验证码".
     */
    private fun loginForPhone() {
        val phoneNum = mBinding.edtPhone.text.toString()
        val code = mBinding.edtCode.text.toString()
        if (phoneNum.isEmpty()) {
            ToastUtils.showShort("请输入手机号")
            return
        }
        if (phoneNum.length != 11) {
            ToastUtils.showShort("请输入正确的手机号")
            return
        }
        if (code.isEmpty()) {
            ToastUtils.showShort("请输入验证码")
            return
        }
        login(2, phone = phoneNum, code = code)
    }

    private fun logoinForPwd() {
        if (mBinding.ivProtocol.isChecked) {
            LoginPwdActivity.start(this@LoginActivity)
        } else {
            showProtocolPopup {
                mBinding.ivProtocol.isChecked = true
                LoginPwdActivity.start(this@LoginActivity)
            }
        }
    }

    /**
     * isShowHud is false when this is retried from loginByPhone, so no HUD appears then; onSuccess
     * hides the HUD either way.
     */
    private fun preLogin(isShowHud: Boolean = true) {
        if (isShowHud) {
            showHud(true)
        }
        LoginSdkHelper.preLogin(
            object : GyCallBack {
                override fun onSuccess(response: GYResponse?) {
                    showHud(false)
                    startQuickLogin()
                }

                override fun onFailed(response: GYResponse?) {
                    Log.d(LoginSdkHelper.TAG, "ePreLogin onFailed response:" + response)
                    if (isShowHud) {
                        showHud(false)
                    }
                    // The one-tap button gets its fallback click first; then it and the number
                    // view are hidden while llQuicklyContainer is shown.
                    showQuickLoginFallback(response)
                    mBinding.llQuicklyContainer.showView()
                    mBinding.tvPhone.hideView()
                    mBinding.quicklyLogin.hideView()
                }
            }
        )
    }

    /**
     * Reads errorDesc from the SDK's JSON msg; a null response or unparsable msg leaves errorDesc
     * unchanged, which is null if nothing was parsed before.
     */
    private fun showQuickLoginFallback(response: GYResponse?) {
        LoginSdkHelper.setupPrivacyText(context, mBinding.tvProtocol, false)
        try {
            response?.let {
                errorDesc = JSONObject(response.msg).getString("errorDesc")
            }
        } catch (ignore: Throwable) {
            //ignore
        }
        mBinding.quicklyLogin.onClickWithDelay {
            ToastUtils.showLong(errorDesc)
        }
    }

    /**
     * The password-login entry is visible only when AppSettings.isLoginSwitchOn is true, but its
     * click handler is always attached.
     */
    private fun initLoginUserEntry() {
        if (AppSettings.isLoginSwitchOn) {
            mBinding.llLoginUser.showView()
        } else {
            mBinding.llLoginUser.hideView()
        }
        mBinding.llLoginUser.onClickWithDelay {
            logoinForPwd()
        }
    }

    /**
     * Passes the screen's own number, slogan, button, checkbox and privacy views to
     * GYManager.eAccountLogin through EloginActivityParam, together with the UI-error and
     * login-click listeners; the SDK callbacks then either hide the HUD or pass the token on to
     * loginByPhone.
     */
    private fun startQuickLogin() {
        val numberTv = mBinding.tvPhone
        val sloganTv = mBinding.tvAppSlogan
        val loginBtn = mBinding.quicklyLogin
        val privacyCheckbox = mBinding.ivProtocol
        val privacyTextView = mBinding.tvProtocol

        LoginSdkHelper.setupPrivacyText(context, privacyTextView)

        val param = EloginActivityParam()
            .setActivity(this)
            .setNumberTextview(numberTv)
            .setSloganTextview(sloganTv)
            .setLoginButton(loginBtn)
            .setPrivacyCheckbox(privacyCheckbox)
            .setPrivacyTextview(privacyTextView)
            .setUiErrorListener {
                onUiError(it)
            }
            .setLoginOnClickListener { button ->
                onLoginButtonClick(loginBtn, button)
            }
        loggingIn.set(true)
        GYManager.getInstance().eAccountLogin(param, LoginSdkHelper.TIMEOUT, object : GyCallBack {
            override fun onFailed(response: GYResponse) {
                loggingIn.set(false)
                LogUtils.dTag(TAG, "登录失败 response:$response")
                try {
                    JSONObject(response.msg).getInt("errorCode")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                showHud(false)
            }

            override fun onSuccess(response: GYResponse) {
                loggingIn.set(false)
                LogUtils.dTag(TAG, "GYManager 登录成功 response:$response")
                // The gyuid is stored before the server call, and loginByPhone reads it back from
                // LoginSdkHelper.
                LoginSdkHelper.setGyUid(response.gyuid)
                showHud(false)
                try {
                    // Expects msg as JSON with data.token and data.expiredTime; if either is
                    // missing, the exception is only printed, so no server login happens and the
                    // HUD is already hidden.
                    val jsonObject = JSONObject(response.msg).getJSONObject("data")
                    val token = jsonObject.getString("token")
                    val expiredTime = jsonObject.getLong("expiredTime")
                    LogUtils.dTag(TAG, "expiredTime:" + expiredTime)
                    loginByPhone(token, LoginSdkHelper.getGyUid())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * With the box unchecked, it shows the policy popup, whose ProtocolConfirmAction ticks the box
     * and clicks loginBtn again, then throws to stop this click, so showHud(true) is skipped.
     */
    private fun onLoginButtonClick(loginBtn: View, button: View) {
        LogUtils.dTag(TAG, "一键登录按钮 onLoginClick:")
        ReportUtils.report("10005")
        if (!mBinding.ivProtocol.isChecked) {
            val policyPop =
                PolicyTwoPop(this@LoginActivity, quick = true, func = ProtocolConfirmAction(this, loginBtn))
            PopupUtils.showPopup(policyPop)
            throw IllegalStateException("请先仔细阅读协议并勾选，然后再点击登录")
        }
        showHud(true)
    }

    private fun onUiError(error: String?) {
        LogUtils.dTag(TAG, "UIErrorListener.onError:$error")
        showHud(false)
    }

    /**
     * The SMS login button starts at alpha 0.5 to match PhoneTextWatcher's empty state.
     */
    private fun setupListeners() {
        val binding = mBinding
        binding.tvLoginPhone.alpha = 0.5f
        binding.edtPhone.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    ReportUtils.report("10008")
                }
            }
        binding.edtCode.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    ReportUtils.report("10010")
                }
            }
        // SMS login goes through the same protocol gate; after confirmation, loginForPhone still
        // validates the fields.
        binding.tvLoginPhone.onClickWithDelay {
            ReportUtils.report("10011")
            if (mBinding.ivProtocol.isChecked) {
                loginForPhone()
            } else {
                showProtocolPopup {
                    mBinding.ivProtocol.isChecked = true
                    loginForPhone()
                }
            }
        }

        binding.edtPhone.addTextChangedListener(PhoneTextWatcher(binding))
        binding.tvGetCode.onClickWithDelay(block = GetCodeClickListener(binding, this))
    }

    private fun initCountDownTimer() {
        // Counts 60 s in 1 s ticks and shows the whole seconds left while the button is dimmed and
        // disabled; for example, 42,300 ms left shows "42S". onFinish restores the button with the
        // retry text.
        countDownTimer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                mBinding.tvGetCode.alpha = 0.4f
                mBinding.tvGetCode.text = "${millisUntilFinished / 1000}S"
                mBinding.tvGetCode.isEnabled = false
            }

            override fun onFinish() {
                mBinding.tvGetCode.text = "重新获取"
                mBinding.tvGetCode.alpha = 1f
                mBinding.tvGetCode.isEnabled = true
            }
        }
    }

    /**
     * Two WeChat calls run in series, code to token and then token to user info, and only then
     * does login(0, ...) run; a null at either step hides the HUD and ends silently.
     */
    private fun loginWithWeChatCode(code: String) {
        showHud(true)
        lifecycleScope.launchWhenCreated {
            val token = WxTokenRequest(code).request()
            if (token == null) {
                showHud(false)
                return@launchWhenCreated
            }
            val userInfo = WxUserInfoRequest(token).request()
            if (userInfo != null) {
                login(0, openid = userInfo.openid, nickName = userInfo.nickname, headImgUrl = userInfo.headimgurl)
            } else {
                showHud(false)
            }
        }
    }

    /**
     * Called by GetCodeClickListener after validation; the countdown starts only when the code
     * request succeeds.
     */
    internal fun requestSmsCode(phone: String) {
        showHud(true)
        lifecycleScope.launchWhenCreated {
            val codeResponse = try {
                SmsCodeRequest(phone).request()
            } finally {
                showHud(false)
            }
            if (codeResponse.isSuccess()) {
                // When CoreStore reports debug mode, the response data is put straight into the
                // code field.
                if (CoreStore.isDebugModelByUrl()) {
                    val code = codeResponse.data
                    if (code != null) {
                        mBinding.edtCode.setText(code)
                    }
                }
                countDownTimer?.start()
            } else {
                ToastUtils.showShort("验证码获取失败")
            }
        }
    }

    /**
     * Last step of every successful login: it saves the token to CoreMkv, passes uniqueCode (if
     * any) to ReportUtils.logIn, stores the user, launches the next screen and finishes this
     * activity.
     */
    private fun saveLoginUser(user: User?, type: String) {
        LogUtils.dTag(TAG, "user = ${GsonUtils.toJson(user)}")
        user?.let {
            CoreMkv.userToken = it.token
            it.uniqueCode?.let { it1 -> ReportUtils.logIn(it1) }
        }
        ReportUtils.report("10012", mapOf("type" to type))
        UserHelper.putUser(user!!)
        ToastUtils.showShort("登录成功")
        navigateAfterLogin(context, user)
        finish()
    }
}
