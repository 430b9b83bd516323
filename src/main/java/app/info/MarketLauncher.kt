/*
 * Starts a view intent for the package's market details page and returns any failure instead of
 * throwing it. One shared instance is created lazily on first use.
 */
package app.info

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens the application's page in a market application. */
class MarketLauncher {

    /** Opens market://details?id=[packageName]; returns what was thrown, or null when it opened. */
    fun launch(context: Context, packageName: String): Throwable? {
        return try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
            // The flag is needed when context is not an activity, such as the application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            null
        } catch (e: Throwable) {
            e
        }
    }

    companion object {
        val instance: MarketLauncher by lazy { MarketLauncher() }
    }
}
