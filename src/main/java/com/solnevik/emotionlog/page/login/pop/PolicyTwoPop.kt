/*
 * Shows a second centred consent dialog whose message comes from one of two sources. When quick is
 * true, LoginSdkHelper.setupPrivacyText fills tvAccept; otherwise setupPolicyText builds a short
 * sentence with two bold links that open documents in WebActivity. Agree invokes func and then
 * dismisses. Disagree never calls func: it dismisses, and when splash is true it first finishes
 * the activity found from context.
 */
package com.solnevik.emotionlog.page.login.pop

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View

import com.blankj.utilcode.util.ScreenUtils
import com.solnevik.baselib.ext.dpToPxInt
import com.solnevik.baselib.ext.onClickWithDelay
import com.solnevik.baselib.pop.BaseCenterPopup
import com.solnevik.emotionlog.R
import com.solnevik.emotionlog.databinding.PopPolicyTwoBinding
import com.solnevik.emotionlog.page.login.LoginSdkHelper
import com.solnevik.foundation.web.WebActivity
import com.solnevik.updater.helpers.findActivity

/**
 * quick picks the text source, and splash decides whether disagreeing also closes the host
 * activity. func takes no argument, so the caller only ever hears about agreement.
 */
class PolicyTwoPop(
    context: Context,
    var quick: Boolean = false,
    var splash: Boolean = false,
    var func: () -> Unit
) : BaseCenterPopup(context) {
    private lateinit var mBinding: PopPolicyTwoBinding
    val specialColor = "#000000"

    override fun getBindingRoot(): View {
        mBinding = PopPolicyTwoBinding.inflate(LayoutInflater.from(context), centerPopupContainer, false)
        return mBinding.root
    }

    /**
     * The width cap is the screen width minus 50 dp, the same cap PolicyOnePop uses.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth() - 50.dpToPxInt()
    }

    override fun onCreate() {
        super.onCreate()

        // 设置弹窗文案
        if (quick) {
            // In this branch setupPolicyText does not run, so this file's link spans and movement
            // method are never applied to tvAccept.
            LoginSdkHelper.setupPrivacyText(context, mBinding.tvAccept)
        } else {
            setupPolicyText()
        }

        // 同意并继续
        mBinding.ivAgreeAndContinue.onClickWithDelay {
            // func runs before dismiss(), so the caller acts before the dialog is asked to close.
            func.invoke()
            dismiss()
        }

        // 不同意
        mBinding.ivDisagree.onClickWithDelay {
            if (splash) {
                // findActivity is called with a safe call, so a null result skips the finish and
                // only the dismiss below happens.
                context.findActivity()?.finish()
            }
            dismiss()
        }
    }

    /**
     *  设置弹窗文案
     */
    private fun setupPolicyText() {
        val clickPre = "你可以阅读完整版"
        val connect = "和"
        val rear = "，来了解详细信息。"

        // The trailing space separates the lead phrase from the agreement link.
        val clickPreSpannable = SpannableStringBuilder(clickPre + ' ')

        // 用户协议
        val userAgreement = SpannableString(context.getString(R.string.user_agreement))
        // Each link gets click, colour and bold spans over its full length, using
        // SPAN_EXCLUSIVE_EXCLUSIVE so that the "和" and rear text appended next to them stay plain.
        userAgreement.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebActivity.start(
                    context,
                    "https://docs.example/service.html",
                    context.getString(R.string.user_agreement)
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // super applies the default link styling, and this line then removes only the
                // underline.
                ds.isUnderlineText = false
            }

        }, 0, userAgreement.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        userAgreement.setSpan(
            ForegroundColorSpan(Color.parseColor(specialColor)),
            0,
            userAgreement.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        userAgreement.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            userAgreement.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        clickPreSpannable.append(userAgreement)
        clickPreSpannable.append(connect)

        // 隐私政策
        val privacyPolicy = SpannableString(context.getString(R.string.privacy_policy))
        privacyPolicy.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    WebActivity.start(
                        context,
                        "https://docs.example/privacy.html",
                        context.getString(R.string.privacy_policy)
                    )
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                }

            },
            0,
            privacyPolicy.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        privacyPolicy.setSpan(
            ForegroundColorSpan(Color.parseColor(specialColor)),
            0,
            privacyPolicy.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        privacyPolicy.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            privacyPolicy.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        clickPreSpannable.append(privacyPolicy)
        // rear closes the sentence directly after the privacy link, so the text is lead phrase,
        // agreement link, "和", privacy link, ending.
        clickPreSpannable.append(rear)
        // LinkMovementMethod lets taps on the ClickableSpans reach their onClick; without it the
        // links would do nothing.
        mBinding.tvAccept.movementMethod = LinkMovementMethod.getInstance()
        mBinding.tvAccept.text = clickPreSpannable
    }

}
