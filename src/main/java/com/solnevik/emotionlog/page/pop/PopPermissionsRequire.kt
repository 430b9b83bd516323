/*
 * Full-screen popup built from pop_perrmissions_require that puts message into
 * tv_permissions_message when created; the !! throws if that view is missing from the layout.
 */
package com.solnevik.emotionlog.page.pop

import android.content.Context
import android.widget.TextView
import com.lxj.xpopup.impl.FullScreenPopupView
import com.solnevik.emotionlog.R

class PopPermissionsRequire(context: Context, val message :String = "") : FullScreenPopupView(context) {

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_permissions_message)!!.setText(message)
    }
    override fun getImplLayoutId(): Int {
        return R.layout.pop_perrmissions_require
    }
}
