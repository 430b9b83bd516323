/*
 * Runs a feedback form whose submit button is restyled as the content field empties or fills. On
 * submit, the form sends the content, the phone text and the user's unique code to the feedback
 * API on the IO dispatcher while a HUD is shown. The response's returnCode decides the path:
 * success closes the screen, other responses toast their message, and LOGIN_ERROR or an unknown
 * code cancels the coroutine. A LOGIN_ERROR also raises a login-error popup, guarded by a flag on
 * AppState so that only one popup is shown at a time.
 */
package com.solnevik.emotionlog.page.mine

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.Log
import androidx.lifecycle.lifecycleScope
import appstate.AppState
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.solnevik.baselib.base.BaseVBActivity
import com.solnevik.baselib.ext.onClickWithDelay
import com.solnevik.baselib.net.ApiException
import com.solnevik.baselib.net.LogInErrorPop
import com.solnevik.baselib.utils.PopupUtils
import com.solnevik.emotionlog.bean.AddFeedbackBody
import com.solnevik.emotionlog.databinding.ActivityFeedbackBinding
import com.solnevik.emotionlog.net.ApiGateways
import com.solnevik.emotionlog.page.login.LoginActivity
import com.solnevik.foundation.report.ReportUtils
import com.solnevik.foundation.store.UserHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

class FeedbackActivity:BaseVBActivity<ActivityFeedbackBinding>() {

    override fun onCreateVB(binding: ActivityFeedbackBinding) = binding.run {
        ivBack.onClickWithDelay {
            finish()
        }

        // Input is capped at 2000 characters; longer pastes are cut by the filter rather than
        // rejected.
        edtContent.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(2000))
        edtContent.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                
            }

            // Only the end state of the text matters here, so the other two callbacks stay empty.
            // An empty field gives a dim, translucent button and a non-empty field gives an opaque
            // one with dark text.
            override fun afterTextChanged(s: Editable?) {
                if(s.isNullOrEmpty()){
                    tvSubmit.currentAttrs
                        .setSolidColor("#1FF3F3F3")
                        .apply()
                    tvSubmit.setTextColor(Color.parseColor("#66F3F3F3"))
                }else{
                    tvSubmit.currentAttrs
                        .setSolidColor("#F3F3F3")
                        .apply()
                    tvSubmit.setTextColor(Color.parseColor("#02040d"))
                }
            }

        })

        tvSubmit.onClickWithDelay {
            ReportUtils.report("60012")
            val content = edtContent.text
            // A click on the dim button does nothing, even though the click is still reported
            // above.
            if(content.isNullOrEmpty()){
                return@onClickWithDelay
            }

            // Users who are not logged in are sent to LoginActivity, and the typed text stays in
            // the field for a later retry.
            if(!UserHelper.isLogin()){
                LoginActivity.launch(this@FeedbackActivity)
                return@onClickWithDelay
            }

            val strContent = edtContent.text.toString()
            val strPhone = edtPhone.text.toString()
            if(strContent.isEmpty()){
                ToastUtils.showShort("内容不可为空")
                return@onClickWithDelay
            }
            submit(strContent,strPhone)
        }
    }

    private fun submit(content:String,phone:String){
        // With no unique code, the submit ends silently, with no HUD and no toast.
        val uid = UserHelper.getUniqueCode() ?: return
        // The block starts only once the lifecycle is at least CREATED, so showHud and finish run
        // against a live activity.
        lifecycleScope.launchWhenCreated {
            showHud(true)
            val response = try {
                withContext(Dispatchers.IO) {
                // A thrown request error is turned into a failure response, so its message reaches
                // the toast below instead of crashing the coroutine.
                val result = try {
                    ApiGateways.getApiGateway().addUserFeedback(AddFeedbackBody(content, phone, uid))
                } catch (e: Throwable) {
                    Log.e("ApiCaller", "request error", e)
                    return@withContext ApiException.from(e).toResponse()
                }
                // any status other than the known ones means the auth is no longer valid
                if (result.returnCode != "SUCCESS" && result.returnCode != "ERROR" && result.returnCode != "LOGIN_ERROR") {
                    Log.e("ApiCaller", "request auth invalid")
                    // cancel() cancels the coroutine, so withContext throws CancellationException
                    // in place of returning, and the success and failure branches below never run.
                    cancel()
                }
                if (result.returnCode == "LOGIN_ERROR") {
                    cancel()
                    // show the login error popup only once
                    if (!AppState.instance.isLoginErrorShowing) {
                        AppState.instance.isLoginErrorShowing = true
                        // The popup must be shown on the main thread because this block runs on
                        // the IO dispatcher; it attaches to whatever activity is on top.
                        ThreadUtils.runOnUiThread {
                            PopupUtils.showPopup(LogInErrorPop(ActivityUtils.getTopActivity()), false)
                        }
                    }
                }
                result
            }
            } finally {
                // The finally block hides the HUD on success, on failure and on cancellation
                // alike.
                showHud(false)
            }
            if(response.isSuccess()){
                showToast("提交成功")


                finish()
            }else{
                showToast(response.msg)
            }
        }
    }

    companion object {
        fun start(context: Context){
            context.startActivity(Intent(context,FeedbackActivity::class.java))
        }
    }
}
