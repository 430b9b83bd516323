/*
 * A single process-wide flag object reached through instance. @Volatile makes a write on one
 * thread visible to reads on other threads.
 */
package appstate

/**
 * App-wide state shared by the request code: whether the session-expired popup is showing, so
 * that parallel requests answered LOGIN_ERROR show it only once.
 */
class AppState private constructor() {
    @Volatile
    var isLoginErrorShowing = false

    companion object {
        @JvmStatic
        val instance = AppState()
    }
}
