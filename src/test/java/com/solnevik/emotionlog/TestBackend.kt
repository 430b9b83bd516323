/*
 * Gives the base URL of a backend server started on first read, keeping it in a system property so
 * every later read in the JVM returns the same server.
 */
package com.solnevik.emotionlog

import com.solnevik.backend.BackendServer

/**
 * The backend stand-in for the tests: started once per test JVM, with the setting
 * emotionlog.server pointed at it before the app's Retrofit (CoreStore) is built, which keeps
 * that base URL for the rest of the run.
 */
object TestBackend {
    val url: String
        get() {
            if (System.getProperty("emotionlog.server") == null) {
                System.setProperty("emotionlog.server", "http://127.0.0.1:${BackendServer.start(0)}/")
            }
            return System.getProperty("emotionlog.server")!!
        }
}
