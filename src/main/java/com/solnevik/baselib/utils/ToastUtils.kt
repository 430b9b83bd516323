/*
 * Shows the message through ViewUtils.showToast with BASE's application context, which must
 * already be set.
 */
package com.solnevik.baselib.utils

import app.Block

/**
 * Short toasts with the application context, from any thread (see ViewUtils.showToast).
 */
object ToastUtils {
    @JvmStatic
    fun show(msg: String?) {
        ViewUtils.showToast(Block.BASE.appContext, msg)
    }
}
