/*
 * Runs a password login. The submit button checks that the account and password fields are filled
 * in. login then sends a LoginBackBody with device identifiers through ApiGateways on the IO
 * dispatcher while a HUD is shown. If the reply carries user data, the app stores the login type,
 * token and user, navigates on and finishes this screen and LoginActivity. Other replies show the
 * server message, and a LOGIN_ERROR reply instead raises a popup on the UI thread, guarded by a
 * shared flag so it is shown once.
 */
package com.solnevik.emotionlog.page.login

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.lifecycle.lifecycleScope
import app.prefs.AppSettings
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ThreadUtils
import com.solnevik.baselib.base.BaseVBActivity
import com.solnevik.baselib.ext.bindEventBus
import com.solnevik.baselib.ext.onClickWithDelay
import com.solnevik.baselib.net.ApiException
import com.solnevik.baselib.utils.PopupUtils
import com.solnevik.emotionlog.bean.LoginBackBody
import com.solnevik.emotionlog.databinding.ActivityLoginPwdBinding
import com.solnevik.emotionlog.page.login.pop.LogInErrorPop
import com.solnevik.emotionlog.net.ApiGateways
import com.solnevik.foundation.mmkv.CoreMkv
import com.solnevik.foundation.store.User
import com.solnevik.foundation.store.UserHelper
import com.solnevik.foundation.utils.YlDeviceUtil
import appstate.AppState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

class LoginPwdActivity : BaseVBActivity<ActivityLoginPwdBinding>() {

    /**
     * login only calls this with non-null data, so the token check and the !! below both pass.
     * Finishing LoginActivity as well closes the earlier login screen along with this one.
     */
    private fun onLoginSuccess(data: User?) {
        LogUtils.dTag(TAG, "user = ${GsonUtils.toJson(data)}")
        if (data != null) {
            CoreMkv.userToken = data.token
        }
        UserHelper.putUser(data!!)

        ToastUtils.showShort("登录成功")
        LoginActivity.navigateAfterLogin(this, data)
        ActivityUtils.finishActivity(LoginActivity::class.java)
        finish()
    }

    override fun onCreateVB(binding: ActivityLoginPwdBinding) {
        lifeCycleOwner.bindEventBus()
        mBinding.apply {
            // The returns below leave only this click lambda, so an empty field stops the attempt
            // before any request or HUD.
            tvSubmit.onClickWithDelay {

                val user = edtUser.text.toString()

                if (user.isEmpty()) {
                    ToastUtils.showShort("请输入账号")
                    return@onClickWithDelay
                }
                val pwd = edtPwd.text.toString()
                if (pwd.isEmpty()) {
                    ToastUtils.showShort("请输入密码")
                    return@onClickWithDelay
                }
                // Type 4 is sent with the entered account as phone. openid, nickName and
                // headImgUrl keep their empty defaults, and on success AppSettings saves this same
                // type.
                login(4, phone = user, pwd = pwd)
            }
        }
    }
    private fun login(
        loginType: Int,
        openid: String = "",
        phone:String="",
        pwd:String="",
        nickName: String = "",
        headImgUrl: String = ""
    ) {

        // The HUD is shown before the coroutine starts. The finally around withContext hides it
        // even when the job is cancelled or the request fails.
        showHud(true)

        // The block starts once the lifecycle is at least CREATED, and lifecycleScope cancels it
        // when the activity is destroyed.
        lifecycleScope.launchWhenCreated {

            val result = try {
                withContext(Dispatchers.IO) {

                var apiResp = try {
                    ApiGateways.getApiGateway().login(
                        LoginBackBody(
                            openid, phone, 0, loginType, nickName, pwd,
                            headImgUrl,
                            YlDeviceUtil.getIMEI(context),
                            YlDeviceUtil.OAID,
                            DeviceUtils.getAndroidID(),
                        )
                    )
                } catch (e: Throwable) {
                    Log.e(
                        "ApiCaller", "request error", e
                    )
                    // A thrown request error becomes a failed User response through ApiException.
                    // It then reaches the toast below with its msg instead of escaping the
                    // coroutine.
                    return@withContext ApiException.from(e).toResponse<User>()
                }
                // Codes other than these three cancel the job. Lines below still run, then
                // withContext throws CancellationException, so nothing after it in the launch
                // block runs but the finally that hides the HUD.
                if (apiResp.returnCode != "SUCCESS"
                    && apiResp.returnCode != "ERROR"
                    && apiResp.returnCode != "LOGIN_ERROR"
                ) {
                    Log.e("ApiCaller", "request auth invalid")
                    cancel()
                }
                // For LOGIN_ERROR the popup is the only feedback, because the cancellation skips
                // the result handling below.
                if (apiResp.returnCode == "LOGIN_ERROR") {
                    cancel()
                    // Show the login error popup only once
                    if (!AppState.instance.isLoginErrorShowing) {
                        // The flag is set before posting the task, so a second LOGIN_ERROR that
                        // arrives before the popup appears does not queue another one.
                        AppState.instance.isLoginErrorShowing = true
                        ThreadUtils.runOnUiThread(LoginErrorPopupTask)
                    }
                }
                apiResp
            }
            } finally {
                showHud(false)
            }
            // Reached by SUCCESS and ERROR replies and by converted request errors. A success with
            // no data is still reported as a login error.
            if (result.isSuccess()) {
                // success
                if (result.data != null) {
                    AppSettings.setLoginType(loginType)
                    onLoginSuccess(result.data)
                } else {
                    ToastUtils.showShort("登录出错")
                }
            } else {
                // error
                ToastUtils.showShort(result.msg)
            }
        }
    }

    /**
     * Holds no reference to this activity. It looks up the top activity only when it runs on the
     * UI thread.
     */
    private object LoginErrorPopupTask : Runnable {
        override fun run() {
            PopupUtils.showPopup(LogInErrorPop(ActivityUtils.getTopActivity()), false)
        }
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, LoginPwdActivity::class.java))
        }
    }
}
