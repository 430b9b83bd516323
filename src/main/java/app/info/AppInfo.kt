package app.info

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build

/** General information of application. */
object AppInfo {
    
    /** Method gets the application name. */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getAppName(context: Context): String { 
        val pm = context.packageManager
        val info = pm.getPackageInfo(context.packageName, 0)
        // When the label is a literal string instead of a resource, labelRes is 0 and getString
        // throws.
        return context.resources.getString(info.applicationInfo!!.labelRes)
    }
    
    /** Method gets the list of full names of market applications. */
    fun getMarketPackageNames(context: Context): List<String> {
        val result = mutableListOf<String>()
        val couldHandleMarketIntent = Intent()
        couldHandleMarketIntent.action = Intent.ACTION_MAIN
        couldHandleMarketIntent.addCategory(Intent.CATEGORY_APP_MARKET)
        // MATCH_DEFAULT_ONLY keeps only activities that also declare CATEGORY_DEFAULT.
        val list = context.packageManager.queryIntentActivities(
            couldHandleMarketIntent,
            PackageManager.MATCH_DEFAULT_ONLY
        )
        if (list != null && list.isNotEmpty()) {
            for (info in list) {
                // One entry per matching activity, so a package may repeat; with no market app the
                // list stays empty.
                result.add(info.activityInfo.packageName)
            }
        }
        return result
    }
    
    /** Method gets the name of manufacturer of mobile device. */
    val manufacturer: String
        get() = Build.MANUFACTURER
    
    /** Method gets Android version of mobile device. */
    val releaseVersion: String
        get() = Build.VERSION.RELEASE
}
