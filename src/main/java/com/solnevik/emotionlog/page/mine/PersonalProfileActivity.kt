/*
 * Lets the user edit the nickname, gender and age held in the stored user, then sends them to the
 * server as multipart form fields. onCreateVB sets input limits and click and focus reporting, and
 * fills the fields from UserHelper. The done button validates the fields and calls
 * changeUserDetail, which shows a progress overlay and runs changeProfileRequest on the IO
 * dispatcher. On success it stores the returned user, posts a bus event and closes the screen. The
 * gender field is written by the two gender buttons and loadUserInfo, and read by validation and
 * updateGenderIcons.
 */
package com.solnevik.emotionlog.page.mine

import android.content.Context
import android.content.Intent
import android.text.InputFilter
import android.util.Log
import android.view.View

import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.solnevik.baselib.base.BaseVBActivity
import com.solnevik.baselib.ext.onClickWithDelay
import com.solnevik.baselib.ext.setNumberRange
import com.solnevik.baselib.net.ApiException
import com.solnevik.baselib.net.ApiResponse
import com.solnevik.baselib.net.LogInErrorPop
import com.solnevik.baselib.utils.PopupUtils
import com.solnevik.emotionlog.R
import com.solnevik.emotionlog.databinding.ActivityPersonalProfileBinding
import com.solnevik.emotionlog.net.ApiGateways
import com.solnevik.foundation.report.ReportUtils
import com.solnevik.foundation.store.User
import com.solnevik.foundation.store.UserHelper

import appstate.AppState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

import okhttp3.MultipartBody

class PersonalProfileActivity : BaseVBActivity<ActivityPersonalProfileBinding>() {

    /**
     * 性别，1男2女0未设置或未知
     */
    var gender = 0

    companion object Launcher {
        /**
         * The Intent carries no extras and no flags, so the screen gets all its data from
         * UserHelper.
         */
        fun start(context: Context) {
            val intent = Intent(context, PersonalProfileActivity::class.java)
            context.startActivity(intent)
        }

        /**
         * Reports only when the field gains focus, so each entry into the field counts once and
         * leaving it reports nothing.
         */
        private fun onNicknameFocusChanged(v: View?, hasFocus: Boolean) {
            if (hasFocus) {
                ReportUtils.report("60013")
            }
        }

        private fun onAgeFocusChanged(v: View?, hasFocus: Boolean) {
            if (hasFocus) {
                ReportUtils.report("60015")
            }
        }
    }

    override fun onCreateVB(binding: ActivityPersonalProfileBinding) {
        // The limit counts UTF-16 chars, so 8 means at most 8 code units.
        mBinding.edtNickname.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(8))
        mBinding.edtAge.setNumberRange(1, 99)
        mBinding.ivBack.onClickWithDelay { finish() }
        mBinding.edtNickname.setOnFocusChangeListener(::onNicknameFocusChanged)
        mBinding.edtAge.setOnFocusChangeListener(::onAgeFocusChanged)
        mBinding.ivDone.onClickWithDelay {
            ReportUtils.report("60016")
            val nickName = mBinding.edtNickname.text.toString()
            val age = mBinding.edtAge.text.toString()
            // Checks run top to bottom and only the first failure is shown. For example, an empty
            // nickname with gender 0 shows only the nickname message.
            when {
                nickName.isEmpty() -> ToastUtils.showShort("你还没有输入昵称~")
                gender == 0 -> ToastUtils.showShort("你还没有选择性别~")
                age.isEmpty() -> ToastUtils.showShort("输入的年龄不符合要求")
                // A non-empty value outside 1..99, such as 0 or 120, gets the same message as an
                // empty age.
                age.toInt() !in 1..99 -> ToastUtils.showShort("输入的年龄不符合要求")
                else -> changeUserDetail(gender.toString(), age, nickName)
            }
        }
        mBinding.ivGenderBoy.onClickWithDelay {
            ReportUtils.reportSingle("60014", "男")
            // gender is set before updateGenderIcons so the icons show the new choice.
            gender = 1
            updateGenderIcons()
        }
        mBinding.ivGenderGirl.onClickWithDelay {
            ReportUtils.reportSingle("60014", "女")
            gender = 2
            updateGenderIcons()
        }

        loadUserInfo()
    }

    private fun loadUserInfo() {
        UserHelper.getUser()?.let {
            // A missing sex becomes 0, so done is rejected until a gender button is tapped. A
            // missing age shows "0", which fails the 1..99 check unless it is edited.
            gender = it.sex ?: 0
            updateGenderIcons()
            mBinding.edtNickname.setText(it.nickName ?: "")
            mBinding.edtAge.setText((it.age ?: 0).toString())
        }
    }

    /**
     * 修改用户信息
     */
    private fun changeUserDetail(
        gender: String,
        age: String,
        name: String
    ) {
        // Without a unique code it returns without a message or request.
        val uniqueCode = UserHelper.getUniqueCode() ?: return
        lifecycleScope.launchWhenCreated {
            showHud(true)
            val resp = try {
                withContext(Dispatchers.IO) {
                changeProfileRequest(uniqueCode, gender, age, name)
            }
            } finally {
                // finally hides the overlay whether the IO block returns or throws.
                showHud(false)
            }
            if (resp.isSuccess()) {
                resp.data?.let { UserHelper.putUser(it) }
                BusUtils.post("change_personal_profile_finish")
                ToastUtils.showShort("资料已修改")
                finish()
            } else {
                ToastUtils.showShort(resp.msg)
            }
        }
    }

    /**
     * This is an extension on the withContext scope, so the cancel calls below act on that scope.
     * Thrown errors are logged and turned into a response instead of being rethrown, so the
     * caller's isSuccess branch also handles network failures.
     */
    private suspend fun CoroutineScope.changeProfileRequest(
        uniqueCode: String,
        gender: String,
        age: String,
        name: String
    ): ApiResponse<User> {
        val resp: ApiResponse<User> = try {
            ApiGateways.getApiGateway().changeUserDetail(
                MultipartBody.Part.createFormData("uniqueCode", uniqueCode),
                MultipartBody.Part.createFormData("sex", gender),
                MultipartBody.Part.createFormData("age", age),
                MultipartBody.Part.createFormData("nickName", name),
                null
            )
        } catch (e: Throwable) {
            Log.e("ApiCaller", "request error", e)
            return ApiException.from(e).toResponse()
        }

        // A return code other than the three known ones cancels the scope, but the response is
        // still returned.
        if (resp.returnCode != "SUCCESS" && resp.returnCode != "ERROR" && resp.returnCode != "LOGIN_ERROR") {
            Log.e("ApiCaller", "request auth invalid")
            cancel()
        }

        if (resp.returnCode == "LOGIN_ERROR") {
            cancel()
            // The flag lets only the first LOGIN_ERROR show the popup. It is never
            // cleared here, so later failures stay silent.
            if (!AppState.instance.isLoginErrorShowing) {
                AppState.instance.isLoginErrorShowing = true
                ThreadUtils.runOnUiThread(LoginErrorPopupRunnable)
            }
        }
        return resp
    }

    /**
     * Uses the top activity when it runs, which may not be this screen, because the popup is
     * posted to the UI thread after the request.
     */
    object LoginErrorPopupRunnable : Runnable {
        override fun run() {
            val currentActivity = ActivityUtils.getTopActivity()
            PopupUtils.showPopup(LogInErrorPop(currentActivity), false)
        }
    }

    /**
     * Each button shows its selected drawable only when gender matches, so gender 0 leaves both
     * buttons normal.
     */
    private fun updateGenderIcons() {
        mBinding.ivGenderBoy.setImageResource(
            if (gender == 1) {
                R.drawable.ic_mine_gender_boy_selector
            } else {
                R.drawable.ic_mine_gender_boy_normal
            }
        )
        mBinding.ivGenderGirl.setImageResource(
            if (gender == 2) {
                R.drawable.ic_mine_gender_girl_selector
            } else {
                R.drawable.ic_mine_gender_girl_normal
            }
        )
    }
}
