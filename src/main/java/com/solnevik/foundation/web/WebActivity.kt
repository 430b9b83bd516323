/*
 * start packs the url and title into the intent, and onCreateVB reads them back. onCreateVB builds
 * the web view in code and adds it to the layout's container, and onDestroy tears it down. The web
 * view field is the one piece of state: it is set in onCreateVB and cleared in onDestroy.
 */
package com.solnevik.foundation.web

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import android.webkit.WebViewClient
import com.solnevik.baselib.base.BaseVBActivity
import com.solnevik.foundation.databinding.WebActivityBinding

/**
 * 网页：标题栏显示传入的标题，下方 FileChooserWebView 加载传入的地址
 */
class WebActivity : BaseVBActivity<WebActivityBinding>() {

    companion object {
        private const val KEY_URL = "url"
        private const val KEY_TITLE = "title"

        fun start(context: Context, url: String, title: String) {
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra(KEY_URL, url)
            intent.putExtra(KEY_TITLE, title)
            // A non-activity context, such as the application, has no task to join. Starting an
            // activity from it without FLAG_ACTIVITY_NEW_TASK throws.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    private var webView: FileChooserWebView? = null

    override fun onCreateVB(binder: WebActivityBinding) {
        // A missing title extra shows an empty title rather than failing.
        binder.titleBar.setTitle(intent.getStringExtra(KEY_TITLE) ?: "")
        webView = FileChooserWebView(this, null).also {
            // A plain WebViewClient keeps followed links inside this view instead of handing them
            // to an outside browser.
            it.webViewClient = WebViewClient()
            binder.webContainer.addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // A missing url extra loads an empty string.
            it.loadUrl(intent.getStringExtra(KEY_URL) ?: "")
        }
    }

    /**
     * The view is detached from its container before destroy is called. The field is then nulled
     * so the activity no longer holds the destroyed view.
     */
    override fun onDestroy() {
        webView?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            it.destroy()
        }
        webView = null
        super.onDestroy()
    }
}
