/*
 * Shows a centred consent dialog whose body text is built as one styled string: a lead sentence,
 * three bold clickable links that open documents in WebActivity, and a numbered permissions
 * paragraph. The two buttons report the user's choice through func, then close the dialog.
 * mBinding is a lateinit set in getBindingRoot, so onCreate and setupPolicyText depend on
 * getBindingRoot having run first; reading it earlier throws UninitializedPropertyAccessException.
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
import com.solnevik.emotionlog.databinding.PopPolicyOneBinding
import com.solnevik.foundation.web.WebActivity

/**
 * func receives true for agree and false for disagree, and is invoked before dismiss(), so the
 * caller reacts while the dialog has not yet been asked to close.
 */
class PolicyOnePop(context: Context, var func: (accept: Boolean) -> Unit) :
        BaseCenterPopup(context) {
    private lateinit var mBinding: PopPolicyOneBinding
    /**
     * specialColor is the colour shared by all three links; it must be a string Color.parseColor
     * accepts, or building the text throws IllegalArgumentException.
     */
    val specialColor = "#000000"

    override fun getBindingRoot(): View {
        mBinding = PopPolicyOneBinding.inflate(LayoutInflater.from(context), centerPopupContainer, false)
        return mBinding.root
    }

    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth() - 50.dpToPxInt()
    }

    override fun onCreate() {
        super.onCreate()

        // 设置弹窗文案
        setupPolicyText()

        // 同意并继续
        mBinding.ivAgreeAndContinue.onClickWithDelay {
            // The callback runs first, then dismiss(); the same order is used for the disagree
            // button.
            func.invoke(true)
            dismiss()
        }

        // 不同意
        mBinding.ivDisagree.onClickWithDelay {
            func.invoke(false)
            dismiss()
        }
    }

    /**
     *  设置弹窗文案
     */
    private fun setupPolicyText() {
        val clickPre = "我们非常重视您的个人信息保护。在您使用前请您认真阅读"
        val connect = "、"
        val rear = "\n1、存储权限：用于用户记录和使用，保护用户记录后数据的安全。\n" +
                "2、设备权限：收集手机的设备信息(设备序列号、Android ID、IMEI、MAC地址、BSSIDSSID)，用于统计软件状态和稳定性。\n" +
                "3、情绪记录：用于更好的向您提供生活记录，我们将会向您的手机申请授权和使用您的健康信息。\n" +
                "4、如果您未满14周岁，请务必征得您监护人的知晓和同意。若您继续使用棉棉月历APP，则视为监护人已知晓和同意。\n" +
                "更多内容详见《隐私政策》、《用户协议》及《第三方SDK目录》，请您认真阅读并充分理解，" +
                "我们会不断完善技术和安全管理，保护您的个人信息。"

        // The trailing space separates the lead sentence from the first link, and the builder
        // collects the pieces in reading order.
        val clickPreSpannable = SpannableStringBuilder(clickPre + ' ')

        // 用户协议
        val userAgreement = SpannableString(context.getString(R.string.user_agreement))
        // Each link gets three spans covering its full length: click, colour and bold.
        // SPAN_EXCLUSIVE_EXCLUSIVE stops text added at either edge from joining a span, so
        // separators appended later such as "、" stay plain and unclickable.
        userAgreement.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebActivity.start(
                    context,
                    "https://docs.example/service.html",
                    context.getString(R.string.user_agreement)
                )
            }

            // super applies the default link drawing, and clearing isUnderlineText afterwards
            // removes only the underline.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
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
        // The final text order is the lead sentence, the agreement link, "、", the privacy link,
        // "及", the SDK link, "。", and then the permissions paragraph.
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

        // This plain separator sits between the second and third links and carries none of their
        // spans.
        clickPreSpannable.append("及")
        // 三方SDK
        val three = SpannableString(context.getString(R.string.three_sdk))
        three.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    WebActivity.start(
                        context,
                        "https://docs.example/sdk.html",
                        context.getString(R.string.three_sdk)
                    )
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                }

            },
            0,
            three.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        three.setSpan(
            ForegroundColorSpan(Color.parseColor(specialColor)),
            0,
            three.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        three.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            three.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        clickPreSpannable.append(three)
        // "。" ends the link sentence, and rear starts with a newline, so the numbered permission
        // items begin on their own line.
        clickPreSpannable.append("。$rear")
        // Without LinkMovementMethod the ClickableSpans are drawn but taps never reach onClick.
        mBinding.tvContent.movementMethod = LinkMovementMethod.getInstance()
        mBinding.tvContent.text = clickPreSpannable
    }
}
