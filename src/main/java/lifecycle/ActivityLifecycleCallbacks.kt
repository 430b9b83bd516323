/*
 * Implements every Application.ActivityLifecycleCallbacks method with an empty body, so
 * registering it changes no behaviour. Code placed in any of these methods would run for every
 * activity in the process.
 */
package lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Registered by App for the activities' lifecycle; the app keeps no state of its own here (blankj's
 * ActivityUtils tracks the top activity).
 */
class ActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    /**
     * savedInstanceState is null on a first creation and non-null when the activity is recreated.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
