/*
 * Starts WebActivity through its start helper, builds the activity from the intent Robolectric
 * recorded, and checks two things: the title bar shows the given title, and the first child of
 * webContainer is a WebView whose last loadUrl, as Robolectric's shadow records it, is the given
 * page.
 */
package com.solnevik.foundation.web

import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebActivityTest {

    @Test
    fun showsTheGivenPageUnderItsTitle() {
        val app = RuntimeEnvironment.getApplication()
        WebActivity.start(app, "https://docs.example/privacy.html", "隐私政策")

        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()

        assertEquals("隐私政策", activity.mBinding.titleBar.mBinding!!.title.text.toString())
        val webView = activity.mBinding.webContainer.getChildAt(0) as WebView
        assertEquals("https://docs.example/privacy.html", shadowOf(webView).lastLoadedUrl)
    }
}
