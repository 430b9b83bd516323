package com.solnevik.emotionlog.page.add

import android.content.Intent
import com.solnevik.emotionlog.AppDriver
import com.solnevik.emotionlog.page.loginAs
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
class AddRecordExplore {
    @Test
    fun explore() {
        loginAs("13900000001")
        val app = AppDriver()
        app.start(Intent(RuntimeEnvironment.getApplication(), AddRecordActivity::class.java))
        app.run(3000)
        println("texts: " + app.texts())
        app.screenshot(File("/tmp/add1.png"))
    }
}
