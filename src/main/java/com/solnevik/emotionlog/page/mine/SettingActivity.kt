/*
 * Shows the settings screen: the app version, links to the privacy policy and user agreement, and
 * actions to cancel the account or log out. Each tap sends a report code first. The cancel and
 * logout actions then open a confirmation popup, and confirming sends a second code. Account
 * cancellation calls the cancel API on the IO dispatcher inside lifecycleScope, with a HUD shown
 * meanwhile. When it succeeds, it goes through the same logout() path as the logout button, which
 * clears user state and returns to the login screen.
 */
package com.solnevik.emotionlog.page.mine

import android.content.Context
import android.content.Intent
import android.util.Log

import androidx.lifecycle.lifecycleScope

import appstate.AppState
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.solnevik.baselib.base.BaseVBActivity
import com.solnevik.baselib.ext.onClickWithDelay
import com.solnevik.baselib.net.ApiException
import com.solnevik.baselib.net.LogInErrorPop
import com.solnevik.baselib.utils.PopupUtils
import com.solnevik.emotionlog.R
import com.solnevik.emotionlog.databinding.ActivitySettingBinding
import com.solnevik.emotionlog.net.ApiGateways
import com.solnevik.emotionlog.page.login.LoginActivity
import com.solnevik.emotionlog.page.mine.pop.LogoutPop
import com.solnevik.emotionlog.page.mine.pop.WriteOffPop
import com.solnevik.foundation.report.ReportUtils
import com.solnevik.foundation.store.UserHelper
import com.solnevik.foundation.web.WebActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

class SettingActivity : BaseVBActivity<ActivitySettingBinding>() {
    override fun onCreateVB(binding: ActivitySettingBinding) {
        binding.ivBack.onClickWithDelay {
            finish()
        }

        // The label is a fixed prefix joined to the version name that AppUtils reads from the
        // installed package.
        binding.tvAppVersion.text = "当前版本V" + AppUtils.getAppVersionName()
        binding.llPrivateContainer.onClickWithDelay {
            ReportUtils.report("60005")
            WebActivity.start(
                context,
                "https://static.example/ego/egoprivacyagreement.html",
                context.getString(R.string.privacy_policy)
            )
        }
        binding.llProtocolContainer.onClickWithDelay {
            ReportUtils.report("60006")
            WebActivity.start(
                context,
                "https://static.example/ego/egoservice.html",
                context.getString(R.string.user_agreement)
            )
        }
        binding.llCancelContainer.onClickWithDelay {
               ReportUtils.report("60007")
               // writeOff() runs only from the popup's confirm callback, so the first tap alone
               // never calls the API.
               PopupUtils.showPopup(WriteOffPop(this@SettingActivity, {
                   ReportUtils.report("60008")
                   writeOff()
               }), true)
        }
        binding.tvLogout.onClickWithDelay {
            ReportUtils.report("60009")
             PopupUtils.showPopup(LogoutPop(this@SettingActivity, {
                 ReportUtils.report("60010")
                 logout()
             }), true)
        }

    }


    /**
     * When UserHelper.getUniqueCode() returns null, nothing happens: no HUD, no request and no
     * toast. Otherwise that code is the only argument sent to the cancel API.
     */
    private fun writeOff() {
        UserHelper.getUniqueCode()?.let {
            lifecycleScope.launchWhenCreated {
                showHud(true)
                // The try/finally hides the HUD whether the IO block returns, throws or is
                // cancelled.
                val response = try {
                    withContext(Dispatchers.IO) {
                    val result = try {
                        ApiGateways.getApiGateway().cancel(it)
                    } catch (e: Throwable) {
                        Log.e("ApiCaller", "request error", e)
                        return@withContext ApiException.from(e).toResponse()
                    }
                    // Any status outside the known ones means the request is no longer authorized
                    if (result.returnCode != "SUCCESS" && result.returnCode != "ERROR" && result.returnCode != "LOGIN_ERROR") {
                        Log.e("ApiCaller", "request auth invalid")
                        // Calling cancel() here cancels the coroutine, so once this block returns
                        // neither toast below is shown and logout() is not called; the finally
                        // still hides the HUD.
                        cancel()
                    }
                    // The popup is posted to the UI thread because this block runs on the IO
                    // dispatcher. It is attached to whatever activity is on top at that moment.
                    if (result.returnCode == "LOGIN_ERROR") {
                        cancel()
                        // Show the login error popup only once at a time
                        if (!AppState.instance.isLoginErrorShowing) {
                            AppState.instance.isLoginErrorShowing = true
                            ThreadUtils.runOnUiThread {
                                PopupUtils.showPopup(LogInErrorPop(ActivityUtils.getTopActivity()), false)
                            }
                        }
                    }
                    // For SUCCESS or ERROR the raw result becomes the response, and its own
                    // isSuccess() decides which toast is shown.
                    result
                }
                } finally {
                    showHud(false)
                }
                if (response.isSuccess()) {
                   ToastUtils.showShort(getString(R.string.tips_account_cancellation_success))
                    logout()
                } else {
                    ToastUtils.showShort(getString(R.string.tips_account_cancellation_fail))

                }

            }
        }
    }

    /**
     * Stored user data is cleared before the login screen starts. This activity is finished, but
     * it is still used as the context for the launch.
     */
    private fun logout() {
        UserHelper.logout()
        finish()
        LoginActivity.launch(this)
    }



    companion object {
        /**
         * Starts this screen from any Context with a plain explicit intent and no extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, SettingActivity::class.java))
        }

    }
}
