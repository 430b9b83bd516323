/*
 * Calls the one-click login SDK's pre-login with a fixed timeout, and holds a uid string in memory
 * until it is replaced. It also builds the consent text with tappable agreement links, composed of
 * plain, bold and clickable spans. Each link opens its page in WebActivity, titled with the link's
 * string resource.
 */
package com.solnevik.emotionlog.page.login

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import com.g.gysdk.GYManager
import com.g.gysdk.GyCallBack
import com.solnevik.emotionlog.R
import com.solnevik.foundation.web.WebActivity

/**
 * 一键登录(个验)的预取号、协议文案和gyuid
 */
object LoginSdkHelper {
    const val TAG = "LoginSdkHelper"
    /**
     * 5 * 1000, that is 5000, passed to ePreLogin as its timeout.
     */
    const val TIMEOUT = 5 * 1000
    private var gyUid = ""

    fun preLogin(callBack: GyCallBack) {
        GYManager.getInstance().ePreLogin(TIMEOUT, callBack)
    }

    fun setGyUid(uid: String?) {
        // A null uid is stored as the empty string, so getGyUid never returns null.
        gyUid = uid ?: ""
    }

    fun getGyUid(): String = gyUid

    /**
     * 协议文案; quick: 加上运营商的本机号码认证条款
     */
    fun setupPrivacyText(context: Context, textView: TextView, quick: Boolean = true) {
        val text = SpannableStringBuilder("我已阅读并同意")
        if (quick) {
            val carrier = SpannableString("《本机号码认证服务条款》")
            carrier.setSpan(StyleSpan(Typeface.BOLD), 0, carrier.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Only the quick variant gets the bold clause, followed by a separator before the
            // agreement link.
            text.append(carrier).append("、")
        }
        text.append(link(context, R.string.user_agreement, "https://docs.example/service.html"))
        text.append("和")
        text.append(link(context, R.string.privacy_policy, "https://docs.example/privacy.html"))
        // Without LinkMovementMethod, the TextView would not pass taps to the ClickableSpan.
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.text = text
    }

    private fun link(context: Context, titleRes: Int, url: String): SpannableString {
        val title = context.getString(titleRes)
        val span = SpannableString(title)
        span.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebActivity.start(context, url, title)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Keeps the link colour that super applies but removes the underline.
                ds.isUnderlineText = false
            }
        }, 0, span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return span
    }
}
