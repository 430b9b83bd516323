/*
 * A proxy is built for one activity and intent. startForResult then attaches a fresh fragment that
 * launches the intent, so the result returns to that fragment and not to the activity's own
 * handler. The fragment forwards the result to the stored callback once and then removes itself.
 */
package com.simple.proxy

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Starts an intent for a result through a headless fragment added to the activity, and hands the
 * result to the callback; the fragment removes itself afterwards.
 */
class ActivityResultProxy private constructor(
    private val activity: FragmentActivity,
    private val intent: Intent
) {

    fun startForResult(requestCode: Int, callback: (requestCode: Int, resultCode: Int, data: Intent?) -> Unit) {
        val fragment = ProxyFragment()
        fragment.callback = callback
        // commitNow attaches the fragment synchronously, because starting an activity from a
        // fragment that is not attached yet would throw.
        activity.supportFragmentManager.beginTransaction().add(fragment, TAG).commitNow()
        fragment.startActivityForResult(intent, requestCode)
    }

    class ProxyFragment : Fragment() {
        var callback: ((requestCode: Int, resultCode: Int, data: Intent?) -> Unit)? = null

        @Deprecated("Deprecated in Java")
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)
            callback?.invoke(requestCode, resultCode, data)
            // Dropped so that the callback, and whatever it captures, is not held after its single
            // delivery.
            callback = null
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }

    companion object {
        private const val TAG = "ActivityResultProxy"

        fun with(activity: FragmentActivity, intent: Intent) = ActivityResultProxy(activity, intent)
    }
}
